/*
 * Connects the views of the firmware update screen to fields of TopLightWifiFirmwareUpdateActivity
 * and sends clicks on five of them to its onViewClicked. The constructor finds each view in the
 * source tree and assigns it, or attaches a debouncing click listener, or does both. The five
 * clickable views are also kept in fields here so that unbind can later detach their listeners.
 * Calls must go in order: bind once, then unbind once. A second unbind throws.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TopLightWifiFirmwareUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null as a marker that bindings were
   * cleared.
   */
  private TopLightWifiFirmwareUpdateActivity target;

  /**
   * Each view field below holds a view that received a listener, so unbind can remove that
   * listener even after the activity's own fields are nulled.
   */
  private View view7f090c0d;

  private View view7f09015f;

  private View view7f09020f;

  private View view7f090b2c;

  private View view7f09015c;

  public TopLightWifiFirmwareUpdateActivity_ViewBinding(
      TopLightWifiFirmwareUpdateActivity target) {
    // Binds against the window's decor view, so every required view must already be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public TopLightWifiFirmwareUpdateActivity_ViewBinding(
      final TopLightWifiFirmwareUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the view is missing, so a layout
    // without any of these views stops binding at that point.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view7f090c0d = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked runs at most once per
    // burst. The handler receives the clicked view, so onViewClicked must tell the buttons apart
    // by view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener, so they need no field
    // here.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivDeviceUpgrade = Utils.findRequiredViewAsType(source, R.id.iv_device_upgrade, "field 'ivDeviceUpgrade'", ImageView.class);
    target.tvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'tvLatestVersion'", TextView.class);
    target.tvCurrentVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_current_version_code, "field 'tvCurrentVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'onViewClicked'");
    target.btnBottom = Utils.castView(view, R.id.btn_bottom, "field 'btnBottom'", TextView.class);
    view7f09015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update_btn, "field 'checkUpdateBtn' and method 'onViewClicked'");
    target.checkUpdateBtn = Utils.castView(view, R.id.check_update_btn, "field 'checkUpdateBtn'", TextView.class);
    view7f09020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFirstPage = Utils.findRequiredViewAsType(source, R.id.ll_first_page, "field 'llFirstPage'", LinearLayout.class);
    target.animLoadingProgress = Utils.findRequiredViewAsType(source, R.id.anim_loading_progress, "field 'animLoadingProgress'", TextView.class);
    target.llUpgrading = Utils.findRequiredViewAsType(source, R.id.ll_upgrading, "field 'llUpgrading'", LinearLayout.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_upgrading, "field 'startUpgrading' and method 'onViewClicked'");
    target.startUpgrading = Utils.castView(view, R.id.start_upgrading, "field 'startUpgrading'", TextView.class);
    view7f090b2c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLpwDeviceUpgradeHint = Utils.findRequiredViewAsType(source, R.id.tv_lpw_device_upgrade_hint, "field 'tvLpwDeviceUpgradeHint'", TextView.class);
    target.remotePage = Utils.findRequiredViewAsType(source, R.id.remote_page, "field 'remotePage'", LinearLayout.class);
    target.llUpgradeFailed = Utils.findRequiredViewAsType(source, R.id.upgrade_failed, "field 'llUpgradeFailed'", LinearLayout.class);
    target.tvTipsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_tips_describe, "field 'tvTipsDescribe'", TextView.class);
    target.tvUpdateTipsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_update_tips_describe, "field 'tvUpdateTipsDescribe'", TextView.class);
    target.tvUpdateTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_tips_title, "field 'tvUpdateTipsTitle'", TextView.class);
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
    target.tvFailedTipsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_failed_tips_describe, "field 'tvFailedTipsDescribe'", TextView.class);
    target.llyWakeHint = Utils.findRequiredViewAsType(source, R.id.lly_wake_hint, "field 'llyWakeHint'", LinearLayout.class);
    // The retry button only gets a click handler, with no activity field, so the held reference is
    // the only one kept.
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'onViewClicked'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopLightWifiFirmwareUpdateActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here, so code in the activity must
    // not touch these views after unbind.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivDeviceUpgrade = null;
    target.tvLatestVersion = null;
    target.tvCurrentVersionCode = null;
    target.btnBottom = null;
    target.checkUpdateBtn = null;
    target.llFirstPage = null;
    target.animLoadingProgress = null;
    target.llUpgrading = null;
    target.ivGif = null;
    target.startUpgrading = null;
    target.tvLpwDeviceUpgradeHint = null;
    target.remotePage = null;
    target.llUpgradeFailed = null;
    target.tvTipsDescribe = null;
    target.tvUpdateTipsDescribe = null;
    target.tvUpdateTipsTitle = null;
    target.tvTipsTitle = null;
    target.tvFailedTipsDescribe = null;
    target.llyWakeHint = null;

    // Each stored view has its listener removed before its reference is dropped, so later clicks
    // cannot reach the activity.
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f09020f.setOnClickListener(null);
    view7f09020f = null;
    view7f090b2c.setOnClickListener(null);
    view7f090b2c = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
  }
}
