/*
 * Binds the colourful fragment's views: four are found and stored in the fragment's fields, and a
 * reload control forwards its clicks to the fragment's onViewClicked. There is only the
 * two-argument constructor, so the caller supplies the fragment's root view. unbind clears the
 * fields and the listener, and works only once.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BasePanelLightTelinkColorfulFragment_ViewBinding implements Unbinder {
  private BasePanelLightTelinkColorfulFragment target;

  private View reloadView;

  /**
   * A missing id or a wrong class throws from Utils, so the source must already contain the whole
   * layout.
   */
  public BasePanelLightTelinkColorfulFragment_ViewBinding(final BasePanelLightTelinkColorfulFragment target, View source) {
    this.target = target;

    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    // Only the listener needs this view, so it is kept solely in reloadView for unbind.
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
    BasePanelLightTelinkColorfulFragment target = this.target;
    // Throws if unbind is called a second time, before any null reference below is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFunctionalPage = null;
    target.llLoadFail = null;
    target.tabTitle = null;
    target.viewPage = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
