/*
 * Finds the fragment's tab strip, pager, functional page and load-failure panel under the given
 * root view and writes each into the fragment's field of that name. It also routes clicks on the
 * reload view to the fragment's onViewClicked. unbind reverses both steps and may run only once
 * per binding.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseFloodLightTelinkColorfulFragment_ViewBinding implements Unbinder {
  private BaseFloodLightTelinkColorfulFragment target;

  /**
   * Held only so that unbind can detach the listener, because the reload view has no field on the
   * fragment.
   */
  private View reloadView;

  public BaseFloodLightTelinkColorfulFragment_ViewBinding(final BaseFloodLightTelinkColorfulFragment target, View source) {
    this.target = target;

    // The lookup throws IllegalStateException, naming the quoted field, if the id is missing under
    // source or the view is of another class.
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseFloodLightTelinkColorfulFragment target = this.target;
    // A second unbind finds target already null and throws here, rather than touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle = null;
    target.viewPage = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
