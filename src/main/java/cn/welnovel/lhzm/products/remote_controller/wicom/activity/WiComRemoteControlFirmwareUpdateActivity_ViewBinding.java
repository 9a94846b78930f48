/*
 * Connects the firmware-update screen's layout views to fields on the activity and sends clicks on
 * five of those views to its onViewClicked method. The constructor looks up each view by id,
 * stores it in the activity's field and attaches a debouncing click listener where one is needed.
 * It also keeps each clicked view in a private field so that unbind can detach the listener later.
 * Construction must come before the fields are used, and unbind must come after that, once only.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * Implements the ButterKnife Unbinder contract, so the activity can hold this object and call
 * unbind when its views go away.
 */
public class WiComRemoteControlFirmwareUpdateActivity_ViewBinding implements Unbinder {

    /**
     * Stays non-null from construction until unbind, and unbind uses null here to detect a second
     * call.
     */
    private WiComRemoteControlFirmwareUpdateActivity target;
    /**
     * These five views are kept only so that unbind can remove the listeners set on them, since
     * those listeners capture the activity.
     */
    private View view7f090c0d;
    private View view7f09015f;
    private View view7f09020f;
    private View view7f090b2c;
    private View view7f09015c;

    /**
     * Looks views up under the window's decor view, so the activity's content must already be set,
     * or each required lookup fails.
     */
    public WiComRemoteControlFirmwareUpdateActivity_ViewBinding(WiComRemoteControlFirmwareUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and the first missing id or wrong view type throws
     * IllegalStateException with the quoted description. The activity fields assigned before that
     * point stay set.
     */
    public WiComRemoteControlFirmwareUpdateActivity_ViewBinding(final WiComRemoteControlFirmwareUpdateActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only to build the error message when toolbar_back is
        // missing.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        view7f090c0d = view;
        // The debouncing listener drops rapid repeat taps before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same onViewClicked with the tapped view, so that
                // view is the handler's only way to tell which control fired.
                target.onViewClicked(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.ivDeviceUpgrade = Utils.findRequiredViewAsType(source, R.id.iv_device_upgrade, "field 'ivDeviceUpgrade'", ImageView.class);
        target.tvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'tvLatestVersion'", TextView.class);
        target.tvCurrentVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_current_version_code, "field 'tvCurrentVersionCode'", TextView.class);
        // Bound both as the btnBottom field and as a click source.
        view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'onViewClicked'");
        target.btnBottom = Utils.castView(view, R.id.btn_bottom, "field 'btnBottom'", TextView.class);
        view7f09015f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as btn_bottom: the field and the click listener both use check_update_btn.
        view = Utils.findRequiredView(source, R.id.check_update_btn, "field 'checkUpdateBtn' and method 'onViewClicked'");
        target.checkUpdateBtn = Utils.castView(view, R.id.check_update_btn, "field 'checkUpdateBtn'", TextView.class);
        view7f09020f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llFirstPage = Utils.findRequiredViewAsType(source, R.id.ll_first_page, "field 'llFirstPage'", LinearLayout.class);

        target.animLoadingProgress = Utils.findRequiredViewAsType(source, R.id.anim_loading_progress, "field 'animLoadingProgress'", TextView.class);
        target.llUpgrading = Utils.findRequiredViewAsType(source, R.id.ll_upgrading, "field 'llUpgrading'", LinearLayout.class);
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
        // start_upgrading gets a field and a listener, and its view is kept in view7f090b2c for
        // unbind.
        view = Utils.findRequiredView(source, R.id.start_upgrading, "field 'startUpgrading' and method 'onViewClicked'");
        target.startUpgrading = Utils.castView(view, R.id.start_upgrading, "field 'startUpgrading'", TextView.class);
        view7f090b2c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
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
        // btn_again is bound only for clicks and has no field on the activity, so only
        // view7f09015c still references it.
        view = Utils.findRequiredView(source, R.id.btn_again, "method 'onViewClicked'");
        view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call finds target null and throws IllegalStateException("Bindings already
     * cleared.").
     */
    @Override
    public void unbind() {
        WiComRemoteControlFirmwareUpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first makes any further unbind fail fast, even though the
        // local copy is still used below.
        this.target = null;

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

        // Removing each listener drops the view's reference to the anonymous class, which holds
        // the activity as target.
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
