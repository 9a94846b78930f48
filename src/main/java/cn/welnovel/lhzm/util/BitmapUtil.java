/*
 * Bitmap helpers: PNG bytes for sharing, scaling, and reading a QR code from an image file.
 * parseQRcode decodes the file at half size, copies its pixels into an int array and runs ZXing's
 * QR reader over a binarized luminance view of them.
 */
package cn.welnovel.lhzm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /** PNG bytes of the bitmap (for share thumbnails); recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes only after compress has written every byte; the caller must not draw the
        // bitmap afterwards.
        if (recycle) bitmap.recycle();
        return out.toByteArray();
    }

    public static Bitmap imageScale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The text of the QR code in the picture at path, or null when none is found. */
    public static String parseQRcode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Halves each side: a 4000x3000 photo decodes as 2000x1500, a quarter of the memory.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One ARGB int per pixel, the layout RGBLuminanceSource takes; stride w packs the rows
        // with no gaps.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }
}
