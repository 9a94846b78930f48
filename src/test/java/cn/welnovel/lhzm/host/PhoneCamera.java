package cn.welnovel.lhzm.host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The phone's cameras (a back one, 0, and a front one, 1): while a camera's preview runs it hands its preview callback
 * a frame (NV21, at the preview size) every 100 ms, on the thread that started the preview, of the picture in front of
 * the phone (`camera PATH`, scaled to the frame; black before any), as a phone's camera does (Robolectric's gives none).
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    private static volatile File inFront;

    /** The picture in front of the phone's cameras from now on. */
    public static void show(File picture) {
        inFront = picture;
    }

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int id, Camera.CameraInfo info) {
        info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = id == 0 ? 90 : 270;
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        Handler thread = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        thread.post(new Runnable() {
            @Override
            public void run() {
                if (!isPreviewing() || isReleased()) return;
                Camera.Size size = getParameters().getPreviewSize();
                invokePreviewCallback(frame(inFront, size.width, size.height));
                thread.postDelayed(this, 100);
            }
        });
    }

    /** The picture scaled to width x height as an NV21 frame (the luma plane, then V and U of each 2x2 block). */
    private static byte[] frame(File picture, int width, int height) {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        try {
            BufferedImage read = picture == null ? null : ImageIO.read(picture);
            if (read != null) {
                Graphics2D g = scaled.createGraphics();
                g.drawImage(read, 0, 0, width, height, null);
                g.dispose();
            }
        } catch (IOException e) {
            // a picture that can't be read: the camera sees black
        }
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = scaled.getRGB(x, y), r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                nv21[y * width + x] = (byte) (16 + (66 * r + 129 * g + 25 * b + 128) / 256);
                if (y % 2 == 0 && x % 2 == 0) {
                    int chroma = width * height + (y / 2) * width + x;
                    nv21[chroma] = (byte) (128 + (112 * r - 94 * g - 18 * b + 128) / 256);
                    nv21[chroma + 1] = (byte) (128 + (-38 * r - 74 * g + 112 * b + 128) / 256);
                }
            }
        }
        return nv21;
    }
}
