/*
 * Binds the child views of a MeshModeView to its fields. The constructor looks up twenty-two views
 * by resource id and casts each one to its field's type. unbind later drops those references
 * again. The binding keeps the target only so unbind can reach it and can tell whether it has
 * already run. The calls must come in that order, and unbind works once.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshModeView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MeshModeView target;

  /**
   * Uses the target itself as the root for the id lookups, for when the views sit inside the
   * MeshModeView's own hierarchy.
   */
  public MeshModeView_ViewBinding(MeshModeView target) {
    this(target, target);
  }

  /**
   * Each lookup searches under source and throws when the id is absent or the view is of another
   * class, so a layout missing any of these ids cannot be bound at all. The quoted field name only
   * labels that error message.
   */
  public MeshModeView_ViewBinding(MeshModeView target, View source) {
    this.target = target;

    target.modeName = Utils.findRequiredViewAsType(source, R.id.mode_name, "field 'modeName'", TextView.class);
    target.modeDescribe = Utils.findRequiredViewAsType(source, R.id.mode_describe, "field 'modeDescribe'", TextView.class);
    // The switch and the three seek bars below are widget classes from this package, so the layout
    // must declare exactly those classes for the casts to pass.
    target.modeSwitch = Utils.findRequiredViewAsType(source, R.id.mode_switch, "field 'modeSwitch'", SettingDeviceButton.class);
    target.rlAutoModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_auto_mode_item_bg, "field 'rlAutoModeItemBg'", LinearLayout.class);
    target.lightTitle = Utils.findRequiredViewAsType(source, R.id.light_title, "field 'lightTitle'", TextView.class);
    target.moreRight = Utils.findRequiredViewAsType(source, R.id.more_right, "field 'moreRight'", ImageView.class);
    target.lightValue = Utils.findRequiredViewAsType(source, R.id.light_value, "field 'lightValue'", TextView.class);
    target.rlLightValue = Utils.findRequiredViewAsType(source, R.id.rl_light_value, "field 'rlLightValue'", RelativeLayout.class);
    target.moreRight2 = Utils.findRequiredViewAsType(source, R.id.more_right2, "field 'moreRight2'", ImageView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.moreRight3 = Utils.findRequiredViewAsType(source, R.id.more_right3, "field 'moreRight3'", ImageView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.llModeTime = Utils.findRequiredViewAsType(source, R.id.ll_mode_time, "field 'llModeTime'", LinearLayout.class);
    target.modeDetail = Utils.findRequiredViewAsType(source, R.id.mode_detail, "field 'modeDetail'", LinearLayout.class);
    target.modeSplit = Utils.findRequiredViewAsType(source, R.id.mode_split, "field 'modeSplit'", ImageView.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    target.seekBarBrightness = Utils.findRequiredViewAsType(source, R.id.seekBarBrightness, "field 'seekBarBrightness'", CustomSeekBarView.class);
    target.seekBarTemperature = Utils.findRequiredViewAsType(source, R.id.seekBarTemperature, "field 'seekBarTemperature'", CustomSeekBarView.class);
    target.seekBarDelay = Utils.findRequiredViewAsType(source, R.id.seekBarDelay, "field 'seekBarDelay'", CustomSeekBarView.class);
    target.modeStart = Utils.findRequiredViewAsType(source, R.id.mode_start, "field 'modeStart'", TextView.class);
    target.modeEnd = Utils.findRequiredViewAsType(source, R.id.mode_end, "field 'modeEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    MeshModeView target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the MeshModeView stop holding its views after unbind; code
    // reading these fields afterwards gets null.
    target.modeName = null;
    target.modeDescribe = null;
    target.modeSwitch = null;
    target.rlAutoModeItemBg = null;
    target.lightTitle = null;
    target.moreRight = null;
    target.lightValue = null;
    target.rlLightValue = null;
    target.moreRight2 = null;
    target.startTime = null;
    target.moreRight3 = null;
    target.endTime = null;
    target.llModeTime = null;
    target.modeDetail = null;
    target.modeSplit = null;
    target.rlStartTime = null;
    target.rlEndTime = null;
    target.seekBarBrightness = null;
    target.seekBarTemperature = null;
    target.seekBarDelay = null;
    target.modeStart = null;
    target.modeEnd = null;
  }
}
