/*
 * Runs a login screen where the user enters a phone number or email, requests a one-time code and
 * signs in with it. On start it restores the cached country and server choice from Hawk, or picks
 * a default country by language. It then fetches the server/country config list, matches the
 * country's server id to a server entry, points Http at that server's URL and loads linked
 * agreement text. Text watchers keep the get-code and login buttons in step with the input. Login
 * is a chain: code login, then user details, then a Hyphenate EMClient sign-in on a pool thread,
 * then saving the user and opening MainActivity.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.LoginInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.event.RequestServerCountryConfigEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.receiver.NetWorkChangReceiver;
import cn.welnovel.lhzm.ui.activity.user.RegisterActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.WifiUtils;
import cn.welnovel.lhzm.widget.CountDownTextView;
import cn.welnovel.lhzm.widget.SIMUtil;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.cyvelia.umenglib.UmengManager;
import com.library.activity.BaseActivity;
import com.library.api.AppApi;
import com.library.dto.ServerCountryConfigInfo;
import com.library.dto.WebInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.listener.LocationAddressListener;
import com.library.utils.AppInfoUtil;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.LocationUtils;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerificationCodeLoginActivity extends BaseActivity {
    private static final String TAG = VerificationCodeLoginActivity.class.getSimpleName();
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.cb_rule)
    CheckBox mCbRule;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.et_num_code)
    EditText mEtNumCode;
    @BindView(R.id.tv_get_code)
    CountDownTextView mTvGetCode;
    @BindView(R.id.time_zone)
    TextView timeZone;
    @BindView(R.id.back_one_login)
    ImageView backOneLogin;
    /**
     * True only when the account is non-empty and the code has at least 6 characters. Recomputed
     * by setClickable and checked before checkCodeRequest is sent.
     */
    private boolean clickableNext;
    /**
     * Whether the get-code button is active. Set directly by initView for a cached account and by
     * the account watcher. The countdown's stop callback reads it to pick the button colours.
     */
    private boolean clickableCode;
    private boolean clickable;

    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    /**
     * The selected country, from the Hawk cache, a language default or TimeZoneActivity.
     * currentServerConfig is its matching server entry and stays null until the config list
     * contains a match.
     */
    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;
    private ServerCountryConfigInfo.ConfigInfo currentServerConfig;
    private NetWorkChangReceiver netWorkChangReceiver;
    /**
     * Bundle keys used to hand the config list, country and server to TimeZoneActivity and
     * RegisterActivity.
     */
    public static final String CURRENT_COUNTRY = "current_country";
    public static final String CURRENT_SERVER = "current_server";
    /**
     * Used both as the request code for TimeZoneActivity and as the result code that
     * onActivityResult accepts.
     */
    public static final int REQUESTCODE = 101;
    private AppApi appApi = Http.http.createApi(AppApi.class);
    public static final String TIMEZONE_LIST = "timezone_list";
    /**
     * Set only when nothing was cached and a language-based default country was used.
     */
    private boolean isDefaultCountryInfo;

    /**
     * The full server/country list, filled by getServerCountryConfig or by a
     * RequestServerCountryConfigEvent.
     */
    private ServerCountryConfigInfo countryConfigInfo;
    /**
     * Once set, it stops againRequestServerConfig from switching servers and retrying again.
     */
    private boolean isSwitchServerAgainRequest;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters. initView fills the cached account before initListener adds the
        // watchers, so the watcher does not fire for it. initInfo sets currentCountryInfo before
        // getServerCountryConfig, so the async result has a country to match against.
        StatusBarUtils.StatusBarLightMode(this);
        initView();
        initInfo();
        initListener();
        setDefaultAgreementsInfo(tvUserAgreement);
        getServerCountryConfig();
        LogUtil.e("WifiUtils IP:" + WifiUtils.getInstance().getIp());
    }

    @OnClick({R.id.back_one_login, R.id.time_zone, R.id.tv_register, R.id.btn_login,
            R.id.btn_tourist, R.id.password_login, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // Only the time_zone and tv_register branches put anything into this bundle.
        Bundle bundle = new Bundle();
        String strAccount = mEtAccount.getText().toString().trim();
        String strCode = mEtNumCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back_one_login:
                // Returns to the one-tap login only when the SIM operator check and both AreaUtil
                // checks pass. Otherwise it returns to password login. Either way this screen is
                // finished.
                if (SIMUtil.isChinaOperator(mContext) && AreaUtil.isChinaService() && AreaUtil.isChina()) {
                    startActivity(OneLoginActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                AppManager.getAppManager().finishActivity(VerificationCodeLoginActivity.class);
                break;
            case R.id.tv_get_code:
                // Connectivity is checked before the button state, so offline taps always get the
                // network toast.
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                // Taps while the countdown runs do nothing, because isStart blocks a second code
                // request until stop.
                if (clickableCode && !mTvGetCode.isStart()) {
                    // With a known country abbreviation, compared case-insensitively, a non-CN
                    // country rejects an account that checkPhoneNum accepts, and CN rejects one
                    // that checkEmail accepts. For example, country "us" with a phone-shaped
                    // account shows common_mix_005 and returns.
                    if (currentCountryInfo != null && StringUtil.unEmpty(currentCountryInfo.getNameAbb())) {
                        if (!currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                            if (StringUtil.checkPhoneNum(strAccount)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        } else {
                            if (StringUtil.checkEmail(strAccount)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        }
                    } else {
                        // Without a country abbreviation, the language decides: Chinese requires
                        // an account that passes checkPhoneNum, and any other language requires
                        // one that passes checkEmail.
                        if (isChinesesLanguage()) {
                            if (!StringUtil.checkPhoneNum(strAccount)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        } else {
                            if (!StringUtil.checkEmail(strAccount)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        }
                    }
                    getCodeRequest(strAccount);
                }
                break;
            case R.id.password_login:
                startActivity(LoginActivity.class);
                AppManager.getAppManager().finishActivity(VerificationCodeLoginActivity.class);
                break;
            case R.id.btn_login:

                // The agreement checkbox is checked first, before account validation and the
                // network check.
                if (!mCbRule.isChecked()) {
                    showToast(getString(R.string.common_mix_007));
                    return;
                }

                // Same country and language validation as the get-code branch.
                if (currentCountryInfo != null && StringUtil.unEmpty(currentCountryInfo.getNameAbb())) {
                    if (!currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                        if (StringUtil.checkPhoneNum(strAccount)) {
                            showToast(getString(R.string.common_mix_005));
                            return;
                        }
                    } else {
                        if (StringUtil.checkEmail(strAccount)) {
                            showToast(getString(R.string.common_mix_005));
                            return;
                        }
                    }
                } else {
                    if (isChinesesLanguage()) {
                        if (!StringUtil.checkPhoneNum(strAccount)) {
                            showToast(getString(R.string.common_mix_005));
                            return;
                        }
                    } else {
                        if (!StringUtil.checkEmail(strAccount)) {
                            showToast(getString(R.string.common_mix_005));
                            return;
                        }
                    }
                }

                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }

                // When the country has no abbreviation, the tap ends here silently.
                if (currentCountryInfo != null && StringUtil.unEmpty(currentCountryInfo.getNameAbb())) {
                    // checkCodeRequest and loginRequest are sent independently. The login request
                    // below does not wait for the check result and is sent whether or not
                    // clickableNext is true.
                    if (clickableNext) {
                        checkCodeRequest(strAccount, strCode);
                    }
                    // Accepts a phone number, an email or whatever checkOtherAccount allows.
                    // Anything else shows common_frame_001 and sends no login.
                    if (StringUtil.checkPhoneNum(strAccount)) {
                        loginRequest(strAccount);
                    } else if (StringUtil.checkEmail(strAccount)) {
                        loginRequest(strAccount);
                    } else if (StringUtil.checkOtherAccount(strAccount)) {
                        loginRequest(strAccount);
                    } else {
                        showToast(R.string.common_frame_001);
                    }
                } else {
                    return;
                }
                break;
            case R.id.time_zone:
                // Passes the config list, country and server to TimeZoneActivity. The chosen
                // country comes back through onActivityResult.
                setBundleConfigInfo(bundle);
                startForResult(bundle, REQUESTCODE, TimeZoneActivity.class);
                break;
            case R.id.tv_register:
                // Records an analytics event before opening registration with the same config
                // bundle.
                UmengManager.regEvent();
                setBundleConfigInfo(bundle);
                startActivity(bundle, RegisterActivity.class);
                break;
            case R.id.btn_tourist:
                // Guest entry opens MainActivity without any login request.
                startActivity(MainActivity.class);
                AppManager.getAppManager().finishActivity(VerificationCodeLoginActivity.class);
                break;
            default:
                break;
        }
    }

    private void initInfo() {
        //load cached country info, fall back to a default one when nothing is cached
        getCacheConfig();
        // Default country by language when the cache is empty. For a cached country,
        // setChooseCountryConfig replaces the cached server config with a match from
        // countryConfigInfo. If that list has not arrived yet, the match is null and
        // currentServerConfig stays null until getServerCountryConfig succeeds.
        if (currentCountryInfo == null) {
            isDefaultCountryInfo = true;
            if (isChinesesLanguage()) {
                currentCountryInfo = AppInfoUtil.getDefaultChianAreaCountryInfo();
            } else {
                currentCountryInfo = AppInfoUtil.getDefaultAmericaAreaCountryInfo();
            }
        } else {
            setChooseCountryConfig(currentCountryInfo);
        }
        setChooseCountryUI(currentCountryInfo);
    }

    /**
     * Reads both values from Hawk. loginRequest writes both after a successful login;
     * onActivityResult writes only the country. Either value may be null.
     */
    public void getCacheConfig() {
        currentCountryInfo = Hawk.get("country_info");
        currentServerConfig = Hawk.get("server_config_info");
    }

    private void initView() {
        // The cached account is set before listeners exist, so clickableCode is enabled here
        // directly, without the country-based format check the watcher applies.
        String cacheAccount = SPUtils.getInstance().getString("hawk_user_account");
        if (!TextUtils.isEmpty(cacheAccount)) {
            mEtAccount.setText(cacheAccount);
            mEtAccount.setSelection(cacheAccount.length());
            clickableCode = true;
            mTvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_green_space_2dp));
            mTvGetCode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initListener() {
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits are ignored while the countdown runs, so the grey style set by start()
                // stays and clickableCode keeps its earlier value.
                if (!mTvGetCode.isStart()) {
                    String strAccount = mEtAccount.getText().toString().trim();
                    clickableCode = false;
                    if (StringUtil.unEmpty(strAccount)) {
                        clickableCode = true;
                        if (currentCountryInfo != null && StringUtil.unEmpty(currentCountryInfo.getNameAbb())) {
                            clickableCode = currentCountryInfo.getNameAbb().equalsIgnoreCase("CN") ? StringUtil.checkPhoneNum(strAccount) : StringUtil.checkEmail(strAccount);
                        }
                    }
                    mTvGetCode.setBackground(getResources().getDrawable(clickableCode ? R.drawable.shape_green_space_2dp : R.drawable.shape_e8e8e8_border_2dp));
                    mTvGetCode.setTextColor(getResources().getColor(clickableCode ? R.color.white : R.color.color_999999));
                    // The login button also depends on the account, so it is re-evaluated here.
                    setClickable();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtNumCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the code field re-evaluates the login button.
                setClickable();
            }
        });
        mTvGetCode.setCountDownListener(new CountDownTextView.CountDownListener() {
            @Override
            public void start() {
                // While counting down, the button is always grey.
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_999999));
                mTvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_e8e8e8_border_2dp));
            }

            @Override
            public void stop() {
                // On stop, the colours follow clickableCode as it stands at that moment.
                mTvGetCode.setTextColor(getResources().getColor(clickableCode ? R.color.white : R.color.color_999999));
                mTvGetCode.setBackground(getResources().getDrawable(clickableCode ? R.drawable.shape_green_space_2dp : R.drawable.shape_e8e8e8_border_2dp));
            }
        });
    }

    /**
     * Only length is checked, not content. "12345" gives false and "123456" or "abcdefg" gives
     * true.
     */
    private void setClickable() {
        String strAccount = mEtAccount.getText().toString().trim();
        String code = mEtNumCode.getText().toString().trim();
        clickableNext = false;
        if (StringUtil.unEmpty(strAccount) && StringUtil.unEmpty(code)) {
            if (code.length() >= 6) {
                clickableNext = true;
            }
        }
        // While false, the button does not react to taps, per View.setClickable.
        btnLogin.setClickable(clickableNext);
        btnLogin.setBackground(getResources().getDrawable(clickableNext ? R.drawable.selector_button_pressed_r100 : R.drawable.shape_but_unpre_r100));
    }

    /**
     * Adds only non-null entries and returns the same bundle, so receivers must handle any missing
     * key.
     */
    private Bundle setBundleConfigInfo(Bundle bundle) {
        if (countryConfigInfo != null) {
            bundle.putSerializable(TIMEZONE_LIST, countryConfigInfo);
        }

        if (currentCountryInfo != null) {
            bundle.putSerializable(CURRENT_COUNTRY, currentCountryInfo);
        }

        if (currentServerConfig != null) {
            bundle.putSerializable(CURRENT_SERVER, currentServerConfig);
        }
        return bundle;
    }

    /**
     * Both fields must be non-empty, checked in that order with separate toasts.
     */
    private void loginRequest(String strAccount) {
        String strCode = mEtNumCode.getText().toString().trim();
        if (CheckUtil.isNull(strAccount)) {
            showToast(getString(R.string.common_frame_043));
            return;
        }
        if (CheckUtil.isNull(strCode)) {
            showToast(getString(R.string.common_frame_006));
            return;
        }
        // If either selection is missing, the cache is reloaded. The UI and login button are
        // refreshed only when a country was found.
        if (currentCountryInfo == null || currentServerConfig == null) {
            getCacheConfig();
            if (currentCountryInfo != null) {
                setChooseCountryUI(currentCountryInfo);
                setClickable();
            }
        }
        // The login goes to the selected server's URL when one is known. Otherwise it uses
        // whatever base URL Http already has.
        if (currentServerConfig != null) {
            LogUtil.e("-currentServerConfig--" + currentServerConfig.toString());
            Http.setBaseUrl(currentServerConfig.getAppServerUrl());
        }
        showLoading();
        // Without a country, AppInfoUtil supplies the area by language.
        String areaAbb = currentCountryInfo == null ? AppInfoUtil.getAreaInfo(isChinesesLanguage()) : currentCountryInfo.getNameAbb();
        mAuthApi.login4ValidateCode(strAccount, areaAbb, strCode).enqueue(new CallBack<LoginInfo>() {
            @Override
            public void success(LoginInfo response) {
                // A null body counts as failure. The loading dialog stays up on success, because
                // it is dismissed later in the chain.
                if (response != null) {
                    Logger.d("--response = " + response);
                    // The country and server are persisted only after a successful login, so the
                    // next start restores them through getCacheConfig.
                    if (currentCountryInfo != null) {
                        Hawk.put("country_info", currentCountryInfo);
                    }
                    if (currentServerConfig != null) {
                        Hawk.put("server_config_info", currentServerConfig);
                    }

                    // The token and user code are stored on Http before getUserInfo runs.
                    Http.user_token = response.getToken();
                    Http.user_code = response.getUserCode();
                    getUserInfo(response.getToken(), response.getUserCode());
                } else {
                    dismissLoading();
                    showToast(R.string.common_mix_124);
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Fetches details for the user code. The token is passed through to loginHx for saveData.
     */
    private void getUserInfo(String token, String userCode) {
        mAuthApi.getUserInfo(userCode).enqueue(new CallBack<UserDetailInfo>() {
            @Override
            public void success(UserDetailInfo response) {
                if (response != null) {
                    loginHx(token, response);
                } else {
                    dismissLoading();
                    showToast(R.string.common_mix_124);
                }
            }

            @Override
            public void fail(int code) {
                Logger.e(TAG + "---fail---code = " + code);
                dismissLoading();
                showToast(R.string.common_mix_124);
            }
        });
    }

    /**
     * A missing user info block fails the login. A user without a Hyphenate id is saved
     * immediately, skipping the chat sign-in.
     */
    private void loginHx(String token, UserDetailInfo response) {
        UserDetailInfo.UserInfo userInfo = response.getUserInfo();
        if (userInfo == null) {
            showToast(getString(R.string.common_mix_124));
            dismissLoading();
            return;
        }
        if (CheckUtil.isNull(userInfo.getHxId())) {
            saveData(token, response.getUserInfo());
            dismissLoading();
            return;
        }
        Logger.e("==判断是否登录环信=" + EMClient.getInstance().isLoggedInBefore());
        Logger.e("--userInfo.getHxId() = " + userInfo.getHxId());
        // The blocking logout and login run on a pool thread. Each EMCallBack hops back with
        // runOnUiThread before touching views or starting activities.
        ThreadPoolManager.getInstance().execute(()->{
            boolean logoutState = EMClient.getInstance().logout(true);
            LogUtil.e("--HXlogin logout state:" + logoutState);
            EMClient.getInstance().login(userInfo.getHxId(), "123456", new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtil.e(TAG+" onSuccess,currentThread:"+Thread.currentThread());
                    runOnUiThread(() -> {
                        LogUtil.e("--HXlogin success--");
                        saveData(token, response.getUserInfo());
                    });
                }

                @Override
                public void onError(int i, String s) {
                    LogUtil.e(TAG+" onError,currentThread:"+Thread.currentThread());
                    runOnUiThread(() -> {
                        Logger.e("--HXlogin file onError = i:" + i + " ,s:" + s);
                        // An error code of 200 still saves the user and opens MainActivity. Any
                        // other code shows the error toast.
                        if (i == 200) {
                            saveData(token, response.getUserInfo());
                        } else {
                            showToast(getString(R.string.common_mix_124));
                            dismissLoading();
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {
                    LogUtil.e(TAG+" onProgress,currentThread:"+Thread.currentThread());
                    runOnUiThread(() -> {
                        Logger.e("--HXlogin file onProgress = " + s);
                    });
                }
            });
        });
    }

    /**
     * Dismisses loading, persists the token and user through HomeUtil, then replaces this screen
     * with MainActivity.
     */
    private void saveData(String token, UserDetailInfo.UserInfo userInfo) {
        dismissLoading();
        HomeUtil.saveUserInfo(token, userInfo);
        startActivity(MainActivity.class);
        AppManager.getAppManager().finishActivity(VerificationCodeLoginActivity.class);
    }

    /**
     * On success it stores the list and rematches currentCountryInfo, which sets the base URL and
     * loads agreement links when a server matches. A failure or empty result goes to
     * againRequestServerConfig.
     */
    private void getServerCountryConfig() {
        mAuthApi.getServerCountryConfig().enqueue(new CallBack<ServerCountryConfigInfo>() {
            @Override
            public void success(ServerCountryConfigInfo response) {
                countryConfigInfo = response;

                setChooseCountryConfig(currentCountryInfo);
                if (isDefaultCountryInfo) {
                }
            }

            @Override
            public void fail(int code) {
                againRequestServerConfig();
            }

            @Override
            public void onEmpty(int code) {
                super.onEmpty(code);
                againRequestServerConfig();
            }
        });
    }

    /**
     * Switches the Http base URL and retries only once. The flag is never reset, so there are at
     * most two attempts per activity instance.
     */
    private void againRequestServerConfig() {
        if (!isSwitchServerAgainRequest) {
            isSwitchServerAgainRequest = true;
            Http.setSwitchBaseUrl();
            getServerCountryConfig();
        }
    }

    /**
     * Returns the first server whose id equals the country's server id, compared with ==, or null
     * if any input is missing. For example, server id 3 against a list with ids 1 and 3 returns
     * the second entry.
     */
    private ServerCountryConfigInfo.ConfigInfo findCurrentServerConfig(ServerCountryConfigInfo.CountryInfo currentCountryInfo) {
        if (currentCountryInfo != null && countryConfigInfo != null && countryConfigInfo.getServerConfigList() != null) {
            for (ServerCountryConfigInfo.ConfigInfo configInfo : countryConfigInfo.getServerConfigList()) {
                if (currentCountryInfo.getServerId() == configInfo.getId()) {
                    return configInfo;
                }
            }
        }
        return null;
    }

    /**
     * This method always overwrites currentServerConfig. With no match it becomes null, and
     * neither the base URL nor the about info is touched.
     */
    private void setChooseCountryConfig(ServerCountryConfigInfo.CountryInfo currentCountryInfo) {
        currentServerConfig = findCurrentServerConfig(currentCountryInfo);
        if (currentServerConfig != null) {
            Http.setBaseUrl(currentServerConfig.getAppServerUrl());
            getAboutInfo();
        }
    }

    private void setChooseCountryUI(ServerCountryConfigInfo.CountryInfo currentCountry) {
        // Builds the label as name plus area number, for example "Canada" and 1 give "Canada(+1)".
        // The text always contains "(+", so the non-empty check below always passes.
        String areaNumInfo = isChinesesLanguage() ? currentCountry.getNameCn() : currentCountry.getNameEn();
        String countryText = areaNumInfo + "(+" + currentCountry.getAreaNum() + ")";
        runOnUiThread(() -> {
            // The country must be non-null with a non-null abbreviation. CN gets hint strip132 and
            // any other country gets strip138.
            mEtAccount.setHint(currentCountry.getNameAbb().equalsIgnoreCase("CN") ?
                    getResources().getString(R.string.strip132) : getResources().getString(R.string.strip138)
            );
            if (StringUtil.unEmpty(countryText)) {
                timeZone.setText(countryText);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only ever shows the one-tap back button. Hiding it is left to onActivityResult.
        if (SIMUtil.isChinaOperator(mContext)) {
            if (currentCountryInfo != null && currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                backOneLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void startLocation() {
        // Only logs the reported country name and code. Nothing is stored.
        LocationUtils.getLocationAddress(mContext, new LocationAddressListener() {
            @Override
            public void onAddressReceive(Address address) {
                if (address != null) {
                    LogUtil.e(TAG + " onAddressReceive ," + "country:" + address.getCountryName() + ""
                            + " ,countryCode:" + address.getCountryCode());
                }
            }
        });
    }

    private void getAboutInfo() {
        appApi.getAboutInfo().enqueue(new CallBack<WebInfo>() {
            @Override
            public void success(WebInfo response) {
                // A list in the response replaces the default agreement text with the linked
                // version. On failure the default text stays.
                if (response != null) {
                    if (response.getList() != null) {
                        List<WebInfo.ListBean> list = response.getList();
                        setBottomPrivacyPolicy(list);
                    }
                }
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    private void setBottomPrivacyPolicy(List<WebInfo.ListBean> list) {
        String agreementMiddleStr = mContext.getResources().getString(R.string.common_frame_008);
        String userAgreementStr = mContext.getResources().getString(R.string.common_frame_187);
        String privacyPolicyStr = mContext.getResources().getString(R.string.common_frame_189);
        SpannableStringBuilder builder = com.library.utils.StringUtil.getSpannableBuilder(this, agreementMiddleStr, userAgreementStr, privacyPolicyStr, list);
        tvUserAgreement.setText(builder);
        // LinkMovementMethod is needed for clickable spans in the builder to respond to taps.
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fallback agreement text shown until getAboutInfo succeeds. The bracketed titles are only
     * coloured, and no click spans are set here.
     */
    private void setDefaultAgreementsInfo(TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString(getResources().getString(R.string.common_frame_008));
        SpannableString ss2 = new SpannableString("《" + getResources().getString(R.string.common_frame_188) + "》");
        SpannableString ss3 = new SpannableString(getResources().getString(R.string.common_frame_187));
        SpannableString ss4 = new SpannableString("《" + getResources().getString(R.string.common_frame_186) + "》");
        SpannableString ss5 = new SpannableString(getResources().getString(R.string.common_frame_189));
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss1).append(ss2).append(ss3).append(ss4).append(ss5);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating the view after destroy.
        mTvGetCode.stop();
        if (netWorkChangReceiver != null) {
            unregisterReceiver(netWorkChangReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts any request whose result code equals REQUESTCODE. The request code itself is not
        // checked.
        if (resultCode == REQUESTCODE) {
            ServerCountryConfigInfo.CountryInfo countryInfo = (ServerCountryConfigInfo.CountryInfo) data.getSerializableExtra("countryInfo");
            LogUtil.e(TAG + "--countryInfo--" + countryInfo.toString());
            if (countryInfo != null) {
                // Applies the picked country: rematch the server, relabel the UI, recheck the
                // login button and cache only the country in Hawk.
                currentCountryInfo = countryInfo;
                setChooseCountryConfig(currentCountryInfo);
                setChooseCountryUI(currentCountryInfo);
                setClickable();
                Hawk.put("country_info", currentCountryInfo);

                // The one-tap back button is shown or hidden by SIM operator and AreaUtil.isChina,
                // not by the picked country.
                if (SIMUtil.isChinaOperator(mContext) && AreaUtil.isChina()) {
                    backOneLogin.setVisibility(View.VISIBLE);
                } else {
                    backOneLogin.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serverCountryConfigEvent(RequestServerCountryConfigEvent e) {
        ServerCountryConfigInfo countryConfigInfo = e.getCountryConfigInfo();
        if (countryConfigInfo != null) {
            this.countryConfigInfo = countryConfigInfo;
        }
    }

    /**
     * sendValidateCode
     *
     * @param strAccount
     */
    private void getCodeRequest(String strAccount) {
        showLoading();
        // The language comes from the "language" preferences file. The area is empty when no
        // country is selected.
        String system_language = SPUtils.getInstance("language").getString("system_language");
        String areaAbb = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        mAuthApi.getValidateCode(7,
                system_language,
                strAccount,
                "123",
                areaAbb)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo response) {
                        dismissLoading();
                        showToast(R.string.common_frame_199);
                        // Starting the countdown greys the button and blocks repeat requests until
                        // it stops.
                        mTvGetCode.start();
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }
                });
    }


    private void checkCodeRequest(String account, String code) {
        String areaAbb = currentCountryInfo == null ? "" : currentCountryInfo.getNameAbb();
        // Verifies the code against the same area abbreviation used for sending it.
        mAuthApi.checkValidateCode(account, code, areaAbb)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo response) {
                        Bundle bundle = new Bundle();
                        bundle.putString("account", account);
                        bundle.putString("code", code);
                        if (currentCountryInfo != null) {
                            bundle.putSerializable(CURRENT_COUNTRY, currentCountryInfo);
                        }
                        if (currentServerConfig != null) {
                            bundle.putSerializable(CURRENT_SERVER, currentServerConfig);
                        }
                    }

                    @Override
                    public void fail(int code) {
                        // On failure it records an analytics event and dismisses any loading
                        // dialog.
                        UmengManager.regFailEvent();
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super runs first. Then the screen goes to the one-tap login if its back button is
        // visible, and is finished through AppManager in both cases.
        super.onBackPressed();
        if (backOneLogin.getVisibility() == View.VISIBLE) {
            startActivity(OneLoginActivity.class);
            AppManager.getAppManager().finishActivity(VerificationCodeLoginActivity.class);
        } else {
            AppManager.getAppManager().finishActivity(VerificationCodeLoginActivity.class);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回事件按钮
        // Only a Back key-down with Shift held is routed here. Every other key, including a plain
        // Back, gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.isShiftPressed())) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
