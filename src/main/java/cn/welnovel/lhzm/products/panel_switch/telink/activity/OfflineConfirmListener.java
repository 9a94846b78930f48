/*
 * Dialog click callbacks for the panel activity: confirming leaves the activity through its
 * onBackPressed, while cancelling does nothing.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

class OfflineConfirmListener implements CommonCenterDialog3.OnClickListener {
    final PanelSwitchTelinkActivity activity;

    OfflineConfirmListener(PanelSwitchTelinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.onBackPressed();
    }

    @Override
    public void onCancel() {

    }
}
