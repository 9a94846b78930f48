/*
 * Binds SocketUpgradeActivity's toolbar, status image, two hint texts and two upgrade buttons from
 * a root view using ButterKnife utilities. Clicks on the back button and both upgrade buttons go
 * to the activity's UIClick. The constructor fills the activity's fields and keeps each clickable
 * view, so unbind can later detach its listener. unbind clears every field and listener, and it
 * may run only once.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SocketUpgradeActivity_ViewBinding implements Unbinder {
  private SocketUpgradeActivity target;

  private View toolbarBackView;

  private View upgradeBtnView;

  private View reUpgradeBtnView;

  public SocketUpgradeActivity_ViewBinding(SocketUpgradeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SocketUpgradeActivity_ViewBinding(final SocketUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string when the id is absent, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // DebouncingOnClickListener sends a click to doClick and filters out rapid repeat taps before
    // they reach UIClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivStatusHint = Utils.findRequiredViewAsType(source, R.id.iv_status_hint, "field 'ivStatusHint'", ImageView.class);
    target.tvUpgradeHint = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_hint, "field 'tvUpgradeHint'", TextView.class);
    target.tvUpgradeHint2 = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_hint_2, "field 'tvUpgradeHint2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upgrade_btn, "field 'upgradeBtn' and method 'UIClick'");
    target.upgradeBtn = Utils.castView(view, R.id.upgrade_btn, "field 'upgradeBtn'", TextView.class);
    upgradeBtnView = view;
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
  }

  @Override
  public void unbind() {
    SocketUpgradeActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws instead of clearing
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivStatusHint = null;
    target.tvUpgradeHint = null;
    target.tvUpgradeHint2 = null;
    target.upgradeBtn = null;
    target.reUpgradeBtn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    upgradeBtnView.setOnClickListener(null);
    upgradeBtnView = null;
    reUpgradeBtnView.setOnClickListener(null);
    reUpgradeBtnView = null;
  }
}
