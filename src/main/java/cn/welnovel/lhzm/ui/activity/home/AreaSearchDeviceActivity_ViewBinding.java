/*
 * Binds three text fields and attaches debounced click listeners to rl_scanning and rl_search,
 * which both lead to onViewClicked. Neither clickable view has a field on the activity, so the
 * binding keeps each one itself for unbind. unbind nulls the fields and then removes both
 * listeners.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class AreaSearchDeviceActivity_ViewBinding implements Unbinder {
  private AreaSearchDeviceActivity target;

  private View view7f0909f1;

  private View view7f0909f5;

  public AreaSearchDeviceActivity_ViewBinding(AreaSearchDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaSearchDeviceActivity_ViewBinding(final AreaSearchDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", TextView.class);
    target.tvScanHint = Utils.findRequiredViewAsType(source, R.id.tv_scan_hint, "field 'tvScanHint'", TextView.class);
    // The "method 'onViewClicked'" text goes into the error thrown if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.rl_scanning, "method 'onViewClicked'");
    view7f0909f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local variable is reused; the first view is already saved in view7f0909f1 before
    // this lookup.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    view7f0909f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AreaSearchDeviceActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvSearchHint = null;
    target.tvScanHint = null;

    // Removing the listeners drops their references to the activity.
    view7f0909f1.setOnClickListener(null);
    view7f0909f1 = null;
    view7f0909f5.setOnClickListener(null);
    view7f0909f5 = null;
  }
}
