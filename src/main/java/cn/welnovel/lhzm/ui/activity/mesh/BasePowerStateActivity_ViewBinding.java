/*
 * Binds the power-on state screen onto a BasePowerStateActivity: six view fields are filled from
 * the root view, and the default-settings row and the two mode rows forward taps to onViewClicked.
 * The mode rows are held only here, to carry listeners, and are not activity fields. unbind clears
 * the fields and listeners and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BasePowerStateActivity_ViewBinding implements Unbinder {
  private BasePowerStateActivity target;

  private View rlSettingDefaultView;

  private View rlMode1View;

  private View rlMode2View;

  /**
   * Searches from the window decor view, so the layout must be set before binding.
   */
  public BasePowerStateActivity_ViewBinding(BasePowerStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasePowerStateActivity_ViewBinding(final BasePowerStateActivity target, View source) {
    this.target = target;

    View view;
    target.tvAppointData = Utils.findRequiredViewAsType(source, R.id.tv_appoint_data, "field 'tvAppointData'", TextView.class);
    target.checkModel1 = Utils.findRequiredViewAsType(source, R.id.check_model_1, "field 'checkModel1'", ImageView.class);
    target.checkModel2 = Utils.findRequiredViewAsType(source, R.id.check_model_2, "field 'checkModel2'", ImageView.class);
    target.ivColorBlock = Utils.findRequiredViewAsType(source, R.id.iv_color_block, "field 'ivColorBlock'", ImageView.class);
    target.tvLastState = Utils.findRequiredViewAsType(source, R.id.tv_last_state, "field 'tvLastState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_default, "field 'rlSettingDefault' and method 'onViewClicked'");
    target.rlSettingDefault = Utils.castView(view, R.id.rl_setting_default, "field 'rlSettingDefault'", LinearLayout.class);
    rlSettingDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The mode rows are required as well: if either id is missing from the layout, binding throws
    // rather than leaving a row without a handler.
    view = Utils.findRequiredView(source, R.id.rl_mode_1, "method 'onViewClicked'");
    rlMode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_2, "method 'onViewClicked'");
    rlMode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BasePowerStateActivity target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppointData = null;
    target.checkModel1 = null;
    target.checkModel2 = null;
    target.ivColorBlock = null;
    target.tvLastState = null;
    target.rlSettingDefault = null;

    // The listeners capture the activity through target, so removing them stops the views from
    // keeping it reachable.
    rlSettingDefaultView.setOnClickListener(null);
    rlSettingDefaultView = null;
    rlMode1View.setOnClickListener(null);
    rlMode1View = null;
    rlMode2View.setOnClickListener(null);
    rlMode2View = null;
  }
}
