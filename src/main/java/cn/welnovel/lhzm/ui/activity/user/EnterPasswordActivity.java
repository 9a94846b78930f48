/*
 * Final sign-up step: the user types a password twice, the account is registered with the account
 * and code passed in, and then the new user is logged in automatically. Each edit re-runs
 * verifyPwd(), which enables the register button only when both entries are 6 to 16 characters.
 * registerRequest then applies a stricter character check and an equality check before calling
 * toRegister. After success and a one-second pause, login, getUserInfo, loginHx and saveData run
 * as a chain, each started from the previous one's success callback.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.LoginInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.library.activity.BaseActivity;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.UmengUtils;
import com.library.widget.PasswordEditText;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册完成 输入密码页面
 */
public class EnterPasswordActivity extends BaseActivity {
    @BindView(R.id.et_first_pwd)
    PasswordEditText etFirstPwd;
    @BindView(R.id.et_second_pwd)
    PasswordEditText etSecondPwd;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.rl_result_success)
    RelativeLayout rlResultSuccess;
    @BindView(R.id.rl_result_failed)
    RelativeLayout rlResultFailed;
    /**
     * 账号
     */
    private String mAccount;
    /**
     * 验证码
     */
    private String mCode;
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    /**
     * Created with the activity on the main thread, so its delayed runnables touch views on the UI
     * thread.
     */
    Handler handler = new Handler();
    /**
     * 当前手机区号
     */
    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;
    /**
     * 当前选中的服务器
     */
    private ServerCountryConfigInfo.ConfigInfo currentServerConfig;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mAccount = bundle.getString("account");
        mCode = bundle.getString("code");
        // Both may be null if the launcher did not supply them; requests then send an empty area
        // code and nothing is saved to Hawk for them.
        currentCountryInfo = (ServerCountryConfigInfo.CountryInfo) bundle.getSerializable("current_country");
        currentServerConfig = (ServerCountryConfigInfo.ConfigInfo) bundle.getSerializable("current_server");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_enter_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        // Each field gets the default typeface and masked input.
        etFirstPwd.setTypeface(Typeface.DEFAULT);
        etFirstPwd.setTransformationMethod(new PasswordTransformationMethod());
        etSecondPwd.setTypeface(Typeface.DEFAULT);
        etSecondPwd.setTransformationMethod(new PasswordTransformationMethod());

        // One watcher serves both fields because the button state depends on both values together.
        etFirstPwd.addTextChangedListener(textWatcher);
        etSecondPwd.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.page_back, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.page_back:
                AppManager.getAppManager().finishActivity(EnterPasswordActivity.class);
                break;
            case R.id.btn_register:
                registerRequest();
                break;
        }
    }

    /**
     * 密码输入事件监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            verifyPwd();
        }
    };

    /**
     * 密码校验
     */
    private boolean[] verifyPwd() {
        String pwdStr1 = etFirstPwd.getText().toString().trim();
        String pwdStr2 = etSecondPwd.getText().toString().trim();

        boolean pwd1Ok = false;
        boolean pwd2Ok = false;
        if (!CheckUtil.isNull(pwdStr1) && pwdStr1.length() >= 6 && pwdStr1.length() <= 16)
            pwd1Ok = true;
        if (!CheckUtil.isNull(pwdStr2) && pwdStr2.length() >= 6 && pwdStr2.length() <= 16)
            pwd2Ok = true;

        if (pwd1Ok && pwd2Ok) {
            btnRegister.setEnabled(true);
            btnRegister.setBackgroundResource(R.drawable.selector_button_pressed_r100);
        } else {
            btnRegister.setEnabled(false);
            btnRegister.setBackgroundResource(R.drawable.shape_e8e8e8_border_2dp);
        }

        boolean[] flag = new boolean[]{pwd1Ok, pwd2Ok};
        return flag;
    }


    private void registerRequest() {
        String pwdStr1 = etFirstPwd.getText().toString().trim();
        String pwdStr2 = etSecondPwd.getText().toString().trim();

        // This overload also checks the character set, so "abc-def" passes the length test that
        // enabled the button but is rejected here with a toast.
        if (!verifyPwd(pwdStr1) || !verifyPwd(pwdStr2)) {
            showToast(getString(R.string.common_frame_197));
            return;
        }
        // Equality is checked only after both entries pass the format check.
        if (!CheckUtil.checkEqual(pwdStr1, pwdStr2)) {
            showToast(getString(R.string.common_mix_006));
            return;
        }
        showLoading();


        // An unknown country sends an empty abbreviation.
        String abb = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        mAuthApi.toRegister(mAccount, pwdStr1, mCode, abb)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo data) {
                        UmengUtils.regSucessEvent();
                        dismissLoading();
                        rlResultSuccess.setVisibility(View.VISIBLE);
                        rlResultFailed.setVisibility(View.GONE);
                        // The success banner stays for one second, then is hidden and login runs
                        // with the account and first password just registered.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlResultSuccess.setVisibility(View.GONE);
                                login(mAccount, pwdStr1);
                            }
                        }, 1000);
                    }

                    @Override
                    public void fail(int errorCode) {
                        UmengUtils.regFailEvent();
                        dismissLoading();
                        rlResultSuccess.setVisibility(View.GONE);
                        rlResultFailed.setVisibility(View.VISIBLE);
                        // The failure banner hides after 1.5 seconds and the user stays here to
                        // tap register again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlResultFailed.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                });
    }

    /**
     * 密码校验
     */
    private boolean verifyPwd(String pwd) {
        // Null or empty fails before the regex; otherwise the whole string must be 6 to 16
        // letters, digits or underscores, so "pass_123" matches and "pass 123" does not.
        if (StringUtil.isEmpty(pwd))
            return false;

        String regex = "[a-zA-Z0-9_]{6,16}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }

    /**
     * The loading indicator stays up through login, getUserInfo and loginHx, and each failure
     * branch dismisses it. The country and server choices are saved only after the server accepts
     * the login.
     */
    private void login(String account, String psd) {
        showLoading();
        showToast(R.string.common_mix_420);

        String abb = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        mAuthApi.userLogin(account, psd, abb)
                .enqueue(new CallBack<LoginInfo>() {
                    @Override
                    public void success(LoginInfo data) {
                        if (data != null) {
                            if (currentCountryInfo != null) {
                                Hawk.put("country_info", currentCountryInfo);
                            }
                            if (currentServerConfig != null) {
                                Hawk.put("server_config_info", currentServerConfig);
                            }
                            // The user code and token go into the shared Http fields before the
                            // profile request is made.
                            Http.user_code = data.getUserCode();
                            Http.user_token = data.getToken();
                            getUserInfo(data.getToken(), data.getUserCode());
                        } else {
                            dismissLoading();
                            showToast(R.string.common_mix_124);
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    /**
     * token is not sent here; it is only passed on to loginHx and then saveData.
     */
    private void getUserInfo(String token, String userCode) {
        mAuthApi.getUserInfo(userCode)
                .enqueue(new CallBack<UserDetailInfo>() {
                    @Override
                    public void success(UserDetailInfo data) {
                        if (data != null) {
                            loginHx(token, data);
                        } else {
                            dismissLoading();
                            showToast(R.string.common_mix_124);
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    /**
     * A missing profile or empty HxId ends the flow with the same toast used for other login
     * failures. Otherwise the EMClient login runs on the ThreadPoolManager pool, and success
     * switches back to the UI thread before saveData touches views and activities.
     */
    private void loginHx(String token, UserDetailInfo response) {
        UserDetailInfo.UserInfo userInfo = response.getUserInfo();
        if (userInfo == null) {
            showToast(getString(R.string.common_mix_124));
            dismissLoading();
        } else if (TextUtils.isEmpty(userInfo.getHxId())) {
            showToast(getString(R.string.common_mix_124));
            dismissLoading();
        } else {
            ThreadPoolManager.getInstance().execute(() -> EMClient.getInstance().login(userInfo.getHxId(), "123456", new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> saveData(token, response.getUserInfo()));
                }

                @Override
                public void onProgress(int progress, String status) {
                    Logger.e("==login file onProgress=" + status);
                }

                @Override
                public void onError(int code, String message) {
                    Logger.e("==login file onError=" + message);
                    showToast(getString(R.string.common_mix_124));
                    dismissLoading();
                }
            }));
        }
    }

    /**
     * Saves the session through HomeUtil before opening MainActivity, then closes this page,
     * RegisterActivity and LoginActivity, so pressing back from the main screen does not return to
     * the sign-up flow.
     */
    private void saveData(String token, UserDetailInfo.UserInfo userInfo) {
        HomeUtil.saveUserInfo(token, userInfo);
        startActivity(MainActivity.class);
        AppManager.getAppManager().finishActivity(EnterPasswordActivity.class);
        AppManager.getAppManager().finishActivity(RegisterActivity.class);
        AppManager.getAppManager().finishActivity(LoginActivity.class);
    }
}
