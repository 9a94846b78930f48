/*
 * Binds MeshFirmwareUpdateActivity's view fields and click handling to its layout. The constructor
 * looks up every view with a required lookup and assigns it to the matching activity field. It
 * attaches a listener that forwards to onViewClicked for five views: toolbar back, bottom button,
 * check-update button, start-upgrading button and the retry view. unbind clears the activity
 * fields and detaches those five listeners, and it may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshFirmwareUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MeshFirmwareUpdateActivity target;

  /**
   * Each of the five view fields holds one clickable view so unbind can remove its listener after
   * the activity fields are nulled.
   */
  private View view7f090c0d;

  private View view7f09015f;

  private View view7f09020f;

  private View view7f090b2c;

  private View view7f09015c;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set.
   */
  public MeshFirmwareUpdateActivity_ViewBinding(MeshFirmwareUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeshFirmwareUpdateActivity_ViewBinding(final MeshFirmwareUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view is not the declared type. The message string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view7f090c0d = view;
    // All five listeners call the same onViewClicked, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The first-page, upgrading, remote-page, failed and wake-hint containers are bound as
    // LinearLayout, so their layout elements must stay LinearLayout or a subclass or the bind
    // throws.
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
    // The retry view is looked up only for its click. The activity has no field for it, so
    // view7f09015c is its sole reference.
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
    MeshFirmwareUpdateActivity target = this.target;
    // Throws on a second call rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the old view tree.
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

    // Listeners are removed through the saved views because the activity fields were already
    // nulled above.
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
