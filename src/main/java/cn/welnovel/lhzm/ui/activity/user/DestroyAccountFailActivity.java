/*
 * Screen shown when account deletion fails. Reset restarts the flow at DestroyAccountActivity and
 * finishes this screen, while confirm only finishes it. Neither path passes any data.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

/**
 * @describe: 注销账号
 */
public class DestroyAccountFailActivity extends BaseActivity {

    @Override
    protected int getViewId() {
        return R.layout.activity_destroy_account_fail;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
    }

    @OnClick({R.id.but_reset, R.id.but_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_reset:
                //重置
                startActivity(null,DestroyAccountActivity.class);
                // Finishing after the restart means Back from the first step does not return to
                // this failure screen.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.but_confirm:
                AppManager.getAppManager().finishActivity(this);
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }

}
