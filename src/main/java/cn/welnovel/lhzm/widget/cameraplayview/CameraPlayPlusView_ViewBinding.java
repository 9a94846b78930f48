/*
 * ButterKnife view binding for the play view. It assigns seven required views, including both the
 * GL surface and the texture view, into the target's fields, and routes taps on the wake-up button
 * to UIClick through a debouncing listener. unbind clears all of this and throws if it is called
 * twice.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.shangyun.hw.HardWareTextureView;
import cn.welnovel.lhzm.widget.GestureGlSurfaceView;

public class CameraPlayPlusView_ViewBinding implements Unbinder {
    private CameraPlayPlusView target;
    /**
     * The wake-up button is kept only so unbind can remove its listener; the target has no field
     * for it.
     */
    private View wakeUpBtnView;

    public CameraPlayPlusView_ViewBinding(CameraPlayPlusView target) {
        // The target view itself serves as the root for every lookup.
        this(target, target);
    }

    public CameraPlayPlusView_ViewBinding(CameraPlayPlusView target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or has an unexpected type, so the layout must
        // contain all seven.
        target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.glSurfaceView, "field 'mGLSurfaceView'", GestureGlSurfaceView.class);
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", HardWareTextureView.class);
        target.cameraPlayLayout = Utils.findRequiredViewAsType(source, R.id.camera_play_layout, "field 'cameraPlayLayout'", RelativeLayout.class);
        target.ivAnimLoading = Utils.findRequiredViewAsType(source, R.id.iv_anim_loading, "field 'ivAnimLoading'", ImageView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        target.llySleep = Utils.findRequiredViewAsType(source, R.id.lly_sleep, "field 'llySleep'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.wake_up_btn, "method 'UIClick'");
        wakeUpBtnView = view;
        // Rapid repeated taps on wake-up are collapsed into a single UIClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraPlayPlusView target = this.target;
        // This guard makes a second unbind throw instead of dereferencing fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGLSurfaceView = null;
        target.mTextureView = null;
        target.cameraPlayLayout = null;
        target.ivAnimLoading = null;
        target.tvLoading = null;
        target.llLoading = null;
        target.llySleep = null;

        // Removing the listener stops the button from keeping the target reachable.
        wakeUpBtnView.setOnClickListener(null);
        wakeUpBtnView = null;
    }
}
