package cn.welnovel.lhzm.host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.net.URLConnection;

/**
 * The phone's media scanner: a file handed to MediaScannerConnection.scanFile is scanned (an image becomes a row of
 * {@link PhoneMediaStore}), and the scanner's own thread calls the app's listener with the file's path and its uri
 * (Robolectric's only records the paths).
 */
@Implements(MediaScannerConnection.class)
public class PhoneMediaScanner extends ShadowMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        if (paths == null) return;
        // an image becomes a row of the media store, whose uri the app is called back with
        Uri[] uris = new Uri[paths.length];
        for (int i = 0; i < paths.length; i++) {
            File file = new File(paths[i]);
            String type = URLConnection.guessContentTypeFromName(paths[i]);
            uris[i] = !file.exists() ? null : type != null && type.startsWith("image/") ? PhoneMediaStore.add(file) : Uri.fromFile(file);
        }
        if (callback == null) return;
        Thread scanner = new Thread(() -> {
            for (int i = 0; i < paths.length; i++) callback.onScanCompleted(paths[i], uris[i]);
        }, "media scanner");
        scanner.setDaemon(true);
        scanner.start();
    }
}
