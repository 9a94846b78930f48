/*
 * Binds SYCameraPlayPlusActivity's Plus player, horizontal, vertical, control and call views into
 * the activity, along with the time-zone hint and the tvButterSize text. Taps on the play frame
 * and the close-hint button are routed to UIClick. Each lookup throws if the id is missing or the
 * widget's class does not fit, so the layout must hold widgets of these classes. unbind clears the
 * eight fields and both listeners, and it rejects a second call.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayCallPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayControlPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayHorizontalControlPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayVerticalControlPlusView;

public class SYCameraPlayPlusActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: null means unbind has already run.
   */
  private SYCameraPlayPlusActivity target;

  /**
   * Held uncast so unbind can reach the listener.
   */
  private View playFrameLayoutView;

  /**
   * The only handle to the close-hint button, which has no field on the activity.
   */
  private View closeTimeZoneHintBtnView;

  public SYCameraPlayPlusActivity_ViewBinding(SYCameraPlayPlusActivity target) {
    // Looks ids up under the window's decor view, so call it after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public SYCameraPlayPlusActivity_ViewBinding(final SYCameraPlayPlusActivity target, View source) {
    this.target = target;

    View view;
    // These lookups use the same ids as the SYCameraPlayActivity binding but expect the Plus
    // widget classes. A layout whose widgets at these ids are not of those classes fails the cast
    // here.
    target.cameraPlayView = Utils.findRequiredViewAsType(source, R.id.camera_play_view, "field 'cameraPlayView'", CameraPlayPlusView.class);
    target.cameraPlayHorizontalControlView = Utils.findRequiredViewAsType(source, R.id.camera_play_horizontal_control_view, "field 'cameraPlayHorizontalControlView'", CameraPlayHorizontalControlPlusView.class);
    target.cameraPlayVerticalControlView = Utils.findRequiredViewAsType(source, R.id.camera_play_vertical_control_view, "field 'cameraPlayVerticalControlView'", CameraPlayVerticalControlPlusView.class);
    // Found once and reused: the cast result fills the field, and the raw view carries the
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.play_frame_layout, "field 'playFrameLayout' and method 'UIClick'");
    target.playFrameLayout = Utils.castView(view, R.id.play_frame_layout, "field 'playFrameLayout'", FrameLayout.class);
    playFrameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
    target.cameraPlayControlView = Utils.findRequiredViewAsType(source, R.id.camera_play_control_view, "field 'cameraPlayControlView'", CameraPlayControlPlusView.class);
    target.cameraPlayCallView = Utils.findRequiredViewAsType(source, R.id.camera_play_call_view, "field 'cameraPlayCallView'", CameraPlayCallPlusView.class);
    target.llyDifferentTimeZoneHint = Utils.findRequiredViewAsType(source, R.id.lly_different_time_zone_hint, "field 'llyDifferentTimeZoneHint'", LinearLayout.class);
    // tvButterSize is the only field bound here beyond those bound for SYCameraPlayActivity.
    target.tvButterSize = Utils.findRequiredViewAsType(source, R.id.tv_butter_size, "field 'tvButterSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_time_zone_hint_btn, "method 'UIClick'");
    closeTimeZoneHintBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SYCameraPlayPlusActivity target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraPlayView = null;
    target.cameraPlayHorizontalControlView = null;
    target.cameraPlayVerticalControlView = null;
    target.playFrameLayout = null;
    target.cameraPlayControlView = null;
    target.cameraPlayCallView = null;
    target.llyDifferentTimeZoneHint = null;
    // Every field set in the constructor is nulled here, eight in all, so any new binding needs a
    // matching line here.
    target.tvButterSize = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // captured target.
    playFrameLayoutView.setOnClickListener(null);
    playFrameLayoutView = null;
    closeTimeZoneHintBtnView.setOnClickListener(null);
    closeTimeZoneHintBtnView = null;
  }
}
