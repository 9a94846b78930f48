/*
 * Attaches the fragment's view fields to the views with matching ids in the inflated layout,
 * failing if any is missing or of the wrong type. It also routes taps on the reload view to
 * onViewClicked. unbind reverses all of this and may run only once per binding.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseBulbLightTelinkColorfulFragment_ViewBinding implements Unbinder {
  private BaseBulbLightTelinkColorfulFragment target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View viewReload;

  public BaseBulbLightTelinkColorfulFragment_ViewBinding(
      final BaseBulbLightTelinkColorfulFragment target, View source) {
    this.target = target;

    View view;
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    viewReload = view;
    // A DebouncingOnClickListener ignores taps that arrive in quick succession, so a burst of taps
    // does not start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseBulbLightTelinkColorfulFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;

    // Removing the listener drops its reference to the fragment held by the reload view.
    viewReload.setOnClickListener(null);
    viewReload = null;
  }
}
