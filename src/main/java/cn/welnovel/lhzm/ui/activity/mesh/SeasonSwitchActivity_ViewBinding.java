/*
 * Binds SeasonSwitchActivity's header views, both checkbox icons and the two option rows. Clicks
 * on the summer-time and standard-time rows go to OnClick through debouncing listeners. unbind
 * nulls every bound field, detaches both listeners and throws if it is called a second time.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SeasonSwitchActivity_ViewBinding implements Unbinder {
  private SeasonSwitchActivity target;

  private View view7f090b4b;

  private View view7f090b1e;

  public SeasonSwitchActivity_ViewBinding(SeasonSwitchActivity target) {
    // Resolves the views under the window's decor view, so the layout must be inflated before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SeasonSwitchActivity_ViewBinding(final SeasonSwitchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.checkboxSummerTime = Utils.findRequiredViewAsType(source, R.id.checkbox_summer_time, "field 'checkboxSummerTime'", ImageView.class);
    // A single lookup serves both the summerTime field and its click listener.
    view = Utils.findRequiredView(source, R.id.summer_time, "field 'summerTime' and method 'OnClick'");
    target.summerTime = Utils.castView(view, R.id.summer_time, "field 'summerTime'", RelativeLayout.class);
    // Kept so that unbind can clear this row's click listener.
    view7f090b4b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.checkboxStandardTime = Utils.findRequiredViewAsType(source, R.id.checkbox_standard_time, "field 'checkboxStandardTime'", ImageView.class);
    // Same pattern as the summer row: one view is bound and also gets a listener.
    view = Utils.findRequiredView(source, R.id.standard_time, "field 'standardTime' and method 'OnClick'");
    target.standardTime = Utils.castView(view, R.id.standard_time, "field 'standardTime'", RelativeLayout.class);
    view7f090b1e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeasonSwitchActivity target = this.target;
    // target doubles as the "still bound" flag, so a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.checkboxSummerTime = null;
    target.summerTime = null;
    target.checkboxStandardTime = null;
    target.standardTime = null;

    // Detaching listeners stops later clicks from reaching the unbound activity.
    view7f090b4b.setOnClickListener(null);
    view7f090b4b = null;
    view7f090b1e.setOnClickListener(null);
    view7f090b1e = null;
  }
}
