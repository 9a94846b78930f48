package cn.welnovel.lhzm.host;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The animated-GIF view's resource loading (pl.droidsonroids.gif) without its native decoder: the
 * decoder takes no resource, so the view shows it as a still image, as it does on a phone for a
 * resource that is not a GIF.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class PhoneGif {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
