/*
 * Connects CameraSettingActivity's five bound views and five clickable rows to the layout, and
 * undoes the connection in unbind. The constructor looks up each required view by id in the given
 * root and keeps the row views so unbind can remove their listeners. Every row's click goes to
 * onViewClicked, which tells the rows apart by view id. unbind then sets the activity's view
 * fields to null, so code that reads them afterwards sees null.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class CameraSettingActivity_ViewBinding implements Unbinder {
  private CameraSettingActivity target;

  private View recordVideoPathView;
  private View moveDetectionTypeView;
  private View timeZoneView;
  private View deviceMirrorSettingView;
  private View deviceMreverseSettingView;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public CameraSettingActivity_ViewBinding(CameraSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraSettingActivity_ViewBinding(final CameraSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is missing or the view has
    // another type, and the message names the field.
    target.tvDetectionType = Utils.findRequiredViewAsType(source, R.id.tv_detection_type, "field 'tvDetectionType'", TextView.class);
    target.mSdbMirror = Utils.findRequiredViewAsType(source, R.id.sdb_mirror, "field 'mSdbMirror'", SettingDeviceButton.class);
    target.mSdbMreverse = Utils.findRequiredViewAsType(source, R.id.sdb_mreverse, "field 'mSdbMreverse'", SettingDeviceButton.class);
    target.mTvTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'mTvTimeZone'", TextView.class);
    target.mTvSdkState = Utils.findRequiredViewAsType(source, R.id.tv_sdk_state, "field 'mTvSdkState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_video_path, "method 'onViewClicked'");
    recordVideoPathView = view;
    // Debouncing drops clicks that land before the previous click's re-enable has run, so a fast
    // double tap on the mirror row does not toggle it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_move_detection_type, "method 'onViewClicked'");
    moveDetectionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_zone, "method 'onViewClicked'");
    timeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_mirror_setting, "method 'onViewClicked'");
    deviceMirrorSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_mreverse_setting, "method 'onViewClicked'");
    deviceMreverseSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraSettingActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are set to null, the activity's null check on mTvSdkState in the SD reply
    // handler skips the UI update.
    target.tvDetectionType = null;
    target.mSdbMirror = null;
    target.mSdbMreverse = null;
    target.mTvTimeZone = null;
    target.mTvSdkState = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    recordVideoPathView.setOnClickListener(null);
    recordVideoPathView = null;
    moveDetectionTypeView.setOnClickListener(null);
    moveDetectionTypeView = null;
    timeZoneView.setOnClickListener(null);
    timeZoneView = null;
    deviceMirrorSettingView.setOnClickListener(null);
    deviceMirrorSettingView = null;
    deviceMreverseSettingView.setOnClickListener(null);
    deviceMreverseSettingView = null;
  }
}
