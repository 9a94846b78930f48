package cn.welnovel.lhzm.host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/**
 * The phone's media scanner: a file handed to MediaScannerConnection.scanFile is scanned on the scanner's own thread,
 * which then calls the app's listener with the file's path and its uri (Robolectric's only records the paths).
 */
@Implements(MediaScannerConnection.class)
public class PhoneMediaScanner extends ShadowMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        if (callback == null || paths == null) return;
        Thread scanner = new Thread(() -> {
            for (String path : paths) callback.onScanCompleted(path, new File(path).exists() ? Uri.fromFile(new File(path)) : null);
        }, "media scanner");
        scanner.setDaemon(true);
        scanner.start();
    }
}
