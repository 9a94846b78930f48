/*
 * Settings screen that shows the push-message switches from the user stored in Hawk under
 * "hawk_user" and the connection mode fetched from the server. It also opens sub-screens and logs
 * the user out. Toggling message receiving updates the server, then the stored user and the push
 * registration. The mode label is set both by getAppMode and by SeletedAppModeEvent; mode 2 picks
 * one label and any other value the other. Logout races the outLogin request against a 10-second
 * timer, and whichever finishes first calls quit, which runs its body only once.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.event.SeletedAppModeEvent;
import cn.welnovel.lhzm.push.PushManager;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;
import com.rich.oauth.core.RichAuth;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.cb_message_receive)
    CheckBox mCbMessageReceive;
    @BindView(R.id.cb_message_panel)
    CheckBox mCbMessagePanel;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    /**
     * Set inside quit so that a second call, from the timer or the server callback, returns early.
     */
    private boolean isExitedApp = false;
    /**
     * Latest profile from getAppMode; it stays null until that request succeeds, and it is never
     * fetched when logged out.
     */
    private UserDetailInfo userDetailInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        UserDetailInfo.UserInfo userInfo = (UserDetailInfo.UserInfo) Hawk.get("hawk_user");

        getAppMode();

        // A stored value of 2 means off, and any other value means on. Each time the screen opens,
        // the push registration is re-applied to match the stored setting.
        if (userInfo != null) {
            if (userInfo.getMesReceive() == 2) {
                mCbMessageReceive.setChecked(false);
                noReceiveMsg();
            } else {
                mCbMessageReceive.setChecked(true);
                receiveMsg();
            }
            if (userInfo.getMesPanel() == 2) {
                mCbMessagePanel.setChecked(false);
            } else {
                mCbMessagePanel.setChecked(true);
            }
        }

    }

    /**
     * 不接收消息推送
     */
    private void noReceiveMsg() {
        PushManager.getInstance().deleteAlias(Http.getUserCode());
        PushManager.getInstance().disablePush();
    }

    /**
     * 接收消息推送
     */
    private void receiveMsg() {
        // Re-reads the stored user; if there is none, push is not enabled.
        UserDetailInfo.UserInfo userInfo = (UserDetailInfo.UserInfo) Hawk.get("hawk_user");
        if (userInfo != null) {
            PushManager.getInstance().enablePush();
            PushManager.getInstance().setAlias(userInfo.getOnlyCode());
        }
    }

    @OnClick({R.id.account_security, R.id.ll_language, R.id.cb_message_receive, R.id.cb_message_panel,
        R.id.about_btn, R.id.outlogin, R.id.wifi_lamp_set_2, R.id.wifi_lamp_set, R.id.connect_mode})
    public void onViewClicked(View view) {
        boolean checked;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_language:
                bundle.putInt("from", 1);
                startActivity(bundle, LanguageChoiceActivity.class);
                break;
            case R.id.cb_message_receive:
                // The checkbox has already toggled when the click arrives, so isChecked is the new
                // state: checked sends 1 and unchecked sends 2. The second argument 1 selects the
                // receive-messages setting.
                updateInfoRequest(mCbMessageReceive.isChecked()?1:2, 1);
                break;
            case R.id.cb_message_panel:
                checked = mCbMessagePanel.isChecked();
                break;
            case R.id.about_btn:
                startActivity(null, AboutUsActivity.class);
                break;
            case R.id.outlogin:
                logoutRequest();
                break;
            case R.id.account_security:
                startActivity(null, AccountSecurityActivity.class);
                break;
            case R.id.wifi_lamp_set_2:
                startActivity(null, SigmeshLampSetActivity.class);
                break;
            case R.id.wifi_lamp_set:
                startActivity(null, WIFILampSetActivity.class);
                break;
            case R.id.connect_mode:
                // The current mode is passed only once the profile has loaded; otherwise the
                // bundle lacks the key.
                if (userDetailInfo != null) {
                    bundle.putInt("bundle_key_aap_mode", userDetailInfo.getUserInfo().getConnectMode());
                }

                startActivity(bundle, AppModeSettingActivity.class);

                break;
        }
    }

    public void getAppMode() {

        // When logged out, no request is made and the label keeps its layout text.
        if (!HomeUtil.isLogin()) {
            return;
        }

        mAuthApi.getUserInfo(Http.getUserCode()).enqueue(new CallBack<UserDetailInfo>() {
            @Override
            public void success(UserDetailInfo userDetailInfo) {

                SettingActivity.this.userDetailInfo = userDetailInfo;

                tvMode.setText(getString(userDetailInfo.getUserInfo().getConnectMode() == 2 ? R.string.common_frame_526 : R.string.common_frame_524));

            }

            @Override
            public void fail(int errCode) {

            }
        });

    }

    /**
     * Delivered on the main thread. Updating the cached profile means a later tap on connect_mode
     * passes the newly chosen mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeletedAppModeEvent(SeletedAppModeEvent event) {
        int connectMode = event.modeId;
        // user info may not have loaded yet
        if (userDetailInfo != null) {
            userDetailInfo.getUserInfo().setConnectMode(connectMode);
        }

        tvMode.setText(getString(connectMode == 2 ? R.string.common_frame_526 : R.string.common_frame_524));
    }

    /**
     * @param type 1 代表接收消息  2表示消息面板
     */
    private void updateInfoRequest(final int flag, final int type) {
        showLoading();
        mUserApi.updateUserInfoNew(Http.getUserCode(), null, null, null,
            null, null, null, null, null, null, null, String.valueOf(flag)).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();
                showToast(getString(R.string.common_mix_117));
                UserDetailInfo.UserInfo userInfo = (UserDetailInfo.UserInfo) Hawk.get("hawk_user");
                if (userInfo != null) {
                    if (type == 1) {//接收消息
                        userInfo.setMesReceive(flag);
                        if (userInfo.getMesReceive() == 1) {
                            receiveMsg();
                        } else {
                            noReceiveMsg();
                        }
                    } else if (type == 2) {//消息面板
                        dismissLoading();
                    }
                    Hawk.put("hawk_user", userInfo);
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(SettingActivity.this, errCode);
            }
        });
    }

    /**
     * The logout timer; it is cancelled by a non-quitting failure, by quit and by onDestroy.
     */
    private Subscription timeOutSubscription;

    /**
     * 退出登录
     */
    private void logoutRequest() {
        // The timer starts before the request, so a stalled request still ends in quit after 10
        // seconds; the download service is stopped regardless of the outcome.
        showLoading();
        logoutTimeOut();
        stopService(new Intent(this, MoveDetectionVideoDownloadService.class));
        mAuthApi.outLogin(Http.getUserCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                quit();
            }

            @Override
            public void fail(int errCode) {

                // Error code 100015 is handled like success and proceeds to quit.
                if (errCode == 100015) {
                    quit();
                    return;
                }
                // For any other error the timer is cancelled, so the user stays logged in and sees
                // the error.
                dismissLoading();
                unSubscribe(timeOutSubscription);
                ToastUtils.showToast(SettingActivity.this, errCode);
            }
        });
    }

    /**
     * 退出登陆的超时时间
     */
    private void logoutTimeOut() {
        // Observed on the main thread, so quit runs on the UI thread just like the HTTP callbacks.
        timeOutSubscription = Observable.timer(10 * 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                quit();
            }
        });
    }

    /**
     * Being synchronized and setting isExitedApp make the logout body run only once, even when the
     * timer and the server response both arrive; it is also skipped while the activity is
     * finishing.
     */
    private synchronized void quit() {
        if (isFinishing() || isExitedApp) {
            return;
        }
        isExitedApp = true;
        dismissLoading();
        unSubscribe(timeOutSubscription);
        showToast(getString(R.string.common_mix_114));
        HomeUtil.logout(this);

        AppManager.getAppManager().finishActivity(SettingActivity.class);

        RichAuth.getInstance().delscrip(mContext);


    }

    @Override
    public void onDestroy() {
        // Cancels a pending timer so that quit cannot fire after the activity is destroyed.
        unSubscribe(timeOutSubscription);
        super.onDestroy();
    }
}
