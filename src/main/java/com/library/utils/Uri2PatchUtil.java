package com.library.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class Uri2PatchUtil {

    /**
     * The media store id of the image or video at path (the files table's, which theirs share), or 0 when it isn't there.
     */
    public static long getFilePathToMediaID(String path, Context context) {
        long id = 0;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL),
                new String[]{MediaStore.Files.FileColumns._ID}, MediaStore.Files.FileColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        }
        return id;
    }
}
