/*
 * Binds the firmware update screen's views to fields of BulbLightWifiFirmwareUpdateActivity and
 * sends clicks on five views to its onViewClicked. unbind later undoes both. The constructor looks
 * each view up by id under source and fails if a required view is missing or has the wrong type.
 * It stores each clickable view in a view7f... field so that unbind can detach its listener.
 * unbind clears target first, so a second call throws IllegalStateException, and all target view
 * fields read as null afterwards.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BulbLightWifiFirmwareUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Holds the screen until unbind; null marks the bindings as cleared.
     */
    private BulbLightWifiFirmwareUpdateActivity target;

    /**
     * These fields exist only so unbind can remove click listeners. For btn_again this field is
     * the only reference, because that view has no field in the target.
     */
    private View view7f090c0d;
    private View view7f09015f;
    private View view7f09020f;
    private View view7f090b2c;
    private View view7f09015c;

    public BulbLightWifiFirmwareUpdateActivity_ViewBinding(BulbLightWifiFirmwareUpdateActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public BulbLightWifiFirmwareUpdateActivity_ViewBinding(final BulbLightWifiFirmwareUpdateActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and the method, so a missing view produces an error that
        // says which binding needed it.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        view7f090c0d = view;
        // Each listener captures the final target, so it keeps the activity reachable until unbind
        // removes the listener. The debouncing base class suppresses repeated clicks that come in
        // quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling are found and cast in one step.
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
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // All five clickable views call the same onViewClicked with the clicked view, so that
        // method has to tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.check_update_btn, "field 'checkUpdateBtn' and method 'onViewClicked'");
        target.checkUpdateBtn = Utils.castView(view, R.id.check_update_btn, "field 'checkUpdateBtn'", TextView.class);
        view7f09020f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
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
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvLpwDeviceUpgradeHint = Utils.findRequiredViewAsType(source, R.id.tv_lpw_device_upgrade_hint, "field 'tvLpwDeviceUpgradeHint'", TextView.class);
        target.remotePage = Utils.findRequiredViewAsType(source, R.id.remote_page, "field 'remotePage'", LinearLayout.class);
        // The field name differs from the id: llUpgradeFailed is bound to R.id.upgrade_failed, so
        // search by the id when changing the layout.
        target.llUpgradeFailed = Utils.findRequiredViewAsType(source, R.id.upgrade_failed, "field 'llUpgradeFailed'", LinearLayout.class);
        target.tvTipsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_tips_describe, "field 'tvTipsDescribe'", TextView.class);
        target.tvUpdateTipsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_update_tips_describe, "field 'tvUpdateTipsDescribe'", TextView.class);
        target.tvUpdateTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_tips_title, "field 'tvUpdateTipsTitle'", TextView.class);
        target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
        target.tvFailedTipsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_failed_tips_describe, "field 'tvFailedTipsDescribe'", TextView.class);
        target.llyWakeHint = Utils.findRequiredViewAsType(source, R.id.lly_wake_hint, "field 'llyWakeHint'", LinearLayout.class);
        // btn_again is bound only for its click and is never assigned to the target.
        view = Utils.findRequiredView(source, R.id.btn_again, "method 'onViewClicked'");
        view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BulbLightWifiFirmwareUpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        // Detaching each listener drops its captured reference to the activity. Each field is then
        // nulled, so this binding holds no views either.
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
