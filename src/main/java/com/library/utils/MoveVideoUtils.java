/*
 * Builds the storage paths for video downloads. Finished MP4 files sit flat in a HomeLinking
 * folder under the app's external DCIM directory. M3U8 cache files sit in a per-user, per-device,
 * per-date folder under the external Downloads directory. File names join deviceId and date with
 * an underscore, and the two exists checks build these paths and test them on disk.
 */
package com.library.utils;

import android.content.Context;
import android.os.Environment;

import com.library.http.Http;

import java.io.File;

public class MoveVideoUtils {
    public final static String VIDEO_MP4_SUFFIX = ".mp4";
    public final static String VIDEO_M3U8_SUFFIX = ".m3u8";

    //获取视频下载存储路径
    public static String getDownloadFileDir(Context context) {
        StringBuilder path = new StringBuilder();
        // This path ends with a separator, which is why getMp4VideoFliePath appends the file name
        // directly.
        path.append(context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath()).append(File.separator)
                .append("HomeLinking").append(File.separator);
        return path.toString();
    }

    //获取缓存存储路径
    public static String getDownloadCacheFileDir(Context context, String deviceId, String date) {
        StringBuilder path = new StringBuilder();
        path.append(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()).append(File.separator).append("lhzm").append(File.separator)
                .append("cache").append(File.separator)
                .append(Http.getUserCode()).append(File.separator)
                .append(deviceId).append(File.separator)
                .append(date);
        return path.toString();
    }

    public static String getDownloadCacheDir(Context context) {
        StringBuilder path = new StringBuilder();
        path.append(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()).append(File.separator).append("lhzm")
                .append(File.separator).append("cache").append(File.separator)
                .append(Http.getUserCode());
        return path.toString();
    }

    //获取m3u8文件名称
    public static String getM3u8FileName(String deviceId, String date) {
        StringBuilder fileName = new StringBuilder();
        // For example, deviceId "a1" and date "b2" give "a1_b2.m3u8". The same stem is used for
        // the mp4 name.
        fileName.append(deviceId).append("_").append(date).append(VIDEO_M3U8_SUFFIX);
        return fileName.toString();
    }

    //获取mp4文件名称
    public static String getMp4FileName(String deviceId, String date) {
        StringBuilder fileName = new StringBuilder();
        fileName.append(deviceId).append("_").append(date).append(VIDEO_MP4_SUFFIX);
        return fileName.toString();
    }

    //获取m3u8文件存储路径
    public static String getM3u8VideoFilePath(Context context, String deviceId, String date) {
        StringBuilder path = new StringBuilder();
        // The cache folder path has no trailing separator, so one is added, giving
        // .../lhzm/cache/<user>/<deviceId>/<date>/<deviceId>_<date>.m3u8.
        path.append(getDownloadCacheFileDir(context, deviceId, date)).append(File.separator)
                .append(getM3u8FileName(deviceId, date));
        return path.toString();
    }

    //获取mp4文件存储路径
    public static String getMp4VideoFliePath(Context context, String deviceId, String date) {
        StringBuilder path = new StringBuilder();
        path.append(getDownloadFileDir(context))
                .append(getMp4FileName(deviceId, date));
        return path.toString();
    }

    //判断mp4视频是否存在
    public static boolean isExistsDownloadFile(Context context, String deviceId, String date) {
        String mp4VideoFliePath = getMp4VideoFliePath(context, deviceId, date);
        File file = new File(mp4VideoFliePath);
        return file.exists();
    }

    public static boolean isExistsDownloadCacheFile(Context context, String deviceId, String date) {
        // Only the presence of the .m3u8 file counts; nothing else in its folder is inspected.
        String m3u8VideoFlePath = getM3u8VideoFilePath(context, deviceId, date);
        File file = new File(m3u8VideoFlePath);
        return file.exists();
    }

}
