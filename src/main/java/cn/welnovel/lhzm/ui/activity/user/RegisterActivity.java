/*
 * Drives the first step of sign-up: the user picks a country, enters a phone number or email,
 * requests a verification code and then submits it. The chosen country can come from the launching
 * bundle, a SearchLocationEvent or the picker result. It decides which server base URL is set and
 * whether the account is checked as a phone number (CN) or as an email, and setCountryView then
 * fetches that server's agreement links. Two text watchers recompute clickableCode and
 * clickableNext on each edit, and onViewClicked sends requests only when those flags allow. A
 * successful code check passes the account, code, country and server config on to
 * EnterPasswordActivity.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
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
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.CountDownTextView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog6;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.api.AppApi;
import com.library.dto.ServerCountryConfigInfo;
import com.library.dto.WebInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.UmengUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText mEtAccount;//手机账号
    @BindView(R.id.et_num_code)
    EditText mEtNumCode;//验证码
    @BindView(R.id.tv_get_code)
    CountDownTextView mTvGetCode;//倒计时
    @BindView(R.id.cb_rule)
    CheckBox mCbRule;
    @BindView(R.id.btn_register)
    TextView mBtnRegister;//注册按钮
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;//用户协议
    @BindView(R.id.time_zone)
    TextView timeZone;
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private AppApi appApi = Http.http.createApi(AppApi.class);
    /**
     * True when the account text passes the country's format check. Only the account watcher sets
     * it, and only while no countdown runs; the get-code click and the countdown stop callback
     * read it.
     */
    private boolean clickableCode;
    /**
     * True when the account is non-empty and valid for the country and the code has at least 6
     * characters. setClickable recomputes it, and checkCodeRequest is sent only while it is true.
     */
    private boolean clickableNext;
    /**
     * Passed when launching the country picker; onActivityResult never compares against it and
     * checks only the result code.
     */
    public static final int REQUESTCODE = 0X66;
    /**
     * Full country and server list. It may arrive in the bundle, from getServerCountryConfig or
     * from either event subscriber; it is handed to the picker and searched by
     * findCurrentServerConfig.
     */
    private ServerCountryConfigInfo countryConfigInfo;
    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;
    /**
     * Once created this field is never reset to null, so showPrivacyPolicyDialog builds and shows
     * the dialog at most once per activity instance.
     */
    private CommonCenterDialog6 commonCenterDialog;
    /**
     * Server entry matching the current country's server id; findCurrentServerConfig overwrites
     * it, and it is forwarded to the password step.
     */
    private ServerCountryConfigInfo.ConfigInfo currentServerConfig;
    private String mAgreementurl;
    private String mPrivacyUrl;

    @Override
    protected int getViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing key leaves its field null; init and the click handlers null-check each one.
        countryConfigInfo = (ServerCountryConfigInfo) bundle.getSerializable("timezone_list");
        currentCountryInfo = (ServerCountryConfigInfo.CountryInfo) bundle.getSerializable("current_country");
        currentServerConfig = (ServerCountryConfigInfo.ConfigInfo) bundle.getSerializable("current_server");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        initListener();
        // Default agreement text appears at once; getAboutInfo later replaces it with link text
        // for the chosen server.
        setDefaultAgreementsInfo(tvUserAgreement);
        // Fetches the country list only when the launcher passed none.
        if (countryConfigInfo ==null){
            getServerCountryConfig();
        }
        // With a country known at launch, this sets the server URL, hint and label right away;
        // otherwise that waits for the picker result or a SearchLocationEvent.
        if (currentCountryInfo!=null){
            setCountryView(currentCountryInfo);
        }
    }

    private void getServerCountryConfig() {
        // The response is only stored and the view is not refreshed; on failure countryConfigInfo
        // stays null, so findCurrentServerConfig finds nothing until an event supplies a list.
        mAuthApi.getServerCountryConfig().enqueue(new CallBack<ServerCountryConfigInfo>() {
            @Override
            public void success(ServerCountryConfigInfo configInfo) {
                countryConfigInfo = configInfo;

            }
            @Override
            public void fail(int errorCode) {
            }
        });

    }
    private void getAboutInfo() {
        // Called only after the base URL has been switched, so the links come from the selected
        // country's server.
        appApi.getAboutInfo().enqueue(new CallBack<WebInfo>() {
            @Override
            public void success(WebInfo webInfo) {
                // A null body or list keeps the default agreement text and shows no dialog.
                if (webInfo!=null&&webInfo.getList()!=null){
                    List<WebInfo.ListBean> list = webInfo.getList();
                    //设置底部协议、隐私条款
                    setBottomPrivacyPolicy(list);
                    //显示隐私政策弹框
                    showPrivacyPolicyDialog(list);

                }
            }
            @Override
            public void fail(int errorCode) {

            }
        });
    }
    /**
     * Needs at least two link entries and no dialog already open or built earlier.
     */
    private void showPrivacyPolicyDialog(List<WebInfo.ListBean> list) {
        if (list==null||list.size()<2)return;

        //更新隐私政策弹窗 ||commonCenterDialog是已有弹窗提示
        if (updatePrivacyPolicyDialog!=null&&updatePrivacyPolicyDialog.isShowing()){
            return;
        }
        if (commonCenterDialog!=null){
            return;
        }

        // Cancel finishes this activity, so declining the policy leaves registration; onConfirm
        // has no action here.
        commonCenterDialog = new CommonCenterDialog6(mContext, new CommonCenterDialog6.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(RegisterActivity.class);

            }
            @Override
            public void onConfirm() {
            }
        });
        // Back on the dialog goes to onBackPressed, which cancels the dialog and finishes the
        // activity; the repeat-count test ignores auto-repeated key events from a held key.
        commonCenterDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
        SpannableStringBuilder startStr = null;

            // Same helper as the bottom text, but with a null third argument and different leading
            // and joining strings.
            startStr = StringUtil.getSpannableBuilder(this, mContext.getResources().getString(R.string.server010),
                    mContext.getResources().getString(R.string.server013), null, list);


        LogUtil.e("-SpannableStringBuilder-"+startStr.toString());
        commonCenterDialog.show();
        commonCenterDialog.setDetails(startStr);
        commonCenterDialog.setCanceledOnTouchOutside(false);
    }




    /**
     * Replaces the default text with the helper's spannable built from the link list;
     * LinkMovementMethod is what lets clickable spans in it respond to taps.
     */
    private void setBottomPrivacyPolicy(List<WebInfo.ListBean> list) {
        SpannableStringBuilder spannableBuilder = StringUtil.getSpannableBuilder(this, mContext.getResources().getString(R.string.common_frame_008),
                mContext.getResources().getString(R.string.common_frame_187),
                mContext.getResources().getString(R.string.common_frame_189), list);
        tvUserAgreement.setText(spannableBuilder);
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置协议默认文案
     * @param textView
     */
    private void setDefaultAgreementsInfo(TextView textView) {
        // Joins prefix, a bracketed title, a joiner, a second bracketed title and a suffix,
        // colouring only the two titles. No click spans are attached, so nothing is tappable until
        // setBottomPrivacyPolicy replaces this text.
        SpannableStringBuilder bulider = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.common_frame_008));
        SpannableString yhxy = new SpannableString("《"+getResources().getString(R.string.common_frame_188)+"》");
        SpannableString and = new SpannableString(getResources().getString(R.string.common_frame_187));
        SpannableString sttk = new SpannableString("《"+getResources().getString(R.string.common_frame_186)+"》");
        SpannableString ten = new SpannableString(getResources().getString(R.string.common_frame_189));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
        // of the title.
        yhxy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_519DFC)),0,yhxy.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sttk.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_519DFC)),0,sttk.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bulider.append(spannableString);
        bulider.append(yhxy);
        //往SpannableStringBuilder里面追加内容
        bulider.append(and);
        //往SpannableStringBuilder里面追加内容
        bulider.append(sttk);
        bulider.append(ten);
        textView.setText(bulider);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }





    private void initListener() {
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the countdown runs, clickableCode, the button style and setClickable are
                // all left untouched, so account edits in that time do not refresh the register
                // button.
                if (!mTvGetCode.isStart()) {
                    String strAccount = mEtAccount.getText().toString().trim();
                    clickableCode = false;
                    // Any non-empty text counts as valid when no country abbreviation is known.
                    // With one, CN requires a phone number and every other country an email; for
                    // example, a non-CN country with an all-digit account fails checkEmail and the
                    // button stays grey.
                    if (com.library.utils.StringUtil.unEmpty(strAccount)) {
                        clickableCode = true;
                        if (currentCountryInfo != null && com.library.utils.StringUtil.unEmpty(currentCountryInfo.getNameAbb())) {
                            if (currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                                clickableCode = com.library.utils.StringUtil.checkPhoneNum(strAccount);
                            } else {
                                clickableCode = com.library.utils.StringUtil.checkEmail(strAccount);
                            }
                        }
                    }
                    mTvGetCode.setBackground(getResources().getDrawable(clickableCode ? R.drawable.shape_green_space_2dp : R.drawable.shape_e8e8e8_border_2dp));
                    mTvGetCode.setTextColor(getResources().getColor(clickableCode ? R.color.white : R.color.color_999999));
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
                // The code field affects only the register button, never the get-code button.
                setClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // start greys the button for the countdown, and stop restores the style from clickableCode
        // as it stood when the countdown began, since the watcher skips updates meanwhile.
        mTvGetCode.setCountDownListener(new CountDownTextView.CountDownListener() {

            @Override
            public void start() {
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_999999));
                mTvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_e8e8e8_border_2dp));
            }

            @Override
            public void stop() {
                mTvGetCode.setTextColor(getResources().getColor(clickableCode ? R.color.white : R.color.color_999999));
                mTvGetCode.setBackground(getResources().getDrawable(clickableCode ? R.drawable.shape_green_space_2dp:R.drawable.shape_e8e8e8_border_2dp));
            }
        });

    }

    /**
     * The same country rule as the account watcher applies, plus a minimum code length. Example: a
     * valid account with code 12345 gives false because of the length; a sixth digit leaves the
     * result to the account check alone.
     */
    private void setClickable() {
        String strAccount = mEtAccount.getText().toString().trim();
        String numCode = mEtNumCode.getText().toString().trim();
        clickableNext = false;
        if (com.library.utils.StringUtil.unEmpty(strAccount) && com.library.utils.StringUtil.unEmpty(numCode)) {
            if (numCode.length() >=6) {
                clickableNext = true;
                if (currentCountryInfo!=null&& com.library.utils.StringUtil.unEmpty(currentCountryInfo.getNameAbb())){
                    if (currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                        clickableNext = com.library.utils.StringUtil.checkPhoneNum(strAccount);
                    }else {
                        clickableNext = com.library.utils.StringUtil.checkEmail(strAccount);
                    }
                }

            }
        }
        // onViewClicked checks clickableNext again before sending, so the button state is not the
        // only gate.
        mBtnRegister.setClickable(clickableNext);
        mBtnRegister.setBackground(getResources().getDrawable(clickableNext ?R.drawable.selector_button_pressed_r100 : R.drawable.shape_but_unpre_r100));
    }

    @OnClick({R.id.btn_register, R.id.page_back, R.id.tv_get_code, R.id.time_zone})
    public void onViewClicked(View view) {
        // Only the country-picker branch uses this bundle.
        Bundle bundle = new Bundle();
        String strAccount = mEtAccount.getText().toString().trim();
        String numCode = mEtNumCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.page_back:
                AppManager.getAppManager().finishActivity(RegisterActivity.class);
                break;
            case R.id.tv_get_code:
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                // Validates again just before sending. Without a country abbreviation,
                // isChinesesLanguage picks the rule: true means phone, false means email. A tap
                // during the countdown, or with clickableCode false, does nothing and shows no
                // toast.
                if (clickableCode && !mTvGetCode.isStart()) {
                    if (currentCountryInfo != null && com.library.utils.StringUtil.unEmpty(currentCountryInfo.getNameAbb())) {
                        if (currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                            if (!com.library.utils.StringUtil.checkPhoneNum(strAccount)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        } else {
                            //邮箱
                            if (!com.library.utils.StringUtil.checkEmail(strAccount)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        }
                    } else {
                        if(isChinesesLanguage()){
                            if (!com.library.utils.StringUtil.checkPhoneNum(strAccount)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        }else {
                            if (!com.library.utils.StringUtil.checkEmail(strAccount)) {
                                showToast(getString(R.string.common_mix_005));
                                return;
                            }
                        }

                    }
                    getCodeRequest(strAccount);

                }
                break;
            case R.id.time_zone:
                // Each extra is added only when it is non-null; the picker's choice comes back
                // through onActivityResult.
                if (countryConfigInfo != null) {
                    bundle.putSerializable("timezone_list", countryConfigInfo);
                }
                if (currentCountryInfo!=null){
                    bundle.putSerializable("current_country", currentCountryInfo);
                }
                startForResult(bundle, REQUESTCODE, TimeZoneActivity.class);
                break;
            case R.id.btn_register:
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                // The checkbox is tested before clickableNext, so an unchecked box shows its toast
                // even when the form is incomplete.
                if (!mCbRule.isChecked()){
                    showToast(getString(R.string.common_mix_007));
                    return;
                }
                if (clickableNext) {
                    checkCodeRequest(strAccount, numCode);
                }
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param account
     */
    private void getCodeRequest(final String account) {
        // Sends the stored system language and the country abbreviation (empty when no country is
        // chosen) with the account. The countdown starts only after success, so a failed send
        // leaves the button usable at once.
        showLoading();
        String language = SPUtils.getInstance("language").getString("system_language");
        String nameAbb = "";
        if (currentCountryInfo==null){
            nameAbb = "";
        }else {
            nameAbb =currentCountryInfo.getNameAbb();
        }
        mAuthApi.getValidateCode(1,language, account, "123", nameAbb).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo o) {
                dismissLoading();
                showToast(R.string.common_frame_199);
                mTvGetCode.start();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                ToastUtils.showToast(mContext,errorCode);
            }
        });

    }

    /**
     * 检查验证码
     *
     * @param account
     * @param numCode
     */
    private void checkCodeRequest(final String account, final String numCode) {
        // Sends the country abbreviation, or an empty string when no country is chosen.
        showLoading();
        String nameAbb = "";
        if (currentCountryInfo==null){
            nameAbb = "";
        }else {
            nameAbb =currentCountryInfo.getNameAbb();
        }
        mAuthApi.checkValidateCode(account, numCode,nameAbb).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo o) {
                dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("code", numCode);
                if (currentCountryInfo != null) {
                    bundle.putSerializable("current_country", currentCountryInfo);
                }
                if (currentServerConfig != null) {
                    bundle.putSerializable("current_server", currentServerConfig);
                }
                startActivity(bundle, EnterPasswordActivity.class);

            }

            @Override
            public void fail(int errorCode) {
                // Records the registration-failure event before hiding the loading view and
                // showing the error code's message.
                UmengUtils.regFailEvent();
                dismissLoading();
                ToastUtils.showToast(mContext,errorCode);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and dismisses a visible dialog before the base teardown runs.
        mTvGetCode.stop();
        if (commonCenterDialog!=null&&commonCenterDialog.isShowing()){
            commonCenterDialog.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchLocationEvent(SearchLocationEvent event) {
        // Events that arrive while finishing are dropped; otherwise the event's values replace
        // both fields as given.
        if (isFinishing())
            return;
        if (event != null) {
            countryConfigInfo = event.getCountryConfigInfo();
            currentCountryInfo = event.getCurrentCountryInfo();
            setCountryView(currentCountryInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 is handled, whatever the request code. A null country keeps the
        // current one; otherwise setClickable runs because the new country may change the account
        // rule.
        if (resultCode == 101) {
            ServerCountryConfigInfo.CountryInfo countryInfo = (ServerCountryConfigInfo.CountryInfo) data.getSerializableExtra("countryInfo");
            if (countryInfo != null) {
                currentCountryInfo = countryInfo;
                setCountryView(countryInfo);
                setClickable();
            }
        }
    }

    /**
     * Switches the global HTTP base URL and reloads the agreements only when a matching server
     * config is found; without the country list the URL stays as it was. The label reads the name
     * plus its dialling code, e.g. area number 44 gives "Name(+44)".
     */
    private void setCountryView(ServerCountryConfigInfo.CountryInfo countryInfo) {
        //对应服务器配置
        ServerCountryConfigInfo.ConfigInfo configInfo = findCurrentServerConfig(countryInfo);
        if (configInfo != null) {
            Http.setBaseUrl(configInfo.getAppServerUrl());
            //获取协议地址
            getAboutInfo();

        }
        String areaInfo = (isChinesesLanguage()?countryInfo.getNameCn():countryInfo.getNameEn())+ "(+" + countryInfo.getAreaNum() + ")";
        // Posted through runOnUiThread so the hint and label are set on the main thread whoever
        // calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEtAccount.setHint("CN".equalsIgnoreCase(countryInfo.getNameAbb())?getResources().getString(R.string.common_mix_014):getResources().getString(R.string.common_frame_043));
                if (com.library.utils.StringUtil.unEmpty(areaInfo))
                    timeZone.setText(areaInfo);
            }
        });
    }

    /**
     * Linear search comparing the country's server id with each config id; the first match also
     * becomes currentServerConfig. A null country, a missing list or no match returns null and
     * leaves currentServerConfig unchanged.
     */
    private ServerCountryConfigInfo.ConfigInfo findCurrentServerConfig(ServerCountryConfigInfo.CountryInfo countryInfo) {
        if (countryInfo != null) {
            if (countryConfigInfo != null) {
                List<ServerCountryConfigInfo.ConfigInfo> serverConfigList = countryConfigInfo.getServerConfigList();
                if (serverConfigList != null) {
                    for (ServerCountryConfigInfo.ConfigInfo configInfo : serverConfigList) {
                        if (countryInfo.getServerId() == configInfo.getId()) {
                            currentServerConfig = configInfo;
                            return configInfo;
                        }
                    }
                }
            }

        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serverCountryConfigEvent(RequestServerCountryConfigEvent event) {
        // Only a non-null list replaces the stored one; nothing on screen is refreshed here.
        ServerCountryConfigInfo configInfo = event.getCountryConfigInfo();
        if (configInfo != null) {
            countryConfigInfo = configInfo;
        }
    }

    @Override
    public void onBackPressed() {
        // With the privacy dialog open, back cancels it and finishes this activity, the same as
        // the dialog's cancel action; otherwise normal back handling applies.
        if (commonCenterDialog!=null&&commonCenterDialog.isShowing()){
            commonCenterDialog.cancel();
            AppManager.getAppManager().finishActivity(RegisterActivity.class);

        }else {
            super.onBackPressed();
        }
    }
}
