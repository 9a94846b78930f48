/*
 * Connects the auto-mode screen's views to fields on its activity and sends clicks from six of
 * those views to the activity's one onViewClicked handler, each through a debouncing listener. The
 * constructor looks up every view by id under the given root and fails if one is missing or has
 * the wrong type. It also keeps the six clickable views in private fields, because unbind needs
 * them later to remove their listeners. unbind clears the activity's view fields and those
 * listeners, and it may run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HighBayLightAutoModeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private HighBayLightAutoModeActivity target;

  /**
   * Each of the six view fields below holds one clickable view so that unbind can remove its
   * listener; they are assigned only in the constructor.
   */
  private View view7f090dab;

  private View view7f090452;

  private View view7f090455;

  private View view7f0903ad;

  private View view7f090a09;

  private View view7f09096e;

  public HighBayLightAutoModeActivity_ViewBinding(HighBayLightAutoModeActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HighBayLightAutoModeActivity_ViewBinding(final HighBayLightAutoModeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090dab = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six clickable views share onViewClicked, so the activity must tell them apart by the
        // id of the clicked view.
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast; it is used for views without a
    // listener, which is why none of them is kept in a private field.
    target.illuminanceValueCheckbox = Utils.findRequiredViewAsType(source, R.id.illuminance_value_checkbox, "field 'illuminanceValueCheckbox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.illuminance_value_check, "field 'illuminanceValueCheck' and method 'onViewClicked'");
    target.illuminanceValueCheck = Utils.castView(view, R.id.illuminance_value_check, "field 'illuminanceValueCheck'", RelativeLayout.class);
    view7f090452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lightTitle = Utils.findRequiredViewAsType(source, R.id.light_title, "field 'lightTitle'", TextView.class);
    target.moreRight = Utils.findRequiredViewAsType(source, R.id.more_right, "field 'moreRight'", ImageView.class);
    target.lightValue = Utils.findRequiredViewAsType(source, R.id.light_value, "field 'lightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.illuminance_value_title, "field 'illuminanceValueTitle' and method 'onViewClicked'");
    target.illuminanceValueTitle = Utils.castView(view, R.id.illuminance_value_title, "field 'illuminanceValueTitle'", RelativeLayout.class);
    view7f090455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.illuminanceValueDesc = Utils.findRequiredViewAsType(source, R.id.illuminance_value_desc, "field 'illuminanceValueDesc'", LinearLayout.class);
    target.fixedTimeCheckbox = Utils.findRequiredViewAsType(source, R.id.fixed_time_checkbox, "field 'fixedTimeCheckbox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fixed_time, "field 'fixedTime' and method 'onViewClicked'");
    target.fixedTime = Utils.castView(view, R.id.fixed_time, "field 'fixedTime'", RelativeLayout.class);
    view7f0903ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.moreRight2 = Utils.findRequiredViewAsType(source, R.id.more_right2, "field 'moreRight2'", ImageView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onViewClicked'");
    target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    view7f090a09 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.moreRight3 = Utils.findRequiredViewAsType(source, R.id.more_right3, "field 'moreRight3'", ImageView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onViewClicked'");
    target.rlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    view7f09096e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llModeTime = Utils.findRequiredViewAsType(source, R.id.ll_mode_time, "field 'llModeTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HighBayLightAutoModeActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, throws here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the check above catches any later call.
    this.target = null;

    target.tvRight = null;
    target.illuminanceValueCheckbox = null;
    target.illuminanceValueCheck = null;
    target.lightTitle = null;
    target.moreRight = null;
    target.lightValue = null;
    target.illuminanceValueTitle = null;
    target.illuminanceValueDesc = null;
    target.fixedTimeCheckbox = null;
    target.fixedTime = null;
    target.moreRight2 = null;
    target.startTime = null;
    target.rlStartTime = null;
    target.moreRight3 = null;
    target.endTime = null;
    target.rlEndTime = null;
    target.llModeTime = null;

    // Each anonymous listener captures the activity, so it is removed before the view reference is
    // dropped.
    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f090452.setOnClickListener(null);
    view7f090452 = null;
    view7f090455.setOnClickListener(null);
    view7f090455 = null;
    view7f0903ad.setOnClickListener(null);
    view7f0903ad = null;
    view7f090a09.setOnClickListener(null);
    view7f090a09 = null;
    view7f09096e.setOnClickListener(null);
    view7f09096e = null;
  }
}
