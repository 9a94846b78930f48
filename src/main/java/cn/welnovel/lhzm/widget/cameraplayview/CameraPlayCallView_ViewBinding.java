/*
 * Connects CameraPlayCallView's annotated fields to views found under a source view. It also
 * routes clicks on the light-mode and hang-up buttons to UIClick. The one-argument constructor
 * searches the target view itself. unbind reverses the work: it nulls each field it set, detaches
 * both listeners, and throws if it is called a second time.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraPlayCallView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private CameraPlayCallView target;

  /**
   * Saved separately so unbind can still remove the listeners after it has nulled the target's
   * fields.
   */
  private View lightModeBtnView;
  private View closeCallBtnView;

  public CameraPlayCallView_ViewBinding(CameraPlayCallView target) {
    // Uses the view itself as the root, so ids are looked up among its own children.
    this(target, target);
  }

  public CameraPlayCallView_ViewBinding(final CameraPlayCallView target, View source) {
    this.target = target;

    // Throws with the quoted description if the id is missing or the view is not of the given
    // class.
    target.callIvLightMode = Utils.findRequiredViewAsType(source, R.id.call_iv_light_mode, "field 'callIvLightMode'", ImageView.class);
    target.callTvLightMode = Utils.findRequiredViewAsType(source, R.id.call_tv_light_mode, "field 'callTvLightMode'", TextView.class);
    // Finding the view and then casting it lets one View both fill the field and receive the click
    // listener.
    View viewlightModeBtnView = Utils.findRequiredView(source, R.id.call_ll_light_mode_btn, "field 'callLlLightModeBtn' and method 'UIClick'");
    target.callLlLightModeBtn = Utils.castView(viewlightModeBtnView, R.id.call_ll_light_mode_btn, "field 'callLlLightModeBtn'", LinearLayout.class);
    lightModeBtnView = viewlightModeBtnView;
    // ButterKnife's debouncing listener filters out a rapid repeat click before it calls UIClick.
    viewlightModeBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.callIvScreenshot = Utils.findRequiredViewAsType(source, R.id.call_iv_screenshot, "field 'callIvScreenshot'", ImageView.class);
    target.callIvScreenshotLoading = Utils.findRequiredViewAsType(source, R.id.call_iv_screenshot_loading, "field 'callIvScreenshotLoading'", ImageView.class);
    target.callTvScreenshot = Utils.findRequiredViewAsType(source, R.id.call_tv_screenshot, "field 'callTvScreenshot'", TextView.class);
    // Bound without a listener; CameraPlayCallView attaches its own 2-second throttle to this
    // button, as it does to the record and night-mode buttons.
    target.callLlScreenshotBtn = Utils.findRequiredViewAsType(source, R.id.call_ll_screenshot_btn, "field 'callLlScreenshotBtn'", LinearLayout.class);
    target.callIvRecord = Utils.findRequiredViewAsType(source, R.id.call_iv_record, "field 'callIvRecord'", ImageView.class);
    target.callTvRecord = Utils.findRequiredViewAsType(source, R.id.call_tv_record, "field 'callTvRecord'", TextView.class);
    target.callLlRecordBtn = Utils.findRequiredViewAsType(source, R.id.call_ll_record_btn, "field 'callLlRecordBtn'", LinearLayout.class);
    target.callIvCameraMode = Utils.findRequiredViewAsType(source, R.id.call_iv_camera_mode, "field 'callIvCameraMode'", ImageView.class);
    target.callTvCameraMode = Utils.findRequiredViewAsType(source, R.id.call_tv_camera_mode, "field 'callTvCameraMode'", TextView.class);
    target.callLlCameraModeBtn = Utils.findRequiredViewAsType(source, R.id.call_ll_camera_mode_btn, "field 'callLlCameraModeBtn'", LinearLayout.class);
    // Handled like the light-mode button: found, cast, saved for unbind, and wired to UIClick.
    View viewcloseCallBtnView = Utils.findRequiredView(source, R.id.close_call_btn, "field 'closeCallBtn' and method 'UIClick'");
    target.closeCallBtn = Utils.castView(viewcloseCallBtnView, R.id.close_call_btn, "field 'closeCallBtn'", LinearLayout.class);
    closeCallBtnView = viewcloseCallBtnView;
    viewcloseCallBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.ivCloseCall = Utils.findRequiredViewAsType(source, R.id.iv_close_call, "field 'ivCloseCall'", ImageView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.tvCallHint = Utils.findRequiredViewAsType(source, R.id.tv_call_hint, "field 'tvCallHint'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraPlayCallView target = this.target;
    // A second call finds target already null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still counts as unbound.
    this.target = null;

    target.callIvLightMode = null;
    target.callTvLightMode = null;
    target.callLlLightModeBtn = null;
    target.callIvScreenshot = null;
    target.callIvScreenshotLoading = null;
    target.callTvScreenshot = null;
    target.callLlScreenshotBtn = null;
    target.callIvRecord = null;
    target.callTvRecord = null;
    target.callLlRecordBtn = null;
    target.callIvCameraMode = null;
    target.callTvCameraMode = null;
    target.callLlCameraModeBtn = null;
    target.closeCallBtn = null;
    target.ivCloseCall = null;
    target.chronometer = null;
    target.tvCallHint = null;

    // The listeners are removed through the saved views, because the target's fields are already
    // null at this point.
    lightModeBtnView.setOnClickListener(null);
    lightModeBtnView = null;
    closeCallBtnView.setOnClickListener(null);
    closeCallBtnView = null;
  }
}
