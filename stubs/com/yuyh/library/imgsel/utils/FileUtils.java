// Replacement of ImageSelector (com.yuyh.library.imgsel) for this app: where picked and cropped images are kept.
package com.yuyh.library.imgsel.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** The app's external cache folder, or its internal one when there is none. */
    public static String createRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Creates the file (and its folders); true if it exists afterwards. */
    public static boolean createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
