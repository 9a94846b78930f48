/*
 * Binds a BaseColorfulFragment to its layout. The constructor finds the view pager, the tab strip,
 * the functional-page container and the load-failure container in the source view and stores them
 * on the target. It also sends clicks on the reload view to target.onViewClicked through a
 * debouncing listener. unbind clears all of it, and a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseColorfulFragment_ViewBinding implements Unbinder {
  private BaseColorfulFragment target;

  /**
   * The reload view is kept so unbind can take its click listener off again.
   */
  private View view7f08015c;

  public BaseColorfulFragment_ViewBinding(final BaseColorfulFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    view7f08015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseColorfulFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;

    view7f08015c.setOnClickListener(null);
    view7f08015c = null;
  }
}
