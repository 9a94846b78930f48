/*
 * Final screen of account deletion. Every exit path runs quit: the back arrow, the confirm button
 * and the system Back key. quit finishes the settings and account-security screens and each step
 * of the deletion flow, then logs the user out through HomeUtil.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.HomeUtil;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

/**
 * @describe: 注销账号
 */
public class DestroyAccountSuccessActivity extends BaseActivity {

    @Override
    protected int getViewId() {
        return R.layout.activity_destroy_account_success;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

    }

    @OnClick({R.id.iv_back_page, R.id.but_confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The back arrow and confirm do the same thing.
        if (id == R.id.iv_back_page || id == R.id.but_confirm) {
            quit();
        }
    }

    @Override
    public void onBackPressed() {
        // quit still runs after the default Back handling, so leaving this way also closes the
        // flow and logs out.
        super.onBackPressed();
        quit();
    }


    /**
     * Closes the earlier screens first, then this one, and logs out last.
     */
    private synchronized void quit() {
        //退出登录
        AppManager.getAppManager().finishActivity(SettingActivity.class);
        AppManager.getAppManager().finishActivity(AccountSecurityActivity.class);
        AppManager.getAppManager().finishActivity(DestroyAccountActivity.class);
        AppManager.getAppManager().finishActivity(DestroyAccountReasonActivity.class);
        AppManager.getAppManager().finishActivity(DestroyAccountVerifyActivity.class);
        AppManager.getAppManager().finishActivity(this);
        HomeUtil.logout(mContext);
    }
}
