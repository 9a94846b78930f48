/*
 * Binds SYCameraPlayActivity's player, control, call and time-zone hint widgets from its layout
 * into the activity's fields. Taps on the play frame and on the close-hint button go to UIClick.
 * The constructor resolves seven fields and two click targets, and any lookup throws if the id is
 * absent or the widget type does not match. unbind reverses both steps: it nulls the seven fields,
 * detaches the two listeners, and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayCallView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayControlView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayHorizontalControlView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayVerticalControlView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayView;

public class SYCameraPlayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check at the start of unbind uses this to reject a second call.
   */
  private SYCameraPlayActivity target;

  /**
   * Kept as the uncast View so unbind can clear its listener without going through the activity
   * field.
   */
  private View playFrameLayoutView;

  /**
   * The close-hint button has no activity field, so this reference is the only handle used to
   * remove its listener.
   */
  private View closeTimeZoneHintBtnView;

  public SYCameraPlayActivity_ViewBinding(SYCameraPlayActivity target) {
    // Uses the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SYCameraPlayActivity_ViewBinding(final SYCameraPlayActivity target, View source) {
    this.target = target;

    View view;
    target.cameraPlayView = Utils.findRequiredViewAsType(source, R.id.camera_play_view, "field 'cameraPlayView'", CameraPlayView.class);
    target.cameraPlayHorizontalControlView = Utils.findRequiredViewAsType(source, R.id.camera_play_horizontal_control_view, "field 'cameraPlayHorizontalControlView'", CameraPlayHorizontalControlView.class);
    target.cameraPlayVerticalControlView = Utils.findRequiredViewAsType(source, R.id.camera_play_vertical_control_view, "field 'cameraPlayVerticalControlView'", CameraPlayVerticalControlView.class);
    // The play frame is both a field and a click target. It is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.play_frame_layout, "field 'playFrameLayout' and method 'UIClick'");
    target.playFrameLayout = Utils.castView(view, R.id.play_frame_layout, "field 'playFrameLayout'", FrameLayout.class);
    playFrameLayoutView = view;
    // UIClick receives the frame itself, and the close-hint button calls the same method, so the
    // clicked view is what tells the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
    target.cameraPlayControlView = Utils.findRequiredViewAsType(source, R.id.camera_play_control_view, "field 'cameraPlayControlView'", CameraPlayControlView.class);
    target.cameraPlayCallView = Utils.findRequiredViewAsType(source, R.id.camera_play_call_view, "field 'cameraPlayCallView'", CameraPlayCallView.class);
    target.llyDifferentTimeZoneHint = Utils.findRequiredViewAsType(source, R.id.lly_different_time_zone_hint, "field 'llyDifferentTimeZoneHint'", LinearLayout.class);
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
    SYCameraPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the layout's widgets.
    target.cameraPlayView = null;
    target.cameraPlayHorizontalControlView = null;
    target.cameraPlayVerticalControlView = null;
    target.playFrameLayout = null;
    target.cameraPlayControlView = null;
    target.cameraPlayCallView = null;
    target.llyDifferentTimeZoneHint = null;

    // Removing each listener breaks the link from the view back to the activity captured by the
    // anonymous class.
    playFrameLayoutView.setOnClickListener(null);
    playFrameLayoutView = null;
    closeTimeZoneHintBtnView.setOnClickListener(null);
    closeTimeZoneHintBtnView = null;
  }
}
