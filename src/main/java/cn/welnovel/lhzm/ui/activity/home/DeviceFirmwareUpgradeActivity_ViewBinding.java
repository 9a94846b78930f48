/*
 * Connects DeviceFirmwareUpgradeActivity's bound fields to the views found by id under a source
 * view, and sends clicks on btn_bottom and toolbar_back to onViewClicked. The constructor sets
 * fields and listeners, and the views that carry listeners are kept so that unbind can remove
 * them. unbind then nulls each field and listener, and it may run only once.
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

public class DeviceFirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private DeviceFirmwareUpgradeActivity target;

  /**
   * Keeps the btn_bottom view so unbind can clear its click listener.
   */
  private View view7f09015f;

  /**
   * Keeps the toolbar_back view for the same reason.
   */
  private View view7f090c0d;

  public DeviceFirmwareUpgradeActivity_ViewBinding(DeviceFirmwareUpgradeActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirmwareUpgradeActivity_ViewBinding(final DeviceFirmwareUpgradeActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if the id is absent or of another type; the quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mTvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'mTvLatestVersion'", TextView.class);
    target.mTvCurrentVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_current_version_code, "field 'mTvCurrentVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'onViewClicked'");
    target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
    view7f09015f = view;
    // The debouncing listener collapses rapid repeat clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlUpgrading = Utils.findRequiredViewAsType(source, R.id.ll_upgrading, "field 'mLlUpgrading'", LinearLayout.class);
    target.animLoading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'animLoading'", ImageView.class);
    target.ivUpgrade = Utils.findRequiredViewAsType(source, R.id.iv_upgrade, "field 'ivUpgrade'", ImageView.class);
    target.tvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'tvUpgrade'", TextView.class);
    target.upgradeState = Utils.findRequiredViewAsType(source, R.id.upgrade_state, "field 'upgradeState'", RelativeLayout.class);
    target.llFirstPage = Utils.findRequiredViewAsType(source, R.id.ll_first_page, "field 'llFirstPage'", LinearLayout.class);
    target.tvUpgradeTime = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_time, "field 'tvUpgradeTime'", TextView.class);
    target.ivDeviceUpgrade = Utils.findRequiredViewAsType(source, R.id.iv_device_upgrade, "field 'ivDeviceUpgrade'", ImageView.class);
    target.animLoadingProgress = Utils.findRequiredViewAsType(source, R.id.anim_loading_progress, "field 'animLoadingProgress'", TextView.class);
    target.rlAnimLoadingProgress = Utils.findRequiredViewAsType(source, R.id.rl_anim_loading_progress, "field 'rlAnimLoadingProgress'", RelativeLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // toolbar_back has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFirmwareUpgradeActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views after unbinding.
    target.toolbarTitle = null;
    target.mTvLatestVersion = null;
    target.mTvCurrentVersionCode = null;
    target.mBtnBottom = null;
    target.mLlUpgrading = null;
    target.animLoading = null;
    target.ivUpgrade = null;
    target.tvUpgrade = null;
    target.upgradeState = null;
    target.llFirstPage = null;
    target.tvUpgradeTime = null;
    target.ivDeviceUpgrade = null;
    target.animLoadingProgress = null;
    target.rlAnimLoadingProgress = null;
    target.tvState = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
