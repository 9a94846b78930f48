package cn.welnovel.lhzm.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The phone's texture views: the first time the window draws one that has room, its surface texture is made and its
 * listener told it is available (onSurfaceTextureAvailable), as a phone's hardware-drawn window does (Robolectric's
 * software drawing makes none).
 */
@Implements(TextureView.class)
public class PhoneTextureView extends ShadowTextureView {
    @RealObject
    private TextureView real;

    @Implementation
    protected void draw(Canvas canvas) {
        if (!real.isAvailable() && real.getWidth() > 0 && real.getHeight() > 0) {
            SurfaceTexture surface = new SurfaceTexture(false);
            ReflectionHelpers.setField(real, "mSurface", surface);
            if (real.getSurfaceTextureListener() != null) {
                real.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, real.getWidth(), real.getHeight());
            }
        }
        reflector(TextureViewReflector.class, real).draw(canvas);
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void draw(Canvas canvas);
    }
}
