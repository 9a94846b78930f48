/*
 * Wires the colorful fragment's layout to its fields and sends taps on the reload view to the
 * fragment's onViewClicked. The constructor looks up each required view by id and expected type.
 * unbind later clears those fields and detaches the listener. unbind may run only once, because
 * the first call sets target to null and a second call then throws.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseStripeLightWifiColorfulFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWifiColorfulFragment target;

  /**
   * Kept only so unbind can take the click listener off the reload view again.
   */
  private View reloadViewClick;

  public BaseStripeLightWifiColorfulFragment_ViewBinding(
      final BaseStripeLightWifiColorfulFragment target, View source) {
    this.target = target;

    View view;
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    // The reload view is not stored on the fragment; it is looked up just to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    reloadViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment receives the tapped view itself, so its onViewClicked can branch on the
        // view id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStripeLightWifiColorfulFragment target = this.target;
    // A null target means unbind has already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;

    reloadViewClick.setOnClickListener(null);
    reloadViewClick = null;
  }
}
