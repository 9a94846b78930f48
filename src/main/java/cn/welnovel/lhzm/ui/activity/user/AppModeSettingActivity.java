/*
 * Lets the user switch the account's connect mode between 1 and 2. The mode passed in marks the
 * current row. A tap on the other row calls the server first, and only on success updates the
 * screen, the cached user under "hawk_user", and listeners through the event bus, then closes.
 * Failure keeps the old mode and shows the error.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.event.SeletedAppModeEvent;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

/**
 * The account's connect mode, 1 or 2 (passed in as "bundle_key_aap_mode"). Picking the other one
 * saves it on the server, then tells the settings screen through SeletedAppModeEvent and closes.
 */
public class AppModeSettingActivity extends BaseActivity implements View.OnClickListener {
    private final AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    /**
     * Always 1 or 2; onGetBundle and onClick map every other value to 1.
     */
    private int mMode = 1;
    private ImageView ivMode1;
    private ImageView ivMode2;

    @Override
    protected int getViewId() {
        return R.layout.activity_app_mode_setting;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Any value other than 2, a missing key included, gives mode 1.
        mMode = bundle.getInt("bundle_key_aap_mode", 1) == 2 ? 2 : 1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_522);
        ivMode1 = findViewById(R.id.iv_mode_1);
        ivMode2 = findViewById(R.id.iv_mode_2);
        findViewById(R.id.rl_mode_1).setOnClickListener(this);
        findViewById(R.id.rl_mode_2).setOnClickListener(this);
        showMode();
    }

    private void showMode() {
        ivMode1.setImageResource(mMode == 1 ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivMode2.setImageResource(mMode == 2 ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the mode-2 row counts as mode 1.
        int mode = view.getId() == R.id.rl_mode_2 ? 2 : 1;
        // Tapping the mode already set sends no request.
        if (mode == mMode) return;
        showLoading();
        mAuthApi.updateConnectMode(Http.getUserCode(), mode).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();
                // Set only after the server accepts, so a failure never shows a mode the server
                // lacks.
                mMode = mode;
                showMode();
                UserDetailInfo.UserInfo userInfo = Hawk.get("hawk_user");
                if (userInfo != null) {
                    // Keeps the cached user in step with the server for screens that read
                    // "hawk_user".
                    userInfo.setConnectMode(mode);
                    Hawk.put("hawk_user", userInfo);
                }
                EventBus.getDefault().post(new SeletedAppModeEvent(mode));
                finish();
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(AppModeSettingActivity.this, errCode);
            }
        });
    }
}
