/*
 * Sorts files by extension, creates folders and deletes folder trees, and formats times to follow
 * the phone's 12- or 24-hour setting. It also gathers album media: collect walks a whole folder
 * tree through listFiles and keeps photos or videos by extension. It then groups them as AlbumFile
 * entries in a map keyed by the "yyyy-MM-dd" date of each file's last change.
 */
package cn.welnovel.lhzm.util;

import android.content.Context;
import android.text.format.DateFormat;

import cn.welnovel.lhzm.dto.MyAlbumDto;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Files of the album (photos and videos taken from cameras) and time labels.
 */
public class FileUtil {

    public static boolean checkIsPhotoFile(String name) {
        // A null name becomes empty and matches nothing. Lowercasing with Locale.US keeps the
        // match independent of the phone's language.
        String n = name == null ? "" : name.toLowerCase(Locale.US);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
    }

    public static boolean checkIsVideoFile(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.US);
        return n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".avi");
    }

    public static boolean mkdirs(File dir) {
        // This is true when the path already exists or was just created, and an existing plain
        // file of that name also counts.
        return dir != null && (dir.exists() || dir.mkdirs());
    }

    /** dir/name, creating dir when missing. */
    public static String getScreenshotPath(String dir, String name) {
        File folder = new File(dir);
        // The result of the folder creation is ignored, so the path comes back even if the folder
        // could not be made.
        mkdirs(folder);
        return new File(folder, name).getAbsolutePath();
    }

    /** Deletes a folder with everything in it, or a single file. */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        // Children go first because File.delete fails on a folder that is not empty. For a plain
        // file, listFiles gives null, so the file goes straight to delete.
        if (children != null) for (File child : children) deleteDirWihtFile(child);
        dir.delete();
    }

    public static void deleteFile(String path) {
        if (path != null) deleteDirWihtFile(new File(path));
    }

    /** "HH:mm" or "hh:mm a" as the phone's clock setting. */
    public static String formatTime(Context context, long millis) {
        // For example, 14:05 shows as "14:05" on a 24-hour phone and as "02:05 PM" in an English
        // locale otherwise.
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDateTime(Context context, long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis)) + " " + formatTime(context, millis);
    }

    public static HashMap<String, List<MyAlbumDto.AlbumFile>> getMediaPathFromSD(Context context, String path) {
        return collect(context, path, true, true);
    }

    /** Videos (isVideo) or photos of the folder, by day ("yyyy-MM-dd") of their last change. */
    public static HashMap<String, List<MyAlbumDto.AlbumFile>> getMediaPathFromSD(Context context, String path, boolean isVideo) {
        // isVideo true passes photos=false and videos=true, and false passes photos only.
        return collect(context, path, !isVideo, isVideo);
    }

    private static HashMap<String, List<MyAlbumDto.AlbumFile>> collect(Context context, String path, boolean photos, boolean videos) {
        File dir = new File(path);
        // A relative path resolves under the app's external files folder when that storage is
        // available. Otherwise it stays relative to the process's working directory.
        if (!dir.isAbsolute() && context.getExternalFilesDir(null) != null) dir = new File(context.getExternalFilesDir(null), path);
        HashMap<String, List<MyAlbumDto.AlbumFile>> map = new HashMap<>();
        List<File> files = new ArrayList<>();
        listFiles(dir, files);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (File file : files) {
            boolean isVideo = checkIsVideoFile(file.getName());
            // This reads as isVideo ? videos : (photos && photo extension), so a video is kept
            // only when videos are wanted. Any other file is kept only when photos are wanted and
            // its name ends in a photo extension.
            if (!(isVideo ? videos : photos && checkIsPhotoFile(file.getName()))) continue;
            MyAlbumDto.AlbumFile albumFile = new MyAlbumDto.AlbumFile(file.getAbsolutePath());
            albumFile.name = file.getName();
            albumFile.time = day.format(new Date(file.lastModified()));
            // Type 2 marks a video and type 1 a photo.
            albumFile.type = isVideo ? 2 : 1;
            List<MyAlbumDto.AlbumFile> list = map.get(albumFile.time);
            // The first file of a day creates that day's list. Order within a list follows
            // listFiles, which guarantees no order.
            if (list == null) map.put(albumFile.time, list = new ArrayList<>());
            list.add(albumFile);
        }
        return map;
    }

    private static void listFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children != null) for (File child : children) {
            // This descends into every subfolder, and a folder that cannot be listed gives null
            // and is skipped.
            if (child.isDirectory()) listFiles(child, out);
            else out.add(child);
        }
    }
}
