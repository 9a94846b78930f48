/*
 * Shows a screen with a register button for a user leaving tourist mode. Tapping it stops the
 * automatic device search and opens one-tap login or the ordinary login screen, depending on SIM,
 * network and region checks. It then clears the stored user info and closes the main screen, every
 * product and product settings screen, and itself through AppManager. A flag drops repeat taps
 * until the screen resumes again.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomSetActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProSetActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomSetActivity;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampSettingActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.tourist.AutoSearchDeviceManage;
import cn.welnovel.lhzm.widget.SIMUtil;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

public class GuideTouristRegisterActivity extends BaseActivity {
    /**
     * Set on the first register tap and cleared in onResume, so taps during the transition cannot
     * open a second login screen.
     */
    private boolean isButtonClicked;

    @Override
    protected int getViewId() {
        return R.layout.activity_guide_tourist_register;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

    }

    @OnClick({R.id.btn_register})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // The guard runs before the switch, so every later tap is dropped until onResume resets
        // the flag.
        if (isButtonClicked) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_register://注册账号
                isButtonClicked = true;
                // Stops the tourist-mode auto search before leaving, since this screen moves the
                // user out of tourist mode.
                AutoSearchDeviceManage.getInstance(mContext).quit();
                // One-tap login needs all six checks to pass, tested left to right with
                // short-circuiting, so a missing SIM card skips the rest. If only the operator
                // check holds, a toast is shown and the ordinary login opens. In every other case
                // the ordinary login opens with no toast.
                if(SIMUtil.hasSIMCard(mContext)
                        && SIMUtil.isSIMCardReady(mContext)
                        && SIMUtil.hasSignal(mContext)
                        && SIMUtil.isChinaOperator(mContext)
                        && SIMUtil.isNetworkAvailable(mContext)
                        && AreaUtil.isChinaService()){
                    startActivity(bundle,OneLoginActivity.class);
                }else if(SIMUtil.isChinaOperator(mContext)){
                    showToast(getResources().getString(R.string.switch1014));
                    startActivity(bundle,LoginActivity.class);
                }else{
                    startActivity(bundle,LoginActivity.class);
                }

                // Runs after startActivity, so the login screen is already requested before the
                // old screens, including this one, are finished.
                finishActivity();
                break;
            default:
                break;
        }
    }


    private void finishActivity() {
        // User info is cleared before the screens of the old session are closed, so none of them
        // is left showing with stale data.
        HomeUtil.clearUserInfo();
        AppManager instance = AppManager.getAppManager();
        instance.finishActivity(MainActivity.class);
        instance.finishActivity(StripeLightProActivity.class);
        instance.finishActivity(StripeLightWicomActivity.class);
        instance.finishActivity(TableLampActivity.class);
        instance.finishActivity(DownLightWicomActivity.class);
        instance.finishActivity(StripeLightProSetActivity.class);
        instance.finishActivity(StripeLightWicomSetActivity.class);
        instance.finishActivity(TableLampSettingActivity.class);
        instance.finishActivity(DownLightWicomSetActivity.class);
        instance.finishActivity(GuideTouristRegisterActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the register button each time the screen returns to the foreground.
        isButtonClicked = false;
    }
}
