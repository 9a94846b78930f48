/*
 * Opens a local or remote video path in whichever installed player handles a VIEW intent.
 */
package cn.welnovel.lhzm.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class PlayVideoUtils {

    /** Plays a stored clip (an .mp4 or an .m3u8 list) in the phone's video player. */
    public static void playM3u8Video(Context context, String path) {
        File file = new File(path);
        // An existing file is shared as a content URI through the app's FileProvider, so its
        // authority must match the provider declared for this package; any other path is parsed as
        // a URI as given.
        Uri uri = file.exists() ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, path.endsWith(".m3u8") ? "application/x-mpegURL" : "video/*");
        // The read grant lets the player open the content URI, and NEW_TASK allows starting from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
