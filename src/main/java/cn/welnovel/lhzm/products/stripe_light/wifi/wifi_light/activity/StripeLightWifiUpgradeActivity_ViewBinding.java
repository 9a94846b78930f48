/*
 * Connects the activity's fields to layout views by id and routes clicks from the upgrade, retry
 * and back views to UIClick. unbind clears all of it again. Each view is looked up as required, so
 * a missing id fails right away when the binding is built.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightWifiUpgradeActivity_ViewBinding implements Unbinder {
  private StripeLightWifiUpgradeActivity target;

  private View upgradeButView;
  private View reUpgradeBtnView;
  private View backLeftView;

  public StripeLightWifiUpgradeActivity_ViewBinding(StripeLightWifiUpgradeActivity target) {
    // Uses the window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightWifiUpgradeActivity_ViewBinding(final StripeLightWifiUpgradeActivity target,
      View source) {
    this.target = target;

    target.iconUpgrade = Utils.findRequiredViewAsType(source, R.id.icon_upgrade, "field 'iconUpgrade'", ImageView.class);
    target.iconUpgrading = Utils.findRequiredViewAsType(source, R.id.icon_upgradeing, "field 'iconUpgrading'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    View view;
    // The description string names the field and method, so a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.upgrade_but, "field 'upgradeBut' and method 'UIClick'");
    target.upgradeBut = Utils.castView(view, R.id.upgrade_but, "field 'upgradeBut'", TextView.class);
    upgradeButView = view;
    // The debouncing listener drops rapid repeat clicks before calling UIClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_upgrade_btn, "field 'reUpgradeBtn' and method 'UIClick'");
    target.reUpgradeBtn = Utils.castView(view, R.id.re_upgrade_btn, "field 'reUpgradeBtn'", TextView.class);
    reUpgradeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    // The back arrow has no field; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.iv_back_left, "method 'UIClick'");
    backLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StripeLightWifiUpgradeActivity target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconUpgrade = null;
    target.iconUpgrading = null;
    target.tvStatus = null;
    target.tvDescription = null;
    target.upgradeBut = null;
    target.reUpgradeBtn = null;

    // Removing the listeners stops the views from holding on to the activity through this binding.
    upgradeButView.setOnClickListener(null);
    upgradeButView = null;
    reUpgradeBtnView.setOnClickListener(null);
    reUpgradeBtnView = null;
    backLeftView.setOnClickListener(null);
    backLeftView = null;
  }
}
