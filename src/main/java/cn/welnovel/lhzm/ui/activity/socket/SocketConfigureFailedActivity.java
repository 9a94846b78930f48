/*
 * Shows the screen reached when socket configuration fails and offers two ways out, each closing
 * screens of the add-device flow through AppManager. Back navigation and the return button close
 * the flow as far as AreaSearchDeviceActivity. The compatibility button closes a shorter set of
 * screens, sets the application's configure mode to 1 and opens a new
 * ConfigureCompatibleModeActivity.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

public class SocketConfigureFailedActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.switch_to_compatibility_mode_btn)
    TextView switchToCompatibilityModeBtn;
    @BindView(R.id.return_to_re_add_device_btn)
    TextView returnToReAddDeviceBtn;

    /**
     * No extras are read; the screen needs no input from its caller.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_socket_configure_failed;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Switches the status bar to light mode, then takes the title from a string resource.
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket019));
    }

    @Override
    public void onBackPressed() {
        backReAddDevice();
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.switch_to_compatibility_mode_btn, R.id.return_to_re_add_device_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Routes the toolbar arrow through onBackPressed so it takes the same path as the
                // system back key.
                onBackPressed();
                break;
            case R.id.switch_to_compatibility_mode_btn:
                switchToCompatibilityMode();
                break;
            case R.id.return_to_re_add_device_btn:
                backReAddDevice();
                break;
        }
    }

    /**
     * 返回重新添加设备
     */
    private void backReAddDevice() {
        AppManager.getAppManager().finishActivity(SocketConfigureFailedActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureResultActivity.class);
        AppManager.getAppManager().finishActivity(SocketConnectWiFiActivity.class);
        AppManager.getAppManager().finishActivity(ApModeConnectDevActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureDefaultModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureCompatibleModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigurePromptActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
    }

    /**
     * 切换兼容模式
     */
    private void switchToCompatibilityMode() {
        AppManager.getAppManager().finishActivity(SocketConfigureFailedActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureResultActivity.class);
        AppManager.getAppManager().finishActivity(SocketConnectWiFiActivity.class);
        AppManager.getAppManager().finishActivity(ApModeConnectDevActivity.class);
        // Any existing compatible-mode screen is closed here, before a new one is started below.
        AppManager.getAppManager().finishActivity(ConfigureCompatibleModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigurePromptActivity.class);
        // Stored on the application before startActivity, so the value is already set when the new
        // screen starts.
        MyApplication.getApp().setConfigureMode(1);
        Intent intent = new Intent(this, ConfigureCompatibleModeActivity.class);
        startActivity(intent);
    }
}
