/*
 * Lets a user who has already been verified set a new password, then signs them in with it. The
 * account, the verification code and the chosen country and server arrive in the launch bundle. As
 * the user types, both password fields are checked to enable the confirm button, and stricter
 * checks run on confirm. A successful reset shows a success banner for one second, then runs
 * userLogin, getUserInfo and the EMClient chat login in turn, each starting only from the previous
 * step's success callback. At the end it saves the user and opens the main screen; any failing
 * step dismisses the loading indicator and shows a toast.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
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
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.widget.PasswordEditText;
import com.orhanobut.hawk.Hawk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity {

    public static final String TAG = "ResetPasswordActivity";

    @BindView(R.id.et_first_pwd)
    PasswordEditText etFirstPwd;
    @BindView(R.id.et_second_pwd)
    PasswordEditText etSecondPwd;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.su_result)
    ImageView suResult;
    @BindView(R.id.tv_result_success)
    TextView tvResultSuccess;
    @BindView(R.id.rl_result_success)
    RelativeLayout rlResultSuccess;
    @BindView(R.id.fa_result)
    ImageView faResult;
    @BindView(R.id.tv_result_failed)
    TextView tvResultFailed;
    @BindView(R.id.rl_result_failed)
    RelativeLayout rlResultFailed;


    /**
     * Created when the activity is constructed on the main thread, so the delayed banner-hiding
     * runnables posted to it run on the UI thread.
     */
    Handler handler = new Handler();

    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);

    /**
     * Passed unchanged to resetPassword, and mAccount is reused for the follow-up login; either is
     * null if the launching bundle lacked its key.
     */
    private String mAccount, mCode;


    /**
     * The country abbreviation is sent with the reset and login requests; both objects are
     * persisted to Hawk only after a login returns a body.
     */
    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;
    private ServerCountryConfigInfo.ConfigInfo currentServerConfig;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Keys must match the ones the launching screen used; a missing key leaves the field null.
        mAccount = bundle.getString("account");
        mCode = bundle.getString("code");
        currentCountryInfo = (ServerCountryConfigInfo.CountryInfo) bundle.getSerializable("current_country");
        currentServerConfig = (ServerCountryConfigInfo.ConfigInfo) bundle.getSerializable("current_server");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);

        etFirstPwd.setTypeface(Typeface.DEFAULT);
        etFirstPwd.setTransformationMethod(new PasswordTransformationMethod());

        etSecondPwd.setTypeface(Typeface.DEFAULT);
        etSecondPwd.setTransformationMethod(new PasswordTransformationMethod());

        // One watcher serves both fields, so editing either one re-evaluates the pair and the
        // button state always reflects both.
        etFirstPwd.addTextChangedListener(textWatcher);
        etSecondPwd.addTextChangedListener(textWatcher);


    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            verifyPwd();
        }
    };

    /**
     * Length-only check for the button state: each trimmed value must be 6 to 16 characters. For
     * example "abc12" (5) keeps the button disabled, while "abc123" enables it once the other
     * field also passes. The result array is [first ok, second ok]; character rules are left to
     * the regex overload on confirm.
     */
    private boolean[] verifyPwd() {

        String pwd1_str = etFirstPwd.getText().toString().trim();
        String pwd2_str = etSecondPwd.getText().toString().trim();

        boolean pwd1, pwd2;
        pwd1 = !CheckUtil.isNull(pwd1_str) && pwd1_str.length()>=6 && pwd1_str.length()<=16;
        pwd2 = !CheckUtil.isNull(pwd2_str) && pwd2_str.length()>=6 && pwd2_str.length()<=16;

        if (pwd1 && pwd2) {
            btnConfirm.setEnabled(true);
            btnConfirm.setBackgroundResource(R.drawable.selector_button_pressed_r100);
        } else {
            btnConfirm.setEnabled(false);
            btnConfirm.setBackgroundResource(R.drawable.shape_e8e8e8_border_2dp);
        }

        return new boolean[]{pwd1, pwd2};
    }

    /**
     * Stricter check run on confirm: the whole string must be 6 to 16 letters, digits or
     * underscores. "abc_123" passes, while "abc-123" or any 17-character string fails. Empty input
     * returns false before the pattern is compiled, and the pattern is compiled on every call.
     */
    private boolean verifyPwd(String pwd){
        if(StringUtil.isEmpty(pwd)){
            return false;
        }
        String rex = "[a-zA-Z0-9_]{6,16}";

        // compile regex to pattern
        Pattern pattern = Pattern.compile(rex);

        // check input validation with pattern
        Matcher match = pattern.matcher(pwd);
        return  match.matches();
    }


    @OnClick({R.id.btn_confirm,R.id.page_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                //点击确定
                resetPasswordRequest();
                break;
                case R.id.page_back:
                    AppManager.getAppManager().finishActivity(ResetPasswordActivity.class);
                    break;
        }
    }

    /**
     * 设置密码
     */
    private void resetPasswordRequest() {

        // Re-reads and trims both fields instead of relying on the button state, which only
        // guarantees length; "  abc123 " is treated as "abc123".
        String first = etFirstPwd.getText().toString().trim();
        String second = etSecondPwd.getText().toString().trim();

        // The format check comes before the equality check, so a bad character reports the format
        // message even when both entries match.
        if(!verifyPwd(first)||!verifyPwd(second)){
            showToast(getString(R.string.common_frame_197));
            return;
        }

        if (!CheckUtil.checkEqual(first, second)) { // 两次密码输入一致
            showToast(getString(R.string.common_mix_006));
            return;
        }

        // Both callbacks below must dismiss this loading indicator.
        showLoading();

        // With no country selected, an empty string is sent rather than null.
        String currentCountryCode = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        mAuthApi.resetPassword(mAccount, first, mCode, currentCountryCode).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

                dismissLoading();

                rlResultSuccess.setVisibility(View.VISIBLE);
                tvResultSuccess.setText(R.string.common_frame_016);
                rlResultFailed.setVisibility(View.GONE);

                // After one second the banner hides and login starts with the password just set;
                // first is effectively final, so the runnable can capture it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlResultSuccess.setVisibility(View.GONE);
                        login(first);
                    }
                }, 1000);
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();

                rlResultSuccess.setVisibility(View.GONE);
                rlResultFailed.setVisibility(View.VISIBLE);
                tvResultFailed.setText(R.string.common_frame_017);

                // The failure banner hides after 1.5 seconds and the user stays on this screen to
                // try again.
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
     * The loading indicator stays up across login, getUserInfo and loginHx; each failure branch
     * dismisses it, and on success it is dismissed only after the chat login.
     */
    private void login(String pwd) {
        showLoading();
        showToast(R.string.common_mix_420);

        String currentCountryCode = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        mAuthApi.userLogin(mAccount, pwd, currentCountryCode).enqueue(new CallBack<LoginInfo>() {
            @Override
            public void success(final LoginInfo loginInfo) {
                if (loginInfo != null) {
                    if (currentCountryInfo != null) {
                        Hawk.put("country_info", currentCountryInfo);
                    }
                    if (currentServerConfig != null) {
                        Hawk.put("server_config_info", currentServerConfig);
                    }
                    // The code and token are written to Http's static fields before getUserInfo is
                    // called, so they are set for the rest of the chain.
                    Http.user_code = loginInfo.getUserCode();
                    Http.user_token = loginInfo.getToken();
                    getUserInfo(loginInfo.getToken(), loginInfo.getUserCode(), mAccount);
                } else {
                    dismissLoading();
                    showToast(R.string.common_mix_124);
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }


    /**
     * Fetches the profile by user code; the token and account are carried through so the final
     * step can save the session.
     */
    private void getUserInfo(final String token, String userCode, final String account) {
        mAuthApi.getUserInfo(userCode).enqueue(new CallBack<UserDetailInfo>() {
            @Override
            public void success(final UserDetailInfo userDetailInfo) {
                if (userDetailInfo != null) {
                    loginHx(token, userDetailInfo, account);
                } else {
                    dismissLoading();
                    showToast(R.string.common_mix_124);
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }

    /**
     * The chain stops with the generic error toast unless the profile has user info with a
     * non-empty chat id.
     */
    private void loginHx(final String token, UserDetailInfo userDetailInfo, String account) {
        final UserDetailInfo.UserInfo userInfo = userDetailInfo.getUserInfo();
        if (userInfo == null) {
            showToast(getString(R.string.common_mix_124));
            dismissLoading();
            return;
        }
        if (CheckUtil.isNull(userInfo.getHxId())) {
            showToast(getString(R.string.common_mix_124));
            dismissLoading();
            return;
        }

        // The chat login runs on a thread-pool worker, and its callbacks hop back with
        // runOnUiThread before touching the loading view or starting activities.
        ThreadPoolManager.getInstance().execute(() -> EMClient.getInstance().login(userInfo.getHxId(), "123456", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                LogUtil.e(TAG + " currentThread:"+Thread.currentThread());

                runOnUiThread(() -> {
                    dismissLoading();
                    saveData(token, userInfo);
                });

            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> {
                    dismissLoading();
                    showToast(getString(R.string.common_mix_124));
                });
            }
        }));

    }


    /**
     * Persists the session through HomeUtil and opens the main screen, then finishes the
     * forget-password, login and reset screens so none remain on the activity stack behind it.
     */
    private void saveData(String token, UserDetailInfo.UserInfo userInfo) {
        HomeUtil.saveUserInfo(token, userInfo);
        startActivity(MainActivity.class);
        AppManager.getAppManager().finishActivity(ForgetPasswordActivity.class);
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        AppManager.getAppManager().finishActivity(ResetPasswordActivity.class);
    }
}
