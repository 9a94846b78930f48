/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes clicks on
 * the reload view to onViewClicked through a debouncing listener. unbind reverses this by clearing
 * the four view fields and the click listener, and a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchTabLayout;

public class BaseStripeLightPickupMusicColorfulFragment_ViewBinding implements Unbinder {
  private BaseStripeLightPickupMusicColorfulFragment target;

  private View reloadView;

  public BaseStripeLightPickupMusicColorfulFragment_ViewBinding(final BaseStripeLightPickupMusicColorfulFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has a different type,
    // so the layout must contain all four views and the reload view.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SwitchTabLayout.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    View view;
    // The reload view is stored so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStripeLightPickupMusicColorfulFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so any later unbind call hits the check
    // above and throws.
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
