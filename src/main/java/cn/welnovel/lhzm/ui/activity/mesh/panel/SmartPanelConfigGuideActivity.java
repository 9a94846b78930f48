/*
 * Shows a guide page with a start button. That button closes the page, but when the caller came
 * from a detail page it first opens SmartPanelSwitchSetActivity with the switch and config it
 * received. onGetBundle reads all three extras, and init only sets the status bar and the title.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

public class SmartPanelConfigGuideActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    public SmartPanelConfigInfo mSmartPanelConfigInfo;
    private SmartPanelConfigInfo.SwitchInfo mSwitchInfo;

    boolean comeFromDetailPages;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The bundle is read without a null check, so callers must always pass extras. A missing
        // key reads as false or null.
        comeFromDetailPages = bundle.getBoolean("COME_FROM_DETAIL_PAGES");
        mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
        mSwitchInfo = (SmartPanelConfigInfo.SwitchInfo) bundle.getSerializable("SwitchInfo");

    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.switch035);


    }

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_panel_confige_guide;
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.start_configuration_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.start_configuration_btn:
                // When this flag is false, the button only closes the guide.
                if (comeFromDetailPages){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SwitchInfo", mSwitchInfo);
                    bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                    startActivity(bundle, SmartPanelSwitchSetActivity.class);
                }
                // This runs in both cases, so the guide leaves the back stack after the next
                // screen has been started.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
