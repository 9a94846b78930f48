/*
 * Runs the forgot-password entry screen, where the user types an account and a verification code,
 * asks the server to send a code, checks it, and then opens ResetPasswordActivity. Region data can
 * come from the launching bundle, a server fetch, EventBus events, or the result of
 * TimeZoneActivity. Choosing a region goes through setCountryView, which looks up that region's
 * server config, repoints Http's base URL and changes the account hint. The region decides the
 * account format: a phone number when the abbreviation is "CN" in any case, an email otherwise.
 * Two text watchers keep clickableCode and clickableNext current, and onViewClicked checks the
 * format again before each request.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.event.RequestServerCountryConfigEvent;
import cn.welnovel.lhzm.event.SearchLocationEvent;
import cn.welnovel.lhzm.ui.activity.main.TimeZoneActivity;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.CountDownTextView;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_num_code)
    EditText mEtNumCode;
    @BindView(R.id.tv_get_code)
    CountDownTextView mTvGetCode;
    @BindView(R.id.ll_next_step)
    TextView llNextStep;
    /**
     * clickableCode is recomputed only by the account watcher, and only while no countdown is
     * running; clickableNext is recomputed by setClickable on every edit of either field and after
     * a region result.
     */
    private boolean clickableCode;
    private boolean clickableNext;


    /**
     * Passed to startForResult when opening TimeZoneActivity; onActivityResult compares only the
     * result code, not this request code.
     */
    public static final int REQUESTCODE = 103;

    private ServerCountryConfigInfo countryConfigInfo;  //地区配置信息（包含地区名和地区编码，区号 -- 国际化）
    private ServerCountryConfigInfo.CountryInfo currentCountryInfo; //当前选中地区信息
    /**
     * Besides the bundle, findCurrentServerConfig also assigns this field when it finds a match,
     * so the config forwarded to the reset screen follows the last region applied.
     */
    private ServerCountryConfigInfo.ConfigInfo currentServerConfig; //当前服务器配置信息
    @BindView(R.id.time_zone)
    TextView timeZone;

    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        // These keys match the ones the time_zone branch and checkCodeRequest write; any of them
        // may be missing, which leaves the field null.
        countryConfigInfo = (ServerCountryConfigInfo) bundle.getSerializable("timezone_list");
        currentCountryInfo = (ServerCountryConfigInfo.CountryInfo) bundle.getSerializable("current_country");
        currentServerConfig = (ServerCountryConfigInfo.ConfigInfo) bundle.getSerializable("current_server");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        // Listeners are attached before the stored account is filled in, so the setText below
        // fires the account watcher and sets the button states for the prefilled text.
        initListener();

        // Prefills the last account saved under this preferences key; an empty or absent value
        // leaves the field blank.
        String hawkAccount = SPUtils.getInstance().getString("hawk_user_account");
        if (!TextUtils.isEmpty(hawkAccount)) {
            mEtAccount.setText(hawkAccount);
            mEtAccount.setSelection(hawkAccount.length());
            mEtNumCode.setFocusable(true);
        }

        if (countryConfigInfo == null) {
            // The fetched config is stored without touching the view; on failure it stays null, so
            // findCurrentServerConfig returns null and the base URL is left as it is.
            getServerCountryConfig();
        }

        //初始化地区服务器相关信息
        if (currentCountryInfo != null) {
            setCountryView(currentCountryInfo);
        }

    }

    /**
     * 获取正式国际化地区信息和地区服务器信息
     */
    private void getServerCountryConfig() {
        mAuthApi.getServerCountryConfig().enqueue(new CallBack<ServerCountryConfigInfo>() {
            @Override
            public void success(ServerCountryConfigInfo countryConfigInfo) {
                ForgetPasswordActivity.this.countryConfigInfo = countryConfigInfo;
            }

            @Override
            public void fail(int errCode) {

            }
        });
    }

    private void initListener() {
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the countdown runs, the watcher returns early so the button keeps its grey
                // look; clickableCode keeps its last value until the next edit after the
                // countdown.
                if (mTvGetCode.isStart()) {
                    return;
                }
                String trim = mEtAccount.getText().toString().trim();
                clickableCode = false;
                if (StringUtil.unEmpty(trim)) {
                    clickableCode = true;
                    // With no region or an empty abbreviation, any non-empty account enables the
                    // button; for region "cn" and account "abc", checkPhoneNum decides, so the
                    // button stays disabled if it rejects "abc".
                    if (currentCountryInfo != null && StringUtil.unEmpty(currentCountryInfo.getNameAbb())) {
                        if (currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                            clickableCode = StringUtil.checkPhoneNum(trim);
                        } else {
                            clickableCode = StringUtil.checkEmail(trim);
                        }
                    }
                }
                mTvGetCode.setBackground(getResources().getDrawable(clickableCode ? R.drawable.shape_green_space_2dp : R.drawable.shape_e8e8e8_border_2dp));
                mTvGetCode.setTextColor(getResources().getColor(clickableCode ? R.color.white : R.color.color_999999));
                setClickable();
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
                setClickable();
            }
        });

        // start greys the button for the countdown, and stop restores the style from clickableCode
        // as last computed.
        mTvGetCode.setCountDownListener(new CountDownTextView.CountDownListener() {
            @Override
            public void start() {
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_999999));
                mTvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_e8e8e8_border_2dp));
            }

            @Override
            public void stop() {
                mTvGetCode.setTextColor(getResources().getColor(clickableCode ? R.color.white : R.color.color_999999));
                mTvGetCode.setBackground(getResources().getDrawable(clickableCode ? R.drawable.shape_green_space_2dp : R.drawable.shape_e8e8e8_border_2dp));
            }
        });
    }

    private void setClickable() {
        String account = mEtAccount.getText().toString().trim();
        String code = mEtNumCode.getText().toString().trim();
        clickableNext = false;
        // The code must be at least six characters after trimming, so "12345" keeps the next
        // button disabled whatever the account is.
        if (StringUtil.unEmpty(account) && StringUtil.unEmpty(code) && code.length() >= 6) {
            clickableNext = true;
            if (currentCountryInfo != null && StringUtil.unEmpty(currentCountryInfo.getNameAbb())) {
                //1、中国用手机号码
                if (currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                    clickableNext = StringUtil.checkPhoneNum(account);
                }
                //2、其余国家用邮箱
                else {
                    clickableNext = StringUtil.checkEmail(account);
                }
            }
        }
        // A non-clickable view delivers no clicks, and onViewClicked also checks clickableNext
        // before calling nextStep.
        llNextStep.setClickable(clickableNext);
        llNextStep.setBackground(getResources().getDrawable(clickableNext ? R.drawable.selector_button_pressed_r100 : R.drawable.shape_but_unpre_r100));
    }

    @OnClick({R.id.tv_get_code, R.id.ll_next_step, R.id.page_back, R.id.time_zone})
    public void onViewClicked(View view) {
        // Only the time_zone branch puts anything into this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                String account = mEtAccount.getText().toString().trim();
                // The format is checked again because a region change calls setClickable but not
                // the account watcher, so clickableCode can reflect an earlier region.
                if (clickableCode && !mTvGetCode.isStart()) {
                    if (currentCountryInfo != null && StringUtil.unEmpty(currentCountryInfo.getNameAbb())) {
                        //1、中国用手机号码
                        if (currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                            if (!StringUtil.checkPhoneNum(account)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        }
                        //2、其余国家用邮箱
                        else {
                            if (!StringUtil.checkEmail(account)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        }
                    } else {
                        // With no region, the app language decides: a Chinese language needs a
                        // phone number, any other needs an email. The watcher is looser here and
                        // accepts any non-empty text.
                        boolean isChinese = isChinesesLanguage();
                        if (isChinese) {
                            if (!StringUtil.checkPhoneNum(account)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        } else {
                            if (!StringUtil.checkEmail(account)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        }
                    }
                    // Reached only when the network is up, the button is enabled, no countdown
                    // runs, and the account passed the format check for the current region.
                    getCodeRequest(account);
                }
                break;
            case R.id.ll_next_step:
                //当前无网络
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                //下一步当前可点击，则进行相关的判断
                if (clickableNext) {
                    nextStep();
                }
                break;
            case R.id.page_back:
                // The activity is finished through AppManager by class, not by calling finish
                // directly.
                AppManager.getAppManager().finishActivity(ForgetPasswordActivity.class);
                break;
            case R.id.time_zone:
                //1、进入切换时区的界面选择时区
                if (countryConfigInfo != null) {
                    bundle.putSerializable("timezone_list", countryConfigInfo);
                }
                if (currentCountryInfo != null) {
                    bundle.putSerializable("current_country", currentCountryInfo);
                }
                // TimeZoneActivity hands the chosen region back under "countryInfo", which
                // onActivityResult reads.
                startForResult(bundle, REQUESTCODE, TimeZoneActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 检测验证码
     */
    private void checkCodeRequest(final String account, final String code) {
        showLoading();
        // An empty abbreviation is sent when no region has been chosen.
        String areaAbb = "";
        if (currentCountryInfo != null) {
            areaAbb = currentCountryInfo.getNameAbb();
        }
        // On success, the checked account and code, plus the region and server config when they
        // are set, are passed on to ResetPasswordActivity; on failure, the error code is shown as
        // a toast.
        mAuthApi.checkValidateCode(account, code, areaAbb).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo nullInfo) {
                dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("code", code);

                //传递当前选择地区等信息量
                if (currentCountryInfo != null) {
                    bundle.putSerializable("current_country", currentCountryInfo);
                }
                if(currentServerConfig != null){
                    bundle.putSerializable("current_server", currentServerConfig);
                }

                startActivity(bundle, ResetPasswordActivity.class);
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCodeRequest(final String account) {
        // showLoading is paired with dismissLoading in both callbacks, so the indicator clears
        // whatever the outcome.
        showLoading();
        String areaAbb = "";
        if (currentCountryInfo != null) {
            areaAbb = currentCountryInfo.getNameAbb();
        }

        String language = SPUtils.getInstance("language").getString("system_language");
        mAuthApi.getValidateCode(2, language, account, "123", areaAbb).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo nullInfo) {
                dismissLoading();
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button usable right away.
                mTvGetCode.start();
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }

    private void nextStep() {
        String account = mEtAccount.getText().toString().trim();
        String code = mEtNumCode.getText().toString().trim();
        checkCodeRequest(account, code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchLocationEvent(SearchLocationEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            countryConfigInfo = event.getCountryConfigInfo();
            currentCountryInfo = event.getCurrentCountryInfo();
            setCountryView(currentCountryInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 101 is handled, and a null country in the extras leaves the
        // current region unchanged.
        if (resultCode == 101) {
            ServerCountryConfigInfo.CountryInfo countryInfo = (ServerCountryConfigInfo.CountryInfo) data.getSerializableExtra("countryInfo");
            if (countryInfo != null) {
                currentCountryInfo = countryInfo;
                setCountryView(countryInfo);
                setClickable();
            }
        }
    }

    private void setCountryView(ServerCountryConfigInfo.CountryInfo countryInfo) {
        // The local variable hides the field, but findCurrentServerConfig still updates the field
        // when it finds a match.
        ServerCountryConfigInfo.ConfigInfo currentServerConfig = findCurrentServerConfig(countryInfo);
        if (currentServerConfig != null) {
            // Later requests go to the matched region's app server; with no match, the base URL
            // stays unchanged.
            Http.setBaseUrl(currentServerConfig.getAppServerUrl());
        }
        String countryName = isChinesesLanguage() ? countryInfo.getNameCn() : countryInfo.getNameEn();
        // For example, a name of "China" with area number 86 gives "China(+86)".
        String areaInfo = countryName + "(+" + countryInfo.getAreaNum() + ")";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Phone-style hint for CN, email-style hint for every other region.
                mEtAccount.setHint("CN".equalsIgnoreCase(countryInfo.getNameAbb()) ?
                        ForgetPasswordActivity.this.getResources().getString(R.string.common_mix_014) :
                        ForgetPasswordActivity.this.getResources().getString(R.string.common_frame_043));
                if (StringUtil.unEmpty(areaInfo)) {
                    timeZone.setText(areaInfo);
                }
            }
        });

    }

    /**
     * Linear search for the first server config whose id equals the region's serverId. It returns
     * null when the region, the config, or its server list is absent, or when nothing matches.
     */
    private ServerCountryConfigInfo.ConfigInfo findCurrentServerConfig(ServerCountryConfigInfo.CountryInfo countryInfo) {
        if (countryInfo == null || countryConfigInfo == null || countryConfigInfo.getServerConfigList() == null) {
            return null;
        }
        List<ServerCountryConfigInfo.ConfigInfo> serverList = countryConfigInfo.getServerConfigList();
        for (ServerCountryConfigInfo.ConfigInfo configInfo : serverList) {
            int serverId = countryInfo.getServerId();
            int id = configInfo.getId();
            if (serverId == id) {
                currentServerConfig = configInfo;
                return configInfo;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serverCountryConfigEvent(RequestServerCountryConfigEvent event) {
        ServerCountryConfigInfo countryConfigInfo = event.getCountryConfigInfo();
        if (countryConfigInfo != null) {
            this.countryConfigInfo = countryConfigInfo;
        }
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before the base teardown.
        mTvGetCode.stop();
        super.onDestroy();
    }
}
