/*
 * Binds the power-state screen's views to the activity's fields and sends clicks on the two mode
 * rows and the settings block to the one onViewClicked, which tells them apart by view id. Each
 * required view is found by resource id under the source view and cast to its field's type; a
 * missing or mistyped view throws. The three clickable views are also kept in fields of this class
 * so unbind can detach their listeners after it has nulled the activity's fields.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PlantLightPowerStateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any later unbind call throw.
   */
  private PlantLightPowerStateActivity target;

  /**
   * These three fields keep the clickable views reachable for unbind after the activity's own
   * references are cleared.
   */
  private View mRlMode1View;

  private View mRlSettingDefaultView;

  private View mRlMode2View;

  public PlantLightPowerStateActivity_ViewBinding(PlantLightPowerStateActivity target) {
    // Uses the decor view as the search root, so every id below must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public PlantLightPowerStateActivity_ViewBinding(final PlantLightPowerStateActivity target,
      View source) {
    this.target = target;

    View view;
    target.checkModel1 = Utils.findRequiredViewAsType(source, R.id.check_model_1, "field 'checkModel1'", ImageView.class);
    // Each clickable view is found once as a plain View, cast for its field and given a debouncing
    // listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_mode_1, "field 'rlMode1' and method 'onViewClicked'");
    target.rlMode1 = Utils.castView(view, R.id.rl_mode_1, "field 'rlMode1'", RelativeLayout.class);
    mRlMode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAppointData = Utils.findRequiredViewAsType(source, R.id.tv_appoint_data, "field 'tvAppointData'", TextView.class);
    target.ivColorBlock = Utils.findRequiredViewAsType(source, R.id.iv_color_block, "field 'ivColorBlock'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_default, "field 'rlSettingDefault' and method 'onViewClicked'");
    target.rlSettingDefault = Utils.castView(view, R.id.rl_setting_default, "field 'rlSettingDefault'", LinearLayout.class);
    mRlSettingDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkModel2 = Utils.findRequiredViewAsType(source, R.id.check_model_2, "field 'checkModel2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mode_2, "field 'rlMode2' and method 'onViewClicked'");
    target.rlMode2 = Utils.castView(view, R.id.rl_mode_2, "field 'rlMode2'", RelativeLayout.class);
    mRlMode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLastState = Utils.findRequiredViewAsType(source, R.id.tv_last_state, "field 'tvLastState'", TextView.class);
  }

  @Override
  public void unbind() {
    PlantLightPowerStateActivity target = this.target;
    // The target is checked and cleared before any field is nulled, so a second call fails at
    // once.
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

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through target.
    mRlMode1View.setOnClickListener(null);
    mRlMode1View = null;
    mRlSettingDefaultView.setOnClickListener(null);
    mRlSettingDefaultView = null;
    mRlMode2View.setOnClickListener(null);
    mRlMode2View = null;
  }
}
