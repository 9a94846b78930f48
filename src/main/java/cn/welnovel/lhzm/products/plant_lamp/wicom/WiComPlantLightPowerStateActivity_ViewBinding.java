/*
 * Connects WiComPlantLightPowerStateActivity to its layout: each annotated field is filled from
 * the view tree, and the three clickable rows are wired to onViewClicked. The first constructor
 * binds against the window's decor view, so the content view must already be set. unbind reverses
 * the work by clearing the fields and the three click listeners; a second unbind throws.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComPlantLightPowerStateActivity_ViewBinding implements Unbinder {
  private WiComPlantLightPowerStateActivity target;

  /**
   * These clickable rows are kept here only so that unbind can remove their listeners.
   */
  private View rlMode1View;
  private View rlSettingDefaultView;
  private View rlMode2View;

  public WiComPlantLightPowerStateActivity_ViewBinding(
      WiComPlantLightPowerStateActivity target) {
    // The whole window is the search root, so every bound id must be present in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WiComPlantLightPowerStateActivity_ViewBinding(
      final WiComPlantLightPowerStateActivity target, View source) {
    this.target = target;

    View view;
    target.checkModel1 = Utils.findRequiredViewAsType(source, R.id.check_model_1, "field 'checkModel1'", ImageView.class);
    // A missing view makes findRequiredView throw with this description, which names the field and
    // the method that needed it.
    view = Utils.findRequiredView(source, R.id.rl_mode_1, "field 'rlMode1' and method 'onViewClicked'");
    target.rlMode1 = Utils.castView(view, R.id.rl_mode_1, "field 'rlMode1'", RelativeLayout.class);
    rlMode1View = view;
    // The debouncing listener drops rapid repeat taps before passing the view to onViewClicked,
    // which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAppointData = Utils.findRequiredViewAsType(source, R.id.tv_appoint_data, "field 'tvAppointData'", TextView.class);
    target.ivColorBlock = Utils.findRequiredViewAsType(source, R.id.iv_color_block, "field 'ivColorBlock'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_default, "field 'rlSettingDefault' and method 'onViewClicked'");
    target.rlSettingDefault = Utils.castView(view, R.id.rl_setting_default, "field 'rlSettingDefault'", LinearLayout.class);
    rlSettingDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.checkModel2 = Utils.findRequiredViewAsType(source, R.id.check_model_2, "field 'checkModel2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mode_2, "field 'rlMode2' and method 'onViewClicked'");
    target.rlMode2 = Utils.castView(view, R.id.rl_mode_2, "field 'rlMode2'", RelativeLayout.class);
    rlMode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLastState = Utils.findRequiredViewAsType(source, R.id.tv_last_state, "field 'tvLastState'", TextView.class);
  }

  @Override
  public void unbind() {
    WiComPlantLightPowerStateActivity target = this.target;
    // A null target means unbind has already run, so a second call fails at once instead of
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkModel1 = null;
    target.rlMode1 = null;
    target.tvAppointData = null;
    target.ivColorBlock = null;
    target.ivMore = null;
    target.rlSettingDefault = null;
    target.checkModel2 = null;
    target.rlMode2 = null;
    target.tvLastState = null;

    // Removing the listeners stops the rows from calling back into the activity after unbinding.
    rlMode1View.setOnClickListener(null);
    rlMode1View = null;
    rlSettingDefaultView.setOnClickListener(null);
    rlSettingDefaultView = null;
    rlMode2View.setOnClickListener(null);
    rlMode2View = null;
  }
}
