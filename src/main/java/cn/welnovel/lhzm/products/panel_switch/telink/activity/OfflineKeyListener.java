/*
 * Key listener for the panel activity's mOfflineHelpDialog that turns a first back press on that
 * dialog into leaving the activity.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OfflineKeyListener implements DialogInterface.OnKeyListener {
    final PanelSwitchTelinkActivity activity;

    OfflineKeyListener(PanelSwitchTelinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && activity.mOfflineHelpDialog.isShowing()) {
            activity.mOfflineHelpDialog.cancel();
            activity.onBackPressed();
        }
        // Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
        return false;
    }
}
