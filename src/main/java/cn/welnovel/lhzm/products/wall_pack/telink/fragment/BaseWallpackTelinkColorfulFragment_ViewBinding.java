/*
 * Wires the colorful-mode fragment to its layout: the constructor finds the pager, tab strip,
 * functional page and load-failure container by id, then routes taps on the reload view to the
 * fragment's onViewClicked. unbind reverses this once.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseWallpackTelinkColorfulFragment_ViewBinding implements Unbinder {
  private BaseWallpackTelinkColorfulFragment target;

  /**
   * Holds the reload view so unbind can detach its click listener after the fragment's fields are
   * cleared.
   */
  private View view7f090218;

  public BaseWallpackTelinkColorfulFragment_ViewBinding(
      final BaseWallpackTelinkColorfulFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another class, so a layout
    // missing one of these fails at bind time.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    view7f090218 = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so one burst of taps triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseWallpackTelinkColorfulFragment target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;

    view7f090218.setOnClickListener(null);
    view7f090218 = null;
  }
}
