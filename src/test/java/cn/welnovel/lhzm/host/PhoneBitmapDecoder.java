package cn.welnovel.lhzm.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * The phone's image decoder: an image file decoded with a sample size (BitmapFactory.Options inSampleSize) is scaled
 * down by it, as a phone's decoder does (Robolectric's gives the smaller size but keeps the full-size pixels, cropped).
 */
@Implements(BitmapFactory.class)
public class PhoneBitmapDecoder extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        int sample = options == null || options.inJustDecodeBounds ? 1 : Math.max(1, options.inSampleSize);
        if (sample == 1) return ShadowBitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = 1;
        Bitmap full = ShadowBitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = sample;
        if (full == null) return null;
        Bitmap scaled = Bitmap.createScaledBitmap(full, Math.max(1, full.getWidth() / sample), Math.max(1, full.getHeight() / sample), true);
        options.outWidth = scaled.getWidth();
        options.outHeight = scaled.getHeight();
        return scaled;
    }
}
