/*
 * Connects the colorful fragment's four view fields and its reload button click to views found by
 * id in a given root view, and undoes that connection. The constructor fills the fields and sets
 * the listener, while unbind nulls them; unbind may run only once.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseStripeLightTelinkColorfulFragment_ViewBinding implements Unbinder {
  private BaseStripeLightTelinkColorfulFragment target;

  private View view7f0908fa;

  public BaseStripeLightTelinkColorfulFragment_ViewBinding(
      final BaseStripeLightTelinkColorfulFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the error message
    // names the field.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    view7f0908fa = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    // Clicks pass through a debouncing listener to onViewClicked, which acts only on the reload
    // id.
    view7f0908fa.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStripeLightTelinkColorfulFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    view7f0908fa.setOnClickListener(null);
    view7f0908fa = null;
  }
}
