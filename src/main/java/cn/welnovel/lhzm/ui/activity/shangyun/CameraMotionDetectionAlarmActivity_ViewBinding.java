/*
 * Connects CameraMotionDetectionAlarmActivity's annotated fields and its UIClick handler to the
 * views in its layout. The constructor looks up each view by id and assigns the typed view to the
 * activity field. For every clickable id it installs a debouncing listener that forwards the view
 * to target.UIClick, and keeps that view in a field so it can be detached later. unbind reverses
 * this by clearing the activity fields and removing every listener, and it may be called only once
 * per binding.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class CameraMotionDetectionAlarmActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CameraMotionDetectionAlarmActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. Four of these ids,
   * toolbar_back and the three rl_ rows, have no activity field at all.
   */
  private View lightSwitchMoveView;

  private View lightSwitchHumanoidView;

  private View lightSwitchDesignatedAreaView;

  private View lightSwitchLinkageAlarmView;

  private View toolbarBackView;

  private View rlSensitivityView;

  private View rlSetDesignatedAreaView;

  private View rlAddTimeSlotView;

  public CameraMotionDetectionAlarmActivity_ViewBinding(CameraMotionDetectionAlarmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CameraMotionDetectionAlarmActivity_ViewBinding(
      final CameraMotionDetectionAlarmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // string names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // The four switches are both fields and click targets, so each is found once, cast to
    // SettingDeviceButton and also given a listener.
    view = Utils.findRequiredView(source, R.id.light_switch_move, "field 'lightSwitchMove' and method 'UIClick'");
    target.lightSwitchMove = Utils.castView(view, R.id.light_switch_move, "field 'lightSwitchMove'", SettingDeviceButton.class);
    lightSwitchMoveView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a fast double tap reaches UIClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_switch_humanoid, "field 'lightSwitchHumanoid' and method 'UIClick'");
    target.lightSwitchHumanoid = Utils.castView(view, R.id.light_switch_humanoid, "field 'lightSwitchHumanoid'", SettingDeviceButton.class);
    lightSwitchHumanoidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_switch_designated_area, "field 'lightSwitchDesignatedArea' and method 'UIClick'");
    target.lightSwitchDesignatedArea = Utils.castView(view, R.id.light_switch_designated_area, "field 'lightSwitchDesignatedArea'", SettingDeviceButton.class);
    lightSwitchDesignatedAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_switch_linkage_alarm, "field 'lightSwitchLinkageAlarm' and method 'UIClick'");
    target.lightSwitchLinkageAlarm = Utils.castView(view, R.id.light_switch_linkage_alarm, "field 'lightSwitchLinkageAlarm'", SettingDeviceButton.class);
    lightSwitchLinkageAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvSetSensitivity = Utils.findRequiredViewAsType(source, R.id.tv_set_sensitivity, "field 'tvSetSensitivity'", TextView.class);
    target.tvDesignatedAreaTitle = Utils.findRequiredViewAsType(source, R.id.tv_designated_area_title, "field 'tvDesignatedAreaTitle'", TextView.class);
    target.tvDesignatedAreaUpdate = Utils.findRequiredViewAsType(source, R.id.tv_designated_area_update, "field 'tvDesignatedAreaUpdate'", TextView.class);
    target.tvSensitivity = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tvSensitivity'", TextView.class);
    target.tvHumanoidDetection = Utils.findRequiredViewAsType(source, R.id.tv_humanoid_detection, "field 'tvHumanoidDetection'", TextView.class);
    target.tvDesignatedArea = Utils.findRequiredViewAsType(source, R.id.tv_designated_area, "field 'tvDesignatedArea'", TextView.class);
    // toolbar_back and the three rl_ rows are click-only: no activity field is written, only the
    // listener is set.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sensitivity, "method 'UIClick'");
    rlSensitivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_designated_area, "method 'UIClick'");
    rlSetDesignatedAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_time_slot, "method 'UIClick'");
    rlAddTimeSlotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a repeat call throws IllegalStateException instead of
    // clearing the fields twice.
    CameraMotionDetectionAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.toolbarTitle = null;
    target.lightSwitchMove = null;
    target.lightSwitchHumanoid = null;
    target.lightSwitchDesignatedArea = null;
    target.lightSwitchLinkageAlarm = null;
    target.tvSetSensitivity = null;
    target.tvDesignatedAreaTitle = null;
    target.tvDesignatedAreaUpdate = null;
    target.tvSensitivity = null;
    target.tvHumanoidDetection = null;
    target.tvDesignatedArea = null;

    // Removing each listener also releases the anonymous listener's captured reference to the
    // activity.
    lightSwitchMoveView.setOnClickListener(null);
    lightSwitchMoveView = null;
    lightSwitchHumanoidView.setOnClickListener(null);
    lightSwitchHumanoidView = null;
    lightSwitchDesignatedAreaView.setOnClickListener(null);
    lightSwitchDesignatedAreaView = null;
    lightSwitchLinkageAlarmView.setOnClickListener(null);
    lightSwitchLinkageAlarmView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    rlSensitivityView.setOnClickListener(null);
    rlSensitivityView = null;
    rlSetDesignatedAreaView.setOnClickListener(null);
    rlSetDesignatedAreaView = null;
    rlAddTimeSlotView.setOnClickListener(null);
    rlAddTimeSlotView = null;
  }
}
