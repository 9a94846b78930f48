// Replacement of the m3u8 downloader (com.hdl.m3u8) for this app: downloads a playlist's segments over OkHttp into the app's cache folder for the video and writes a local playlist of them.
package com.hdl.m3u8;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdl.m3u8.bean.OnDownloadListener;
import com.library.utils.MoveVideoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class M3U8DownloadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Context context;
    private final String taskId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String saveFileDir;
    private volatile boolean going;

    public M3U8DownloadTask(Context context, String taskId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.taskId = taskId;
    }

    /** The device whose cache folder receives the files. */
    public void setSaveFileDir(String deviceCode) {
        this.saveFileDir = deviceCode;
    }

    public boolean isGoing() {
        return going;
    }

    /** Stops after the segment being fetched; no further callbacks. */
    public void stop() {
        going = false;
    }

    /** Downloads on a thread of its own; callbacks come on the main thread. Segments already on disk are kept. */
    public void download(final String url, final String deviceCode, final int videoId, final OnDownloadListener listener) {
        if (going) {
            post(() -> listener.onError(new IllegalStateException("Task running")));
            return;
        }
        going = true;
        final String device = deviceCode != null ? deviceCode : saveFileDir;
        new Thread(() -> {
            try {
                post(listener::onStart);
                run(url, device, videoId, listener);
            } catch (final Exception e) {
                if (going) {
                    going = false;
                    post(() -> listener.onError(e));
                }
            }
        }, "m3u8-" + taskId).start();
    }

    private void run(String url, String deviceCode, int videoId, OnDownloadListener listener) throws IOException {
        HttpUrl playlistUrl = HttpUrl.get(url);
        List<HttpUrl> segments = new ArrayList<>();
        for (int hops = 0; hops < 3 && segments.isEmpty(); hops++) {
            HttpUrl variant = null;
            for (String line : fetchText(playlistUrl).split("\n")) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                HttpUrl target = playlistUrl.resolve(line);
                if (target == null) continue;
                if (target.encodedPath().endsWith(".m3u8")) {
                    if (variant == null) variant = target;
                } else {
                    segments.add(target);
                }
            }
            if (segments.isEmpty() && variant == null) throw new IOException("m3u8 has no segments");
            if (segments.isEmpty()) playlistUrl = variant;
        }
        String id = String.valueOf(videoId);
        File dir = new File(MoveVideoUtils.getDownloadCacheFileDir(context, deviceCode, id));
        dir.mkdirs();
        long bytes = 0, lastReport = 0;
        List<File> files = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            if (!going) return;
            File file = new File(dir, i + ".ts");
            if (!file.exists() || file.length() == 0) fetchFile(segments.get(i), file);
            files.add(file);
            bytes += file.length();
            final long size = bytes;
            final int done = i + 1, total = segments.size();
            post(() -> listener.onDownloading(videoId, size, total, done));
            long now = System.currentTimeMillis();
            if (now - lastReport >= 1000) {
                lastReport = now;
                post(() -> listener.onProgress(size));
            }
        }
        try (PrintWriter out = new PrintWriter(new File(dir, MoveVideoUtils.getM3u8FileName(deviceCode, id)))) {
            out.println("#EXTM3U");
            for (File file : files) {
                out.println("#EXTINF:0,");
                out.println(file.getAbsolutePath());
            }
            out.println("#EXT-X-ENDLIST");
        }
        if (!going) return;
        going = false;
        post(listener::onSuccess);
    }

    private static String fetchText(HttpUrl url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.code() == 403 || response.code() == 404 || response.code() == 410) throw new IOException("m3u8 has expired");
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            return response.body().string();
        }
    }

    private static void fetchFile(HttpUrl url, File file) throws IOException {
        File part = new File(file.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[32 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        }
        if (!part.renameTo(file)) throw new IOException("cannot save " + file);
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
