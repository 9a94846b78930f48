/*
 * Shows the camera startup instructions screen with three actions. Back closes it, the hint button
 * opens ResetCameraActivity, and the Wi-Fi button opens CameraConfigureWifiActivity with a
 * "wifi_light_type" extra of "safety_light", then closes this screen.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.activity.camera.ResetCameraActivity;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

public class CameraStartupActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_startup;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe278);
    }

    @Override
    public void onBackPressed() {
        // The activity is removed from AppManager's tracking before the normal back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.camera_startup_hint_btn, R.id.config_wifi_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.camera_startup_hint_btn:
                // The reset screen is opened on top, so returning from it comes back here.
                startActivity(ResetCameraActivity.class);
                break;
            case R.id.config_wifi_btn://配置wifi
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "safety_light");
                startActivity(bundle, CameraConfigureWifiActivity.class);
                // This screen is closed after the Wi-Fi setup screen is launched, so back from
                // that screen skips this one.
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }
}
