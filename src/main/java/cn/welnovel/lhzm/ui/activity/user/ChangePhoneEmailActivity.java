/*
 * Provides the screen for rebinding the account's phone number or email address. The stored
 * country abbreviation decides which one: "CN", ignoring case, means phone, and anything else
 * means email. init reads the user and country info from Hawk and sets up the labels; text_verify
 * requests a code and starts a 60-second countdown driven by Handler messages. btn_verify is
 * enabled only when two TextWatchers, sharing accountLength and codeLength, see a non-empty
 * account and a 6-character code. A successful rebinding triggers logout, and quit runs once,
 * whether reached from the logout callback or from a 10-second timeout.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.ToastUtils;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

public class ChangePhoneEmailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.text_current_phone_or_email)
    TextView text_current_phone_or_email;

    @BindView(R.id.text_verify)
    TextView text_verify;

    @BindView(R.id.btn_verify)
    TextView btn_verify;

    @BindView(R.id.edit_phone_or_email)
    EditText edit_phone_or_email;

    @BindView(R.id.edit_verify)
    EditText edit_verify;

    /**
     * Message codes for a countdown tick and for its end; the handler only needs the two values to
     * differ.
     */
    private final int MSG_START = 10000;
    private final int MSG_END = 40000;
    /**
     * Length of the countdown in seconds. currentTimes counts the ticks elapsed and is reset to 0
     * when the countdown ends.
     */
    private final int countdownSize = 60;
    private int currentTimes = 0;

    /**
     * Each watcher stores its own field's latest length here, so either watcher can decide
     * enablement using the other field's length.
     */
    private int codeLength = 0;
    private int accountLength = 0;

    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);

    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    private UserDetailInfo.UserInfo userInfo;// 当前用户信息

    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;

    /**
     * Set by quit so that logout and closing happen only once, even if both the API callback and
     * the timeout fire.
     */
    private boolean isExitedApp = false;
    private Subscription timeOutSubscription;

    /**
     * Bound to the looper of the thread that creates the activity, so the countdown messages run
     * there and may update views.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    text_verify.setClickable(false);
                    text_verify.setBackgroundResource(R.drawable.shape_e8e8e8_border_2dp);
                    text_verify.setTextColor(getResources().getColor(R.color.color_999999));
                    // Each tick re-posts itself after 1000 ms. Trace: the first MSG_START moves
                    // currentTimes from 0 to 1 and shows 59s, and so on until currentTimes is 60.
                    // At that point it resets to 0 and sends MSG_END instead, so the countdown
                    // spans about 60 seconds.
                    if (currentTimes == countdownSize) {
                        currentTimes = 0;
                        handler.sendEmptyMessage(MSG_END);
                    } else {
                        currentTimes++;
                        // The label shows the remaining seconds, computed as countdownSize minus
                        // currentTimes, for example 60 - 1 = 59.
                        text_verify.setText(getResources().getString(R.string.common_frame_007) + "(" + String.valueOf(countdownSize - currentTimes) + "s)");
                        handler.sendEmptyMessageDelayed(MSG_START, 1000);
                    }
                    break;
                // Restores the enabled look and clickability that each tick removed.
                case MSG_END:
                    text_verify.setText(getResources().getString(R.string.common_frame_190));
                    text_verify.setBackgroundResource(R.drawable.shape_509dfc_r2);
                    text_verify.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    text_verify.setClickable(true);
                    break;
            }
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_change_phone_email;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        title.setVisibility(View.GONE);
        // Both values are read from Hawk and cast. The code below dereferences them without a null
        // check, so init expects both to be present.
        userInfo = (UserDetailInfo.UserInfo) Hawk.get("hawk_user");
        currentCountryInfo = (ServerCountryConfigInfo.CountryInfo) Hawk.get("country_info");
        // Each view choice below uses the same "CN" test: phone title, hint, phone keyboard and
        // current phone number, or the email counterparts.
        text_title.setText(currentCountryInfo.getNameAbb().equalsIgnoreCase("CN") ? getResources().getString(R.string.strip127) : getResources().getString(R.string.strip128));
        edit_phone_or_email.setHint(currentCountryInfo.getNameAbb().equalsIgnoreCase("CN") ? getResources().getString(R.string.common_frame_182) : getResources().getString(R.string.safe461));
        edit_phone_or_email.setInputType(currentCountryInfo.getNameAbb().equalsIgnoreCase("CN") ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);// 输入类型：手机号或邮箱
        text_current_phone_or_email.setText(currentCountryInfo.getNameAbb().equalsIgnoreCase("CN") ? getResources().getString(R.string.strip129) + ":" + userInfo.getPhone() : getResources().getString(R.string.strip135) + ":" + userInfo.getEmail());

        // Starts disabled; only the two TextWatchers below enable it.
        btn_verify.setClickable(false);
        edit_phone_or_email.addTextChangedListener(editPhoneOrEmail);
        edit_verify.addTextChangedListener(editVerify);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * 注销超时
     */
    private void logoutTimeOut() {
        //定时检查
        timeOutSubscription = Observable.timer(10000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            // Fires 10 seconds after the logout request starts, on the main thread, so the screen
            // quits even if the request never returns.
            @Override
            public void call(Long aLong) {
                quit();
            }
        });
    }

    /**
     * 退出登录并关闭当前页面
     */
    private synchronized void quit() {
        // Returns early when the activity is already finishing or quit has already run; the method
        // is synchronized as well.
        if (isFinishing() || isExitedApp) {
            return;
        }
        isExitedApp = true;
        dismissLoading();
        // Cancels the timeout so it cannot call quit again after a callback-driven quit.
        unSubscribe(timeOutSubscription);
        showToast(getString(R.string.common_mix_114));

        // HomeUtil.logout runs first, then AppManager finishes this activity class.
        HomeUtil.logout(this);
        AppManager.getAppManager().finishActivity(ChangePhoneEmailActivity.class);
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown messages and cancels the timer, so neither touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        unSubscribe(timeOutSubscription);
        super.onDestroy();
    }

    @OnClick({R.id.text_verify, R.id.btn_verify, R.id.iv_back})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Requesting a code needs a network connection and a plausible account. In "CN" mode
            // only the length of 11 is checked, not the digits; otherwise checkEmail must match.
            case R.id.text_verify:
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.strip140);
                    return;
                } else {
                    String phoneOrEmail = edit_phone_or_email.getText().toString().trim();
                    if (currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                        if (phoneOrEmail.length() != 11) {
                            showToast(getResources().getString(R.string.strip136));
                            return;
                        }
                    } else {
                        if (!checkEmail(phoneOrEmail)) {
                            showToast(getResources().getString(R.string.strip137));
                            return;
                        }
                    }

                    getCodeRequest(phoneOrEmail);
                }
                break;
            // The same account checks run again; the code's length is not checked here because the
            // watchers only enable this button when it is 6.
            case R.id.btn_verify:
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.strip140);
                    return;
                } else {
                    String phoneOrEmail = edit_phone_or_email.getText().toString().trim();
                    String verify = edit_verify.getText().toString().trim();
                    if (currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                        if (phoneOrEmail.length() != 11) {
                            showToast(getResources().getString(R.string.strip136));
                            return;
                        }
                    } else {
                        if (!checkEmail(phoneOrEmail)) {
                            showToast(getResources().getString(R.string.strip137));
                            return;
                        }
                    }

                    changePhoneOrEmail(phoneOrEmail, verify);
                }
                break;
        }
    }

    TextWatcher editPhoneOrEmail = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            accountLength = editable.length();
            // For example, account "a" with code "12345" keeps the button disabled, while code
            // "123456" enables it.
            if (accountLength > 0 && codeLength == 6) {
                btn_verify.setClickable(true);
                btn_verify.setBackgroundResource(R.drawable.shape_519dfc_r4_btn);
            } else {
                btn_verify.setClickable(false);
                btn_verify.setBackgroundResource(R.drawable.shape_d2e4fe_r4);
            }
        }
    };

    TextWatcher editVerify = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            codeLength = editable.length();
            // Mirrors the account watcher, with the condition checked in the opposite order.
            if (codeLength == 6 && accountLength > 0) {
                btn_verify.setClickable(true);
                btn_verify.setBackgroundResource(R.drawable.shape_519dfc_r4_btn);
            } else {
                btn_verify.setClickable(false);
                btn_verify.setBackgroundResource(R.drawable.shape_d2e4fe_r4);
            }
        }
    };

    /**
     * 注销登录
     */
    private void logoutRequest() {
        // Loading is shown and the 10-second timeout starts before the request, so a hung call
        // still ends in quit.
        showLoading();
        logoutTimeOut();

        // The background download service is stopped before the logout call, whatever its outcome.
        stopService(new Intent(this, MoveDetectionVideoDownloadService.class));//注销后，停止后台下载回放录像

        mAuthApi.outLogin(Http.getUserCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo info) {
                quit();
            }

            @Override
            public void fail(int errCode) {
                // This one error code is handled like success and quits. Any other failure hides
                // loading, cancels the timeout and shows the error, leaving the screen open.
                if (errCode == 100015) {
                    quit();
                    return;
                }
                dismissLoading();
                unSubscribe(timeOutSubscription);
                ToastUtils.showToast(ChangePhoneEmailActivity.this, errCode);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCodeRequest(String phoneOrEmail) {
        showLoading();

        // The language is read from the "language" SharedPreferences file under the key
        // "system_language" and sent with the request.
        String language = SPUtils.getInstance("language").getString("system_language");

        // A missing country sends an empty abbreviation instead of failing.
        String countryAbb = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        mAuthApi.getValidateCode(6, language, phoneOrEmail, "123", countryAbb).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();
                showToast(R.string.common_frame_199);
                // The countdown starts only after the server accepts the request.
                handler.sendEmptyMessage(MSG_START);
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                // This error code shows the same message as the no-network check; other codes go
                // to ToastUtils.
                if (error == 500001)
                    showToast(getResources().getString(R.string.strip140));
                else
                    ToastUtils.showToast(mContext, error);
            }
        });
    }

    /**
     * 修改手机号或者邮箱
     */
    private void changePhoneOrEmail(String phoneOrEmail, String verify) {
        showLoading();
        String countryAbb = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        mUserApi.rebinding(Http.getUserCode(), phoneOrEmail, verify, countryAbb).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();

                // A successful rebinding always continues into logout, which ends the current
                // session and closes the screen.
                logoutRequest();
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                if (error == 500001)
                    showToast(getResources().getString(R.string.strip140));
                else
                    ToastUtils.showToast(mContext, error);
            }
        });
    }

    /**
     * 检查邮箱是否输入合法
     */
    private boolean checkEmail(String email) {
        String str = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        return Pattern.matches(str, email);
    }

    /**
     * 检查手机号码是否输入合法
     */
    private boolean checkPhone(String phone) {
        // Accepts an optional "0" or "+0" prefix followed by digits that contain at least one
        // nonzero digit. "13800000000" matches, while "000" does not.
        String str = "^(\\+?0)?([0-9]*[1-9][0-9]*)$";
        return Pattern.matches(str, phone);
    }
}
