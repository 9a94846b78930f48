// Replacement of the m3u8 downloader (com.hdl.m3u8) for this app: joining and deleting a downloaded playlist's segment files.
package com.hdl.m3u8.utils;

import android.content.Context;

import com.library.utils.MoveVideoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MUtils {
    /** The segment files a local playlist lists (its non-comment lines), in order. */
    static List<File> segments(File m3u8) throws IOException {
        List<File> files = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(m3u8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                File file = new File(line);
                files.add(file.isAbsolute() ? file : new File(m3u8.getParentFile(), line));
            }
        }
        return files;
    }

    /**
     * Joins the segments of the playlist cached in cachePath, in order, into the video file the app
     * keeps for deviceCode and id (a transport stream under the app's .mp4 name). True if written.
     */
    public static boolean mergeM3u8ToMp4File(Context context, String cachePath, String deviceCode, String id) throws IOException {
        File m3u8 = new File(cachePath, MoveVideoUtils.getM3u8FileName(deviceCode, id));
        if (!m3u8.exists()) return false;
        List<File> parts = segments(m3u8);
        if (parts.isEmpty()) return false;
        File target = new File(MoveVideoUtils.getMp4VideoFliePath(context, deviceCode, id));
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream out = new FileOutputStream(target)) {
            for (File part : parts) {
                if (!part.exists()) return false;
                try (InputStream in = new FileInputStream(part)) {
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
        }
        return true;
    }

    /** Deletes the segment files the playlist lists, then the playlist. */
    public static void deleteTsRecodeByFile(File m3u8) throws IOException {
        for (File part : segments(m3u8)) {
            if (part.exists() && !part.delete()) throw new IOException("cannot delete " + part);
        }
        m3u8.delete();
    }
}
