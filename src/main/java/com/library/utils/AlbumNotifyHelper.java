package com.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Adds saved pictures and videos to the media store so the system album shows them.
 */
public class AlbumNotifyHelper {

    public static void insertImageToMediaStore(Context context, String path, long createTime) {
        ContentValues values = values(path, createTime);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void insertVideoToMediaStore(Context context, String path, long createTime, long duration) {
        ContentValues values = values(path, createTime);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DURATION, duration);
        insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * createTime 0 or less means now.
     */
    private static ContentValues values(String path, long createTime) {
        if (createTime <= 0) {
            createTime = System.currentTimeMillis();
        }
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DATE_ADDED, createTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    private static void insert(Context context, Uri uri, ContentValues values) {
        try {
            context.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
