/*
 * Binds the fragment's four view fields by id and routes reload clicks to onViewClicked through
 * ButterKnife's debouncing listener; unbind reverses each step and may run only once per binder.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseStripeLightProColorfulFragment_ViewBinding implements Unbinder {
  private BaseStripeLightProColorfulFragment target;

  /**
   * Kept so that unbind can detach the click listener from the reload view.
   */
  private View view7f0908fa;

  public BaseStripeLightProColorfulFragment_ViewBinding(
      final BaseStripeLightProColorfulFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, so the layout must contain all four views.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    view7f0908fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStripeLightProColorfulFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;

    view7f0908fa.setOnClickListener(null);
    view7f0908fa = null;
  }
}
