/*
 * Runs the password login screen against a server picked by country. On start it restores the
 * cached country and server from Hawk, or a default country based on the language, shows that
 * country, and fetches the full country and server list, retrying once on a switched base URL. A
 * country chosen in TimeZoneActivity or found by geocoding is mapped to a server config; that
 * config's URL becomes Http's base URL and the agreement links are reloaded from it. Login is a
 * chain of calls: userLogin, then getUserInfo, then an EMClient logout and login on a pool thread
 * when the user has an IM id, then saveData, which opens MainActivity. currentCountryInfo,
 * currentServerConfig and countryConfigInfo are shared by all of these steps.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.LoginInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.RequestServerCountryConfigEvent;
import cn.welnovel.lhzm.event.SearchLocationEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.receiver.NetWorkChangReceiver;
import cn.welnovel.lhzm.ui.activity.user.ForgetPasswordActivity;
import cn.welnovel.lhzm.ui.activity.user.RegisterActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.WifiUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.SIMUtil;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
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
import com.library.utils.UmengUtils;
import com.library.widget.ClearEditText;
import com.library.widget.PasswordEditText;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * Bundle keys that setBundleConfigInfo uses to pass the current server config, the current
     * country and the full config list to the next screen.
     */
    public static final String CURRENT_SERVER = "current_server";
    public static final String CURRENT_COUNTRY = "current_country";
    public static final String TIMEZONE_LIST = "timezone_list";
    /**
     * onActivityResult compares this value with the result code, not the request code, so the
     * picker must return it as its result code for a choice to be applied.
     */
    public static final int REQUESTCODE = 0x065;
    private static final String TAG = "LoginActivity";
    /**
     * Country on screen. Its name abbreviation is sent as the area code at login, and its server
     * id selects currentServerConfig.
     */
    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;
    private ServerCountryConfigInfo.ConfigInfo currentServerConfig;
    /**
     * Set to true when initInfo found no cached country and fell back to a default country based
     * on the language.
     */
    private boolean isDefaultCountryInfo;
    private NetWorkChangReceiver netWorkChangReceiver;
    private IntentFilter intentFilter;
    /**
     * Country and server lists from the server, or from a RequestServerCountryConfigEvent. While
     * this is null, every server lookup returns null and no base URL switch happens.
     */
    private ServerCountryConfigInfo countryConfigInfo;
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    private AppApi appApi = Http.http.createApi(AppApi.class);
    /**
     * Limits againRequestServerConfig to one retry per activity instance. The flag is never
     * cleared, so after one retry no more retries follow.
     */
    private boolean isSwitchServerAgainRequest;
    @BindView(R.id.et_account)
    ClearEditText mEtAccount;
    @BindView(R.id.back_one_login)
    ImageView backOneLogin;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.time_zone)
    TextView timeZone;
    @BindView(R.id.et_password)
    PasswordEditText mEtPassword;
    @BindView(R.id.cb_rule)
    CheckBox mCbRule;
    @BindView(R.id.icon_title)
    ImageView iconTitle;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;

    /**
     * Result of setClickable's input check. The login button only changes its background, so the
     * click handler reads this flag to ignore taps while the input is not valid.
     */
    private boolean clickable;

    @Override
    protected int getViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            String title = bundle.getString("force_title");
            String password = bundle.getString("force_content");
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(password)) {
                showForceLogoutDialog(title, password);
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        initView();
        initInfo();
        initListener();
        setDefaultAgreementsInfo(tvUserAgreement);
        getServerCountryConfig();
        LogUtil.e("WifiUtils IP:" + WifiUtils.getInstance().getIp());
    }

    /**
     * Prefers the cached country. In the cached branch countryConfigInfo is still null, so
     * setChooseCountryConfig finds no server and sets currentServerConfig to null. The server is
     * resolved again when getServerCountryConfig succeeds. In the default branch the cached server
     * config is kept.
     */
    private void initInfo() {
        getCacheConfig();
        if (currentCountryInfo == null) {
            isDefaultCountryInfo = true;
            boolean isChinesesLanguage = isChinesesLanguage();
            if (isChinesesLanguage) {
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
     * Overwrites both fields from Hawk. Either can become null if nothing was stored, for example
     * before the first successful login or country pick.
     */
    public void getCacheConfig() {
        currentCountryInfo = Hawk.get("country_info");
        currentServerConfig = Hawk.get("server_config_info");
    }

    private void initView() {
        // The last account is read from SPUtils and the cursor is put at its end, so the user can
        // keep typing or move on to the password.
        String account = SPUtils.getInstance().getString("hawk_user_account");
        if (!TextUtils.isEmpty(account)) {
            mEtAccount.setText(account);
            mEtAccount.setSelection(account.length());
            mEtPassword.setFocusable(true);
        }
        mEtPassword.setTypeface(Typeface.DEFAULT);
        mEtPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void initListener() {
        mEtAccount.addTextChangedListener(textWatcher);
        mEtPassword.addTextChangedListener(textWatcher);
    }

    /**
     * Updates the login button state whenever account or password changes.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setClickable();
        }
    };

    /**
     * Both fields are trimmed first. For example, a password of " 12345 " becomes "12345", length
     * 5, so clickable stays false; "123456" with a non-empty account sets it to true. The button
     * is never disabled, only its background drawable changes.
     */
    private void setClickable() {
        String account = mEtAccount.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        clickable = StringUtil.unEmpty(account) && StringUtil.unEmpty(pwd)
                && pwd.trim().length() >= 6;
        btnLogin.setBackground(getResources().getDrawable(clickable ? R.drawable.selector_button_pressed_r100 : R.drawable.shape_but_unpre_r100));
    }

    private void showForceLogoutDialog(String title, String password) {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setContent(password)
                .isShowCancelBtn(false)
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                    }
                });
        // Shows the dialog only if the activity is not finishing, because showing a dialog on a
        // finishing activity can fail.
        if (!isFinishing()) {
            normalDialog.show();
        }
    }

    @OnClick({
            R.id.tv_forget, R.id.verification_code_login, R.id.tv_register,
            R.id.time_zone, R.id.btn_login, R.id.btn_tourist, R.id.back_one_login
    })
    public void onViewClicked(View view) {
        // A new bundle per click. Only the picker, forgot-password and register branches fill it,
        // through setBundleConfigInfo.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back_one_login:
                startActivity(OneLoginActivity.class);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                break;
            case R.id.btn_login:
                // Checks run in this order: valid input, agreement box ticked, network connected,
                // then a country with a non-empty abbreviation. The last check returns without any
                // message.
                if (!clickable) {
                    return;
                }
                if (!mCbRule.isChecked()) {
                    showToast(getString(R.string.common_mix_007));
                    return;
                }
                if (!NetUtils.isNetworkConnected()){
                    showToast(R.string.common_mix_330);
                    return;
                }
                if (currentCountryInfo == null
                        || !StringUtil.unEmpty(currentCountryInfo.getNameAbb())){
                    return;
                }
                // The account is accepted if it matches any one of the phone, email or
                // other-account formats; all three branches make the same loginRequest call. Input
                // that matches none of them gets the invalid-account toast.
                String userPrefix = mEtAccount.getText().toString().trim();
                boolean checkPhoneNum = StringUtil.checkPhoneNum(userPrefix);
                boolean checkEmail = StringUtil.checkEmail(userPrefix);
                boolean checkOtherAccount =  StringUtil.checkOtherAccount(userPrefix);
                if (checkPhoneNum) {
                    loginRequest(userPrefix);
                } else if (checkEmail) {
                    loginRequest(userPrefix);
                }
                else if (checkOtherAccount){
                    loginRequest(userPrefix);
                }
                 else {
                    showToast(R.string.common_frame_001);
                }
                break;
            case R.id.btn_tourist:
                startActivity(MainActivity.class);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                break;
            case R.id.time_zone: // choose country / region
                setBundleConfigInfo(bundle);
                // The picker gets the full list and the current selection; its choice comes back
                // through onActivityResult.
                startForResult(bundle, REQUESTCODE, TimeZoneActivity.class);
                break;
            case R.id.tv_forget: // forgot password
                setBundleConfigInfo(bundle);
                startActivity(bundle, ForgetPasswordActivity.class);
                break;
            case R.id.tv_register: // register
                UmengUtils.regEvent();
                setBundleConfigInfo(bundle);
                startActivity(bundle, RegisterActivity.class);
                break;
            case R.id.verification_code_login:
                startActivity(VerificationCodeLoginActivity.class);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Only non-null values are put. A receiving screen can therefore find a key missing, for
     * example when the config list has not loaded yet.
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
     * Runs after the format checks in onViewClicked. It repeats the empty checks on the trimmed
     * values before it sends anything.
     */
    private void loginRequest(String userPrefix) {
        String password = mEtPassword.getText().toString().trim();
        if (CheckUtil.isNull(userPrefix)) {
            showToast(getString(R.string.common_frame_043));
            return;
        }
        if (CheckUtil.isNull(password)) {
            showToast(getString(R.string.common_frame_010));
            return;
        }
       // getCacheConfig replaces both fields. For example, if a default country was picked and
       // nothing is cached, currentCountryInfo becomes null here, and the area code further down
       // falls back to AppInfoUtil.getAreaInfo.
       if (currentCountryInfo == null || currentServerConfig == null) {
            getCacheConfig();
           if (currentCountryInfo != null) {
               setChooseCountryUI(currentCountryInfo);
               setClickable();
           }
        }

        // The base URL is set just before the request so that login goes to the selected server.
        // With no config, Http keeps whatever base URL it already had.
        if (currentServerConfig != null) {
            LogUtil.e("-currentServerConfig--" + currentServerConfig.toString());
            Http.setBaseUrl(currentServerConfig.getAppServerUrl());
        }
        showLoading();
        String areaCode = currentCountryInfo != null ? currentCountryInfo.getNameAbb() : AppInfoUtil.getAreaInfo(isChinesesLanguage());
        // The loading indicator stays on across the whole chain, and every branch that ends the
        // chain with an error dismisses it. The country and server are saved to Hawk only after
        // the server accepts the login. The token and user code are stored on Http before
        // getUserInfo runs.
        mAuthApi.userLogin(userPrefix, password,areaCode).enqueue(new CallBack<LoginInfo>() {
            @Override
            public void success(LoginInfo response) {
                if (response != null) {
                    Logger.d("--response = " + response);
                    if (currentCountryInfo != null) {
                        Hawk.put("country_info", currentCountryInfo);
                    }
                    if (currentServerConfig != null) {
                        Hawk.put("server_config_info", currentServerConfig);
                    }
                    String token = response.getToken();
                    String mUserCode = response.getUserCode();
                    Http.user_token = token;
                    Http.user_code = mUserCode;
                    getUserInfo(token, mUserCode);
                } else {
                    dismissLoading();
                    showToast(R.string.common_mix_124);
                }
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                // Error 100015 gets one of two messages, chosen by whether the current country's
                // abbreviation is CN. Every other code is passed to ToastUtils.
                if (errorCode == 100015) {
                    boolean isChinaCode = currentCountryInfo != null && currentCountryInfo.getNameAbb().equalsIgnoreCase("CN");
                    showToast(isChinaCode ? R.string.safe477 : R.string.safe478);
                }
                else {
                    ToastUtils.showToast(mContext, errorCode);
                }
            }
        });
    }

    /**
     * Second step of the chain. A null body or a failed call ends the login with the generic
     * failure message and hides the loading indicator.
     */
    private void getUserInfo(String token, String mUserCode) {
        mAuthApi.getUserInfo(mUserCode).enqueue(new CallBack<UserDetailInfo>() {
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
            public void fail(int errorCode) {
                Logger.e("LoginActivity---fail---code = " + errorCode);
                dismissLoading();
                showToast(R.string.common_mix_124);
            }
        });
    }

    /**
     * Users with no IM id go straight to saveData. For everyone else, the logout, a one-second
     * pause and the login run on a pool thread, so the blocking logout and the sleep stay off the
     * UI thread. EMCallBack methods post back through runOnUiThread before they touch views or
     * start activities.
     */
    private void loginHx(String token, UserDetailInfo userDetail) {
        UserDetailInfo.UserInfo userInfo = userDetail.getUserInfo();
        if (userInfo == null) {
            showToast(getString(R.string.common_mix_124));
            dismissLoading();
            return;
        }
        if (CheckUtil.isNull(userInfo.getHxId())) {
            saveData(token, userDetail.getUserInfo());
            dismissLoading();
        } else {
            LogUtil.e("==判断是否登录环信=" + EMClient.getInstance().isLoggedInBefore());
            LogUtil.e("--userInfo.getHxId() = " + userInfo.getHxId());
            // Log out of any previous IM session before logging in again
            ThreadPoolManager.getInstance().execute(() -> {
                boolean logout = EMClient.getInstance().logout(true);
                LogUtil.e("--HXlogin logout state:" + logout);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                EMClient.getInstance().login(userInfo.getHxId(), "123456", new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.e("LoginActivity onSuccess,currentThread:" + Thread.currentThread());
                        runOnUiThread(() -> {
                            LogUtil.e("--HXlogin success--");
                            saveData(token, userDetail.getUserInfo());
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtil.e("LoginActivity onError,currentThread:" + Thread.currentThread());
                        runOnUiThread(() -> {
                            Logger.e("--HXlogin file onError = i:" + i + " ,s:" + s);
                            // Error code 200 is handled like success and goes on to saveData. Any
                            // other code ends the login with the generic message.
                            if (i == 200) {
                                saveData(token, userDetail.getUserInfo());
                            } else {
                                showToast(getString(R.string.common_mix_124));
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        LogUtil.e("LoginActivity onProgress,currentThread:" + Thread.currentThread());
                        runOnUiThread(() -> {
                            LogUtil.e("--HXlogin file onProgress = " + s);
                        });
                    }
                });
            });
        }
    }

    /**
     * Saves the token and user through HomeUtil before MainActivity starts, then closes this
     * screen through AppManager.
     */
    private void saveData(String token, UserDetailInfo.UserInfo userInfo) {
        HomeUtil.saveUserInfo(token, userInfo);
        startActivity(MainActivity.class);
        AppManager.getAppManager().finishActivity(LoginActivity.class);
    }

    /**
     * On success, the list is stored and the server for the current country is resolved; that also
     * sets the base URL and loads the agreement links. Both fail and onEmpty lead to the single
     * retry. If the retry also fails, countryConfigInfo stays null and the country picker gets no
     * list.
     */
    private void getServerCountryConfig() {
        mAuthApi.getServerCountryConfig().enqueue(new CallBack<ServerCountryConfigInfo>() {
            @Override
            public void success(ServerCountryConfigInfo response) {
                countryConfigInfo = response;
                setChooseCountryConfig(currentCountryInfo);
            }

            @Override
            public void fail(int errorCode) {
                againRequestServerConfig();
            }

            @Override
            public void onEmpty(int errorCode) {
                super.onEmpty(errorCode);
                againRequestServerConfig();
            }
        });
    }

    // Retry the server config request once against the fallback base URL
    private void againRequestServerConfig() {
        // Example: the first failure sets the flag, switches the base URL and asks again. A second
        // failure finds the flag set, and nothing more happens.
        if (isSwitchServerAgainRequest == false) {
            isSwitchServerAgainRequest = true;
            Http.setSwitchBaseUrl();
            getServerCountryConfig();
        }
    }


    /**
     * The search runs on a pool thread. The geocoded name is compared without case against each
     * country's Chinese and English names, and the first match wins. setChooseCountryUI posts its
     * work to the UI thread, which is why it can be called from here. The event is posted even
     * when nothing matched; it then carries the previous country.
     */
    private void findCurrentCountryInfo(String country) {
        ThreadPoolManager.getInstance().execute(() -> {
            if (countryConfigInfo != null) {
                List<ServerCountryConfigInfo.CountryInfo> serverCountryList = countryConfigInfo.getServerCountryList();
                if (serverCountryList != null) {
                    for (ServerCountryConfigInfo.CountryInfo countryInfo : serverCountryList) {
                        if (countryInfo.getNameCn().equalsIgnoreCase(country)
                                || countryInfo.getNameEn().equalsIgnoreCase(country)) {
                            currentCountryInfo = countryInfo;
                            setChooseCountryConfig(countryInfo);
                            setChooseCountryUI(currentCountryInfo);
                            break;
                        }
                    }
                }
                EventBus.getDefault().post(new SearchLocationEvent(countryConfigInfo,currentCountryInfo));
            }
        });
    }

    /**
     * Finds the server config whose id matches the country's server id.
     */
    private ServerCountryConfigInfo.ConfigInfo findCurrentServerConfig(ServerCountryConfigInfo.CountryInfo countryInfo){
        // Scans the server list in order and returns the first config whose id equals the
        // country's server id. Returns null when the country, the loaded config or its list is
        // missing, or when no id matches.
        if (countryInfo != null
        && countryConfigInfo != null && countryConfigInfo.getServerConfigList() != null){
            List<ServerCountryConfigInfo.ConfigInfo> serverConfigList = countryConfigInfo.getServerConfigList();
            for (ServerCountryConfigInfo.ConfigInfo configInfo: serverConfigList) {
                if (countryInfo.getServerId() == configInfo.getId()){
                    return configInfo;
                }
            }
        }
        return null;
    }

    /**
     * Switches the base URL to the server of the given country.
     *
     * @param countryInfo CountryInfo
     */
    private void setChooseCountryConfig(ServerCountryConfigInfo.CountryInfo countryInfo) {
        // currentServerConfig is overwritten even with null, so a failed lookup clears the
        // previous server. The base URL and the agreement links change only when a config is
        // found.
        ServerCountryConfigInfo.ConfigInfo serverConfig = findCurrentServerConfig(countryInfo);
        currentServerConfig = serverConfig;
        if (serverConfig != null) {
            Http.setBaseUrl(serverConfig.getAppServerUrl());
            getAboutInfo();
        }
    }

    /**
     * Shows the chosen country and area number.
     *
     * @param countryInfo CountryInfo
     */
    private void setChooseCountryUI(ServerCountryConfigInfo.CountryInfo countryInfo) {
        // The label is built in the current language before posting. For example, English name
        // "Japan" with area number 81 gives "Japan(+81)". The account hint depends on whether the
        // abbreviation is CN. Because the work is posted with runOnUiThread, the method can be
        // called from the pool thread in findCurrentCountryInfo.
        boolean isChinesesLanguage = isChinesesLanguage();
        String areaName = isChinesesLanguage ? countryInfo.getNameCn() : countryInfo.getNameEn();
        String areaNum = areaName + "(+" + countryInfo.getAreaNum() + ")";
        runOnUiThread(() -> {
            boolean isChina = countryInfo.getNameAbb().equalsIgnoreCase("CN");
            mEtAccount.setHint(isChina ? getResources().getString(R.string.strip132) : getResources().getString(R.string.strip138));
            if (StringUtil.unEmpty(areaNum)) {
                timeZone.setText(areaNum);
            }
        });
    }


    /**
     * Checks that the location service is on before it looks at the permission. With the
     * permission already granted and the screen in front, location starts at once. Otherwise a
     * dialog explains the need. If the permission was asked for before, the dialog opens the app
     * settings; if not, it asks for the permission at runtime.
     */
    private void checkPermissions() {
        boolean state = checkLocationState();
        if (!state) return;

        PermissionsManager manager = PermissionsManager.getInstance(this);
        if (manager.isAcceptLocationPermis() && isFront) {
            startLocation();
            return;
        }

        boolean isSoloPermission = PermissionsUtils.isRequestedLocation();
        String tipStr = mContext.getResources().getString(R.string.permission_005);
        PermissionsDialog permissionsDialog = new PermissionsDialog(mContext, tipStr, isSoloPermission, () -> {
            if (isSoloPermission) {
                // Already asked once: send the user to the settings screen
                PermissionsUtils.manualSetPermission(mContext);
            } else {
                requiresLocationPermission();
            }
        });
        permissionsDialog.show();
    }

    /**
     * When the service is off, this shows a dialog that leads to the location settings and returns
     * false, so checkPermissions stops.
     */
    private boolean checkLocationState() {
        boolean locationOpen = PermissionsUtils.isOpenLocationService(this);
        if (locationOpen) {
            return true;
        } else {
            String tipStr = mContext.getResources().getString(R.string.permission_011);
            PermissionsDialog permissionsDialog = new PermissionsDialog(mContext, tipStr, true, () -> PermissionsUtils.manualSetLocationService(mContext, 0));
            permissionsDialog.show();
            return false;
        }
    }

    /**
     * Marks that the permission was asked for before the system prompt shows, so the next
     * checkPermissions call takes the settings route. Location starts only if the user accepts.
     */
    private void requiresLocationPermission() {
        PermissionsUtils.setRequestedLocation();
        PermissionsManager manager = PermissionsManager.getInstance(this);
        manager.requestPermission((permissions, isAccept) -> {
            if (isAccept) {
                startLocation();
            }
        }, manager.getLocationPermis());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The received address is only logged; the country is not changed here.
     */
    protected void startLocation() {
        LocationUtils.getLocationAddress(mContext, new LocationAddressListener() {
            @Override
            public void onAddressReceive(Address address) {
                if (address != null) {
                    LogUtil.e("LoginActivity onAddressReceive ,country:" + address.getCountryName() + " ,countryCode:" + address.getCountryCode());
                }
            }
        });
    }

    /**
     * Reverse-geocodes the fix into at most 10 addresses and takes the country name of the first
     * one. Geocoder.getFromLocation is synchronous and throws IOException when the service fails;
     * that case is caught and only printed. An empty country name leaves the selection as it is.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            LogUtil.e("LoginActivity onLocationChanged ,Latitude:" + location.getLatitude() + " ,Longitude:" + location.getLongitude());
            Geocoder geocoder = new Geocoder(mContext);
            try {
                List<Address> fromLocation = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
                if (!ListUtil.isEmpty(fromLocation)) {
                    Address address = fromLocation.get(0);
                    String country = address.getCountryName();
                    LogUtil.e("LoginActivity onLocationChanged ,country:" + country + " ,countryCode:" + address.getCountryCode());
                    if (StringUtil.unEmpty(country)) {
                        findCurrentCountryInfo(country);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Loads the agreement links from the current server.
     */
    private void getAboutInfo() {
        // Called each time a server config is chosen, so the links come from the selected server.
        // On failure, or with a null list, the current agreement text stays.
        appApi.getAboutInfo().enqueue(new CallBack<WebInfo>() {
            @Override
            public void success(WebInfo response) {
                if (response != null && response.getList() != null){
                    List<WebInfo.ListBean> webInfoList = response.getList();
                     setBottomPrivacyPolicy(webInfoList);
                }
            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    /**
     * Replaces the agreement text with linked entries from the server.
     */
    private void setBottomPrivacyPolicy(List<WebInfo.ListBean> webInfos) {
        // Puts the server's entries between the three fixed strings through
        // StringUtil.getSpannableBuilder. LinkMovementMethod is needed so that clickable spans
        // react to taps.
        String startStr = mContext.getResources().getString(R.string.common_frame_008);
        String endStr = mContext.getResources().getString(R.string.common_frame_187);
        String centerStr = mContext.getResources().getString(R.string.common_frame_189);
        SpannableStringBuilder privacyPolicy = com.library.utils.StringUtil.getSpannableBuilder(this, startStr, endStr, centerStr, webInfos);
        tvUserAgreement.setText(privacyPolicy);
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Default agreement text shown before the server links are loaded.
     */
    private void setDefaultAgreementsInfo(TextView tvAgreement) {
        // The two agreement names are wrapped in 《》 and coloured with the theme colour. Only
        // colour spans are set, so nothing here opens a page until the server links replace this
        // text.
        SpannableStringBuilder spanAgreement = new SpannableStringBuilder();
        SpannableString strStart = new SpannableString(getResources().getString(R.string.common_frame_008));
        SpannableString strServiceAgreement = new SpannableString("《" + getResources().getString(R.string.common_frame_188) + "》");
        SpannableString strEnd = new SpannableString(getResources().getString(R.string.common_frame_187));
        SpannableString strPolicyAgreement = new SpannableString("《" + getResources().getString(R.string.common_frame_186) + "》");
        SpannableString strEndMain = new SpannableString(getResources().getString(R.string.common_frame_189));
        strServiceAgreement.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, strServiceAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strPolicyAgreement.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, strPolicyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanAgreement.append(strStart);
        spanAgreement.append(strServiceAgreement);
        spanAgreement.append(strEnd);
        spanAgreement.append(strPolicyAgreement);
        spanAgreement.append(strEndMain);
        tvAgreement.setText(spanAgreement);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netWorkChangReceiver != null) {
            unregisterReceiver(netWorkChangReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUESTCODE) {
            ServerCountryConfigInfo.CountryInfo countryInfo = (ServerCountryConfigInfo.CountryInfo) data.getSerializableExtra("countryInfo");
            LogUtil.e("LoginActivity--countryInfo--" + countryInfo);
            if (countryInfo != null) {
                currentCountryInfo = countryInfo;
                setChooseCountryConfig(countryInfo);
                setChooseCountryUI(countryInfo);
                setClickable();
                Hawk.put("country_info", currentCountryInfo);
                if (SIMUtil.isChinaOperator(mContext) && AreaUtil.isChina()) {
                    backOneLogin.setVisibility(View.VISIBLE);
                } else {
                    backOneLogin.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serverCountryConfigEvent(RequestServerCountryConfigEvent event) {
        ServerCountryConfigInfo data = event.getCountryConfigInfo();
        if (data != null) {
            countryConfigInfo = data;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backOneLogin.getVisibility() == View.VISIBLE) {
            AppManager.getAppManager().finishActivity(LoginActivity.class);
            startActivity(OneLoginActivity.class);
        } else {
            AppManager.getAppManager().finishActivity(LoginActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.isShiftPressed()) {
                this.onBackPressed();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SIMUtil.isChinaOperator(mContext) && (currentCountryInfo != null && currentCountryInfo.getNameAbb().equalsIgnoreCase("CN"))) {
            backOneLogin.setVisibility(View.VISIBLE);
        }
    }
}
