/*
 * Connects SYCameraSetActivity to its layout. The constructor looks up each view by resource id
 * and stores it in the activity's fields. It also gives nine clickable views a debouncing listener
 * that passes the tapped view to the activity's UIClick. Those nine views are also kept in this
 * object's own fields, because unbind needs them to remove the listeners after it clears the
 * activity's fields. Binding happens once, in the constructor, and unbind may run only once; a
 * second call throws.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class SYCameraSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SYCameraSetActivity target;

  /**
   * Each of the nine View fields ending in Click holds a view that received a listener here, so
   * that unbind can detach it. The back, time zone, start time and end time buttons have no field
   * on the activity, so these fields are their only reference.
   */
  private View lightSwitchClick;

  private View timingSleepSwitchClick;

  private View mirrorSwitchClick;

  private View reverseSwitchClick;

  private View offlinePromptSwitchClick;

  private View toolbarBackClick;

  private View timeZoneSelectionBtnClick;

  private View rlStartTimeBtnClick;

  private View rlEndTimeBtnClick;

  public SYCameraSetActivity_ViewBinding(SYCameraSetActivity target) {
    // Binds against the window's decor view, so any id in the activity's content layout can be
    // found once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SYCameraSetActivity_ViewBinding(SYCameraSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // A view that is both a field and a click target is looked up once, cast for the field and
    // then reused for the listener.
    view = Utils.findRequiredView(source, R.id.light_switch, "field 'lightSwitch' and method 'UIClick'");
    target.lightSwitch = Utils.castView(view, R.id.light_switch, "field 'lightSwitch'", SettingDeviceButton.class);
    lightSwitchClick = view;
    // DebouncingOnClickListener ignores clicks that follow one another within the same frame. All
    // nine listeners call the same UIClick, which must tell the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_sleep_switch, "field 'timingSleepSwitch' and method 'UIClick'");
    target.timingSleepSwitch = Utils.castView(view, R.id.timing_sleep_switch, "field 'timingSleepSwitch'", SettingDeviceButton.class);
    timingSleepSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvSdCardStorage = Utils.findRequiredViewAsType(source, R.id.tv_sd_card_storage, "field 'tvSdCardStorage'", TextView.class);
    target.tvTimeZoneSelection = Utils.findRequiredViewAsType(source, R.id.tv_time_zone_selection, "field 'tvTimeZoneSelection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mirror_switch, "field 'mirrorSwitch' and method 'UIClick'");
    target.mirrorSwitch = Utils.castView(view, R.id.mirror_switch, "field 'mirrorSwitch'", SettingDeviceButton.class);
    mirrorSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse_switch, "field 'reverseSwitch' and method 'UIClick'");
    target.reverseSwitch = Utils.castView(view, R.id.reverse_switch, "field 'reverseSwitch'", SettingDeviceButton.class);
    reverseSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llyTimingSleep = Utils.findRequiredViewAsType(source, R.id.lly_timing_sleep, "field 'llyTimingSleep'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.offline_prompt_switch, "field 'offlinePromptSwitch' and method 'UIClick'");
    target.offlinePromptSwitch = Utils.castView(view, R.id.offline_prompt_switch, "field 'offlinePromptSwitch'", SettingDeviceButton.class);
    offlinePromptSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.rlOfflinePrompt = Utils.findRequiredViewAsType(source, R.id.rl_offline_prompt, "field 'rlOfflinePrompt'", RelativeLayout.class);
    target.offlinePromptTv = Utils.findRequiredViewAsType(source, R.id.offline_prompt_tv, "field 'offlinePromptTv'", TextView.class);
    target.rlLightSwitch = Utils.findRequiredViewAsType(source, R.id.rl_light_switch, "field 'rlLightSwitch'", RelativeLayout.class);
    // lineLightSwitch is declared as a plain View, so no cast is applied.
    target.lineLightSwitch = Utils.findRequiredView(source, R.id.line_light_switch, "field 'lineLightSwitch'");
    // These four views bind only the click method and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_zone_selection_btn, "method 'UIClick'");
    timeZoneSelectionBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_time_btn, "method 'UIClick'");
    rlStartTimeBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time_btn, "method 'UIClick'");
    rlEndTimeBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SYCameraSetActivity target = this.target;
    // target is cleared before anything else, so a second call fails here rather than on the null
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding its views after unbinding.
    target.toolbarTitle = null;
    target.lightSwitch = null;
    target.timingSleepSwitch = null;
    target.tvSdCardStorage = null;
    target.tvTimeZoneSelection = null;
    target.mirrorSwitch = null;
    target.reverseSwitch = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llyTimingSleep = null;
    target.offlinePromptSwitch = null;
    target.rlOfflinePrompt = null;
    target.offlinePromptTv = null;
    target.rlLightSwitch = null;
    target.lineLightSwitch = null;

    // The listeners are removed too, because each anonymous listener refers to the activity and
    // would keep it reachable through its view.
    lightSwitchClick.setOnClickListener(null);
    lightSwitchClick = null;
    timingSleepSwitchClick.setOnClickListener(null);
    timingSleepSwitchClick = null;
    mirrorSwitchClick.setOnClickListener(null);
    mirrorSwitchClick = null;
    reverseSwitchClick.setOnClickListener(null);
    reverseSwitchClick = null;
    offlinePromptSwitchClick.setOnClickListener(null);
    offlinePromptSwitchClick = null;
    toolbarBackClick.setOnClickListener(null);
    toolbarBackClick = null;
    timeZoneSelectionBtnClick.setOnClickListener(null);
    timeZoneSelectionBtnClick = null;
    rlStartTimeBtnClick.setOnClickListener(null);
    rlStartTimeBtnClick = null;
    rlEndTimeBtnClick.setOnClickListener(null);
    rlEndTimeBtnClick = null;
  }
}
