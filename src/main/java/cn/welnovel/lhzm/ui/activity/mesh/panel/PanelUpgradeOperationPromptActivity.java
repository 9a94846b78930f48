/*
 * Shows a fixed prompt screen for panel upgrades. It sets a light status bar and a title, supplies
 * its layout, and ignores any extras passed in the bundle.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.os.Bundle;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

public class PanelUpgradeOperationPromptActivity extends BaseActivity {

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.switch1009);

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_panel_upgrade_operation_promp;
    }
}
