/*
 * Shows the screen seen after gateway network configuration fails, and lets the user retry or
 * leave. init sets the status bar, the title and an HTML prompt. initView then reads the app-wide
 * configure mode to choose the main button's label and whether the back-to-home link is shown. On
 * a click, UIClick reads that mode again: in mode 1 the main button unwinds the setup screens
 * through backReAddDevice; otherwise switchToCompatibilityMode stores mode 1 and opens the
 * compatible-mode screen. The back key, the back icon and back-to-home all close screens through
 * AppManager, and they differ only in which search screens they also close.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.SearchDeviceOrFriendActivity;
import cn.welnovel.lhzm.ui.activity.socket.ApModeConnectDevActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureCompatibleModeActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureDefaultModeActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigurePromptActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureResultActivity;
import cn.welnovel.lhzm.ui.activity.socket.SocketConnectWiFiActivity;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

public class GatewayConfigureFailedActivity extends BaseActivity {

    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.back_home_page)
    TextView backHomePage;
    @BindView(R.id.switch_to_compatibility_mode_btn)
    TextView switchBtn;

    @Override
    protected int getViewId() {
        return R.layout.activity_gateway_configure_failed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle data) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mTvTitle.setText(getText(R.string.socket019));
        initView();
    }

    private void initView() {
        // The hub010 string is parsed as HTML, so its markup shows as styled text.
        Spanned text = StringUtil.getFromHtmlString(String.format(getString(R.string.hub010)));
        tvPrompt.setText(text);
        // mode 1: compatible mode already in use
        if(MyApplication.getApp().getConfigureMode() == 1){
            // This is the only place the back-home link is made visible, and it happens only in
            // mode 1.
            backHomePage.setVisibility(View.VISIBLE);
            switchBtn.setText(R.string.remote008);
        }else {
            switchBtn.setText(R.string.socket021);
        }
    }


    @Override
    public void onBackPressed() {
        // The setup screens are closed before super is called, so the back key leaves the whole
        // failed flow rather than only this screen. SearchDeviceOrFriendActivity and
        // SearchDeviceActivity stay open.
        backReAddDevice();
        super.onBackPressed();
    }


    @OnClick({R.id.iv_back, R.id.back_home_page, R.id.switch_to_compatibility_mode_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.back_home_page:
                quit();
                break;
            case R.id.switch_to_compatibility_mode_btn:
                // The mode is read again at click time, so the action matches the label chosen in
                // initView unless the mode has changed since then.
                if(MyApplication.getApp().getConfigureMode() == 1){
                    backReAddDevice();
                }else {
                    switchToCompatibilityMode();
                }
                break;
        }
    }

    /**
     * Closes the same list as backReAddDevice plus SearchDeviceOrFriendActivity and
     * SearchDeviceActivity, so the search screens are closed as well.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(GatewayConfigureFailedActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureResultActivity.class);
        AppManager.getAppManager().finishActivity(SocketConnectWiFiActivity.class);
        AppManager.getAppManager().finishActivity(ApModeConnectDevActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureDefaultModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureCompatibleModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigurePromptActivity.class);
        AppManager.getAppManager().finishActivity(SearchDeviceOrFriendActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(SearchDeviceActivity.class);
    }

    /**
     * Leaves SearchDeviceOrFriendActivity and SearchDeviceActivity open, so the user returns to a
     * search screen to add the device again.
     */
    private void backReAddDevice() {
        AppManager.getAppManager().finishActivity(GatewayConfigureFailedActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureResultActivity.class);
        AppManager.getAppManager().finishActivity(SocketConnectWiFiActivity.class);
        AppManager.getAppManager().finishActivity(ApModeConnectDevActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureDefaultModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureCompatibleModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigurePromptActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
    }

    /**
     * Leaves ConfigureDefaultModeActivity and AreaSearchDeviceActivity open. It closes any
     * existing ConfigureCompatibleModeActivity, so only the one started below remains.
     */
    private void switchToCompatibilityMode() {
        AppManager.getAppManager().finishActivity(GatewayConfigureFailedActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureResultActivity.class);
        AppManager.getAppManager().finishActivity(SocketConnectWiFiActivity.class);
        AppManager.getAppManager().finishActivity(ApModeConnectDevActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureCompatibleModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigurePromptActivity.class);

        // The mode is stored before the start, so the new screen and any later failure screen both
        // read 1. A second failure then offers re-adding instead of switching again.
        MyApplication.getApp().setConfigureMode(1);
        startActivity(new Intent(this,ConfigureCompatibleModeActivity.class));
    }
}
