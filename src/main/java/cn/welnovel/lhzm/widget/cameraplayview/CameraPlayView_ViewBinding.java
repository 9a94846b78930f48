/*
 * Binds the camera play view's rendering surfaces, loading and sleep panels and its wake-up button
 * from a source view, and clears them on unbind. The constructor sets each target field from a
 * required lookup, then attaches a debounced click listener to the wake-up button that calls the
 * target's UIClick; unbind may be called only once.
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

public class CameraPlayView_ViewBinding implements Unbinder {
  private CameraPlayView target;

  /**
   * The wake-up button has no target field, so this reference is the only way unbind reaches it to
   * remove the listener.
   */
  private View wakeUpBtnView;

  public CameraPlayView_ViewBinding(CameraPlayView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing under source or the view has a different class,
   * leaving any fields set before the failure in place.
   */
  public CameraPlayView_ViewBinding(final CameraPlayView target, View source) {
    this.target = target;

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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraPlayView target = this.target;
    // this.target is nulled before clearing, so a second unbind throws here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLSurfaceView = null;
    target.mTextureView = null;
    target.cameraPlayLayout = null;
    target.ivAnimLoading = null;
    target.tvLoading = null;
    target.llLoading = null;
    target.llySleep = null;

    // Removing the listener releases the anonymous listener that captured the target.
    wakeUpBtnView.setOnClickListener(null);
    wakeUpBtnView = null;
  }
}
