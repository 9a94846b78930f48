/*
 * Binds the upgrade screen's views to its fields and routes clicks on the upgrade, retry and back
 * views to UIClick. The views are looked up once in the constructor and kept so that unbind can
 * detach their listeners. unbind clears every bound field and listener, and a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class GatewayFirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private GatewayFirmwareUpgradeActivity target;

  private View upgradeButView;

  private View reUpgradeBtnView;

  private View backLeftView;

  public GatewayFirmwareUpgradeActivity_ViewBinding(GatewayFirmwareUpgradeActivity target) {
    // Without an explicit source view, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GatewayFirmwareUpgradeActivity_ViewBinding(final GatewayFirmwareUpgradeActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or one of the wrong type fails with the quoted field name
    // in the message.
    target.iconUpgrade = Utils.findRequiredViewAsType(source, R.id.icon_upgrade, "field 'iconUpgrade'", ImageView.class);
    target.iconUpgrading = Utils.findRequiredViewAsType(source, R.id.icon_upgradeing, "field 'iconUpgrading'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upgrade_but, "field 'upgradeBut' and method 'UIClick'");
    target.upgradeBut = Utils.castView(view, R.id.upgrade_but, "field 'upgradeBut'", TextView.class);
    upgradeButView = view;
    // Debouncing listeners drop rapid repeat taps before they reach UIClick.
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
    // The back view gets only a click listener; the activity keeps no field for it.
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
    GatewayFirmwareUpgradeActivity target = this.target;
    // The target being null marks bindings already cleared, so unbind works exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconUpgrade = null;
    target.iconUpgrading = null;
    target.tvStatus = null;
    target.tvDescription = null;
    target.upgradeBut = null;
    target.reUpgradeBtn = null;

    // Listeners are removed so the views stop holding the activity through them.
    upgradeButView.setOnClickListener(null);
    upgradeButView = null;
    reUpgradeBtnView.setOnClickListener(null);
    reUpgradeBtnView = null;
    backLeftView.setOnClickListener(null);
    backLeftView = null;
  }
}
