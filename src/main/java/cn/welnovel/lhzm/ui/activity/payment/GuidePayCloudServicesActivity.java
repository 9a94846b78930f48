/*
 * Offers two choices for the device code from the bundle: skip, or buy cloud service. Both buttons
 * close this screen through AppManager, and pay_service first opens CloudSetmealListActivity with
 * the same device_code.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

/**
 * 引导购买云服务页面
 */
public class GuidePayCloudServicesActivity extends BaseActivity {

    /**
     * Null when the bundle lacks device_code; pay_service then does nothing and the screen stays
     * open.
     */
    public String deviceCode;

    @Override
    protected void onGetBundle(Bundle bundle) {
        deviceCode = bundle.getString("device_code");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_guide_pay_cloud_services;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe186);
    }


    @OnClick({R.id.jump_over,
            R.id.pay_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jump_over://跳过
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.pay_service://购买云服务
                if (StringUtil.isEmpty(deviceCode)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("device_code", deviceCode);
                startActivity(bundle, CloudSetmealListActivity.class);
                // Finishing right after starting the package list takes this screen off the back
                // stack, so going back from the list skips it.
                AppManager.getAppManager().finishActivity(this);
                break;

        }
    }
}
