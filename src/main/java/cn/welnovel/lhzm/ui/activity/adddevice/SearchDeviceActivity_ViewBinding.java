/*
 * Links SearchDeviceActivity to its layout: finds the two tab TextViews and the ViewPager, and
 * routes clicks on both tabs and the scan button to onViewClicked through debouncing listeners.
 * The one-argument constructor uses the window's decor view as the root, and unbind undoes all of
 * it.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
  private SearchDeviceActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can remove
   * their listeners; scanningView has no matching activity field.
   */
  private View autoAddView;
  private View manualAddView;
  private View scanningView;

  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed id shows up at bind time.
    autoAddView = view = Utils.findRequiredView(source, R.id.auto_add, "field 'autoAdd' and method 'onViewClicked'");
    target.autoAdd = Utils.castView(view, R.id.auto_add, "field 'autoAdd'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    manualAddView = view = Utils.findRequiredView(source, R.id.manual_add, "field 'manualAdd' and method 'onViewClicked'");
    target.manualAdd = Utils.castView(view, R.id.manual_add, "field 'manualAdd'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    scanningView = view = Utils.findRequiredView(source, R.id.scanning, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDeviceActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoAdd = null;
    target.manualAdd = null;
    target.viewpage = null;

    autoAddView.setOnClickListener(null);
    autoAddView = null;
    manualAddView.setOnClickListener(null);
    manualAddView = null;
    scanningView.setOnClickListener(null);
    scanningView = null;
  }
}
