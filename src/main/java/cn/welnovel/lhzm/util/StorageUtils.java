package cn.welnovel.lhzm.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /** Path of the app's cache folder: on external storage when it is mounted, otherwise internal. */
    public static String getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }
}
