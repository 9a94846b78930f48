/*
 * Runs the mobile-carrier one-tap login screen. It loads agreement entries and the server/country
 * configuration, pre-logs in with the RichAuth SDK, and opens the SDK's authorization page with a
 * custom layout. When the user confirms, it exchanges the operator token for an app session.
 * getAboutInfo starts both requests, and its success schedules getPreLogin, which leads to
 * getToken and the page built by getNotCustomElementBuilder. The login click calls oneLogin, then
 * getUserInfo and loginHx, and finally saveData, which stores the user and opens MainActivity.
 * Each failure in this chain finishes the activity, most also closing the auth page, and each
 * shared field is written by one async callback and read by a later one.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.OneLoginInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import com.library.dto.WebInfo;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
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
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.rich.oauth.callback.AuthLoginClickListener;
import com.rich.oauth.callback.AuthPageInListener;
import com.rich.oauth.callback.CheckboxUnCheckedClickListener;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.PressBackListener;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 联通，电信，中国移动一键登录
 */
public class OneLoginActivity extends BaseActivity {
    private static final String TAG = "OneLoginActivity";
    /**
     * API proxies are created once per activity from the shared Http client: mRequestApi serves
     * oneLogin, mAuthApi serves user info and the country config, and mDeviceApi serves the
     * agreement info.
     */
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Operator token and operator type recorded by onTokenSuccessResult; onLoginClickComplete
     * sends both to oneLogin, and both are null until that callback has run.
     */
    private String tencentToKen;
    private String carrierStr;
    /**
     * Agreement entries from getAboutInfo; the auth page uses only the first two, and only when at
     * least two are present.
     */
    private List<WebInfo.ListBean> mDatas = new ArrayList<>();
    /**
     * Posts the delayed getPreLogin call onto the looper of the thread that created the activity.
     */
    private Handler handler = new Handler();

    /**
     * Set by getCountryConfig's success callback, which may arrive before or after the operator
     * token; getToken reads it and fills the two fields below with the chosen CN country and its
     * matching server entry.
     */
    private ServerCountryConfigInfo countryConfigInfo;
    private ServerCountryConfigInfo.CountryInfo currentCountryInfo;
    private ServerCountryConfigInfo.ConfigInfo currentServerConfig;

    @Override
    protected int getViewId() {
        return R.layout.layout_one_login_loadding;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Starts the whole chain: agreement info first, then pre-login and the authorization page.
        getAboutInfo();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    private void getPreLogin() {
        //是否开启log日志
        RichAuth.getInstance().setDebugMode(false);
        //可修改二次开发默认超时时间，单位：毫秒
        RichAuth.getInstance().setOverTime(8000);
        // Pre-login must succeed before getToken opens the auth page; on failure a toast is shown
        // and the flow falls back to the regular LoginActivity.
        RichAuth.getInstance().preLogin(OneLoginActivity.this, new PreLoginCallback() {
            @Override
            public void onPreLoginSuccess() {
                getToken();
                LogUtil.e("OneLoginActivity预登录成功");
            }

            @Override
            public void onPreLoginFailure(String errorMsg) {
                dismissLoading();
                showToast(getResources().getString(R.string.switch1014));//OneLoginActivity预登录失败
                RichAuth.getInstance().closeOauthPage();
                AppManager.getAppManager().finishActivity(OneLoginActivity.class);
                startActivity(LoginActivity.class);
                LogUtil.e("OneLoginActivity预登录失败:" + errorMsg);
            }
        });
    }

    /**
     * Builds the custom view placed on the auth page. The temporary RelativeLayout only supplies
     * layout params to inflate; with attachToRoot false, the inflated root is returned and the
     * wrapper is discarded, and the cast requires the layout's root to be a RelativeLayout.
     */
    private View getContentView(Context context, int layoutResId) {
        RelativeLayout view = new RelativeLayout(context);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 将 XML 布局转化为 View 对象
        RelativeLayout oauthRootView = (RelativeLayout) LayoutInflater.from(context).inflate(layoutResId, view, false);
        TextView textView = oauthRootView.findViewById(R.id.cmcc_ouath_state_text);
        // The SDK's operator type string selects the provider label: 1, 2 and 3 each set their own
        // text, and any other value leaves the layout's text as it is.
        String operatorType = RichAuth.getInstance().getOperatorType(this);
        switch (operatorType) {
            case "1":
                textView.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                textView.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                textView.setText("手机认证服务由中国电信提供");
                break;
            default:
                break;
        }
        // This button leaves the one-tap flow and opens the regular LoginActivity.
        oauthRootView.findViewById(R.id.cmcc_ouath_other_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichAuth.getInstance().closeOauthPage();
                AppManager.getAppManager().finishActivity(OneLoginActivity.class);
                startActivity(LoginActivity.class);
            }
        });

        // The tourist button also asks AppManager to finish GuideTouristRegisterActivity, then
        // goes straight to MainActivity without logging in.
        oauthRootView.findViewById(R.id.btn_tourist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichAuth.getInstance().closeOauthPage();
                AppManager.getAppManager().finishActivity(OneLoginActivity.class);
                AppManager.getAppManager().finishActivity(GuideTouristRegisterActivity.class);
                startActivity(MainActivity.class);
            }
        });
        return oauthRootView;
    }

    private void getToken() {
        // Opens the auth page with the builder's config. The token callback only records values
        // and picks the server; the app login itself runs later, from the login-click listener.
        RichAuth.getInstance().login(this, getNotCustomElementBuilder(), new TokenCallback() {
            @Override
            public void onTokenSuccessResult(String token, String operatorTpe) {
                tencentToKen = token;
                carrierStr = operatorTpe;
                // countryConfigInfo is still null if the config request has not yet succeeded, and
                // in that case no country or server is chosen here.
                if (countryConfigInfo != null) {
                    List<ServerCountryConfigInfo.CountryInfo> localInfoList = countryConfigInfo.getServerCountryList();
                    if (localInfoList != null) {
                        // Takes the first country whose abbreviation equals CN, ignoring case; if
                        // none matches, currentCountryInfo keeps its earlier value, which is null
                        // on the first run.
                        for (ServerCountryConfigInfo.CountryInfo info : localInfoList) {
                            if (info.getNameAbb().equalsIgnoreCase("CN")) {
                                currentCountryInfo = info;
                                break;
                            }
                        }
                    }

                    if (currentCountryInfo != null && currentCountryInfo.getNameAbb().equalsIgnoreCase("CN")) {
                        currentServerConfig = findCurrentServerConfig(currentCountryInfo);
                        if (currentServerConfig != null) {
                            // The server entry is saved under server_config_info only when one is
                            // found, while country_info is saved whenever a CN country exists;
                            // Http.setBaseUrl then receives that server's app URL.
                            Hawk.put("server_config_info", currentServerConfig);
                        }
                        Hawk.put("country_info", currentCountryInfo);
                        if (currentServerConfig != null) {
                            Http.setBaseUrl(currentServerConfig.getAppServerUrl());
                        }
                    }
                }
                LogUtil.e("OneLoginActivity获取成功" + "-----运营商：" + operatorTpe);
            }

            @Override
            public void onTokenFailureResult(String result) {
                // A token failure finishes the activity without opening LoginActivity, unlike the
                // pre-login failure.
                dismissLoading();
                LogUtil.e("OneLoginActivitytoken获取失败:" + result);
                RichAuth.getInstance().closeOauthPage();
                AppManager.getAppManager().finishActivity(OneLoginActivity.class);
            }
        });
    }

    /**
     * Called from getToken, which runs only after getAboutInfo has refreshed mDatas, so the
     * agreement bar below can use the loaded entries.
     */
    private UIConfigBuild getNotCustomElementBuilder() {

        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        builder.setAuthContentView(getContentView(this, R.layout.oauth_root_view2));
        //授权页状态栏配置
        builder.setStatusBar(65536, false);
        // 是否让布局框架 占满整个页面
        builder.setFitsSystemWindows(false);
        //手机号码字体颜色
        builder.setNumberColor(getResources().getColor(R.color.black));
        //手机号码字体大小
        builder.setNumberSize(25, true);
        //手机号码X轴偏移量
        builder.setNumberOffsetX(0);
        //手机号码Y轴偏移量
        builder.setNumberOffsetY(290);
        // 登录按钮背景
        builder.setLoginBtnBg(R.drawable.selector_button_pressed_r100);
        //登录按钮文字内容
        builder.setLoginBtnText(getResources().getString(R.string.common_frame_003));
        //登录按钮文字大小
        builder.setLoginBtnTextSize(16);
        //登录按钮文字是否加粗
        builder.setLoginBtnTextBold(false);
        //登录按钮宽度
        builder.setLoginBtnWidth(300);
        //登录按钮高度
        builder.setLoginBtnHight(50);
        //登录按钮文字颜色
        builder.setLoginBtnTextColor(getResources().getColor(R.color.white));
        //登录按钮y轴偏移量
        builder.setLogBtnOffsetY(400);
        // 登录按钮左右间距
        builder.setLogBtnMarginLeft(55);
        builder.setLogBtnMarginRight(55);
        //设置运营商默认的checkbox的选中状态
        builder.setProtocolSelected(false);
        //拉起授权页未勾选协议框的抖动
        builder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_SHAKE);
        //设置未勾选协议自定义toast内容
        builder.setCheckTipText(getResources().getString(R.string.safe466));
        //设置运营商隐私协议 以下属性是自定义协议设置
        if (!ListUtil.isEmpty(mDatas) && mDatas.size() > 1) {
            builder.setProtocol(mDatas.get(0).getTitle(), mDatas.get(0).getContent());
            builder.setSecondProtocol(mDatas.get(1).getTitle(), mDatas.get(1).getContent());
            //协议为自定义协议情况下需要设置
            builder.setPrivacyContentText(getResources().getString(R.string.common_frame_008) + "$$运营商条款$$" + mDatas.get(0).getTitle() + mDatas.get(1).getTitle());
        }
        //隐私书名号是否中文模式
        builder.setPrivacyBookSymbol(true);//是否开启中英文符号
        //设置隐私栏相对于授权页面底部y轴的偏移量，单位dp
        builder.setPrivacyOffsetY(30);
        //设置隐私栏相对于授权页面底部y轴的偏移量，单位dp
        builder.setPrivacyOffsetY_B(38);
        // 隐私栏左右边距 int
        builder.setPrivacyMarginLeft(20);
        builder.setPrivacyMarginRight(30);
        // 隐私栏 - 文字大小
        builder.setPrivacyTextSize(13);
        // 隐私栏基色
        builder.setClauseBaseColor(0xff666666);
        // 用户协议颜色
        builder.setClauseColor(0xff0085d0);
        builder.setIsGravityCenter(false);
        builder.setCheckBoxLocation(0);
        //设置check图片大小
        builder.setCheckBoxImageWidth(14);
        builder.setCheckBoxImageheight(14);
        //设置登录页导航栏背景色
        builder.setPrivacyNavBgColor(Color.BLUE);
        //设置登录页导航栏标题色
        builder.setPrivacyNavTextColor(Color.BLUE);
        //设置登录页导航栏标题和关闭按钮大小
        builder.setPrivacyNavTextSize(15);
        // 设置自动关闭授权页
        builder.setAutoClosAuthPage(true);
        // 登录点击事件，完成一键登录
        builder.setAuthLoginClickListener(new AuthLoginClickListener() {
            @Override
            public void onLoginClickStart(Context context, JSONObject jsonObject) {
                LogUtil.e("OneLoginActivityonLoginClickStart:" + this.getClass().getName());
            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                // Sends the fixed country code CN with the stored token and carrier. On success,
                // the returned token and user code are set on Http before getUserInfo is issued
                // with that user code.
                showLoading();
                mRequestApi.oneLogin("CN", tencentToKen, carrierStr).enqueue(new CallBack<OneLoginInfo>() {
                    @Override
                    public void success(OneLoginInfo loginInfo) {
                        Http.user_token = loginInfo.getToken();
                        Http.user_code = loginInfo.getUserCode();
                        getUserInfo(loginInfo.getToken(), loginInfo.getUserCode());
                    }

                    @Override
                    public void fail(int code) {
                        // A failed one-tap login shows a toast, closes the page and returns to the
                        // regular LoginActivity.
                        dismissLoading();
                        showToast(R.string.common_mix_124);
                        RichAuth.getInstance().closeOauthPage();
                        AppManager.getAppManager().finishActivity(OneLoginActivity.class);
                        OneLoginActivity.this.startActivity(LoginActivity.class);
                    }
                });
                LogUtil.e("OneLoginActivityonLoginClickComplete:" + this.getClass().getName());
            }
        });

        /*进入授权页面的回调*/
        builder.setAuthLoginPageInListener(new AuthPageInListener() {
            @Override
            public void onAuthPageInSuccess(JSONObject jsonObject) {
                LogUtil.e("OneLoginActivityinitSDK:进入授权页面");
            }

            @Override
            public void onAuthPageInFailure(JSONObject jsonObject) {
                LogUtil.e("OneLoginActivityinitSDK", "未进入授权页面");
            }
        });

        // Back press closes both the auth page and this activity, with no fallback screen opened.
        builder.setOnPressBackListener(new PressBackListener() {
            @Override
            public void onPressBackListener() {
                RichAuth.getInstance().closeOauthPage();
                AppManager.getAppManager().finishActivity(OneLoginActivity.class);
            }
        });

        /*协议栏未被勾选点击事件，触发toast提示*/
        builder.setCheckboxUnCheckedClickListener(new CheckboxUnCheckedClickListener() {
            @Override
            public void onCheckboxChecked(Context context, JSONObject jsonObject) {
                showToast(getResources().getString(R.string.safe466));
            }
        });

        return builder.build();
    }

    /**
     * Fetches the user detail for the code returned by oneLogin; a null body and a failed request
     * take the same path: toast, close the page, finish.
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
                    RichAuth.getInstance().closeOauthPage();
                    AppManager.getAppManager().finishActivity(OneLoginActivity.class);
                }
            }

            @Override
            public void fail(int code) {
                Logger.e("LoginActivity---fail---code = " + code);
                dismissLoading();
                showToast(R.string.common_mix_124);
                RichAuth.getInstance().closeOauthPage();
                AppManager.getAppManager().finishActivity(OneLoginActivity.class);
            }
        });
    }

    /**
     * Decides whether a chat login is needed. Missing user info fails the login, an empty HX id
     * saves the session directly, and otherwise the chat login runs first with saveData following
     * its result.
     */
    private void loginHx(String token, UserDetailInfo response) {
        UserDetailInfo.UserInfo userInfo = response.getUserInfo();
        if (userInfo == null) {
            showToast(getString(R.string.common_mix_124));
            dismissLoading();
            RichAuth.getInstance().closeOauthPage();
            AppManager.getAppManager().finishActivity(OneLoginActivity.class);
            return;
        }

        if (CheckUtil.isNull(userInfo.getHxId())) {
            saveData(token, response.getUserInfo());
            dismissLoading();
            return;
        }

        Logger.e("==判断是否登录环信=" + EMClient.getInstance().isLoggedInBefore());
        Logger.e("--userInfo.getHxId() = " + userInfo.getHxId());
        //环信登录
        ThreadPoolManager.getInstance().execute(() -> EMClient.getInstance().login(userInfo.getHxId(), "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("OneLoginActivity onSuccess,currentThread:" + Thread.currentThread());
                runOnUiThread(() -> {
                    Logger.d("--HXlogin success--");
                    saveData(token, response.getUserInfo());
                });
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("OneLoginActivity onError,currentThread:" + Thread.currentThread());
                runOnUiThread(() -> {
                    Logger.e("--HXlogin file onError = " + "i:" + i + " ,s:" + s);
                    // Error code 200 takes the same path as success and saves the session; any
                    // other code fails the login.
                    if (i == 200) {
                        saveData(token, response.getUserInfo());
                    } else {
                        showToast(getString(R.string.common_mix_124));
                        dismissLoading();
                        RichAuth.getInstance().closeOauthPage();
                        AppManager.getAppManager().finishActivity(OneLoginActivity.class);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
                LogUtil.e("OneLoginActivity onProgress,currentThread:" + Thread.currentThread());
                runOnUiThread(() -> {
                    Logger.e("--HXlogin file onProgress = " + s);
                });
            }
        }));
    }

    /**
     * Final step shared by both login paths: persists the token and user through HomeUtil, closes
     * the auth page and this activity, then opens MainActivity.
     */
    private void saveData(String token, UserDetailInfo.UserInfo userInfo) {
        HomeUtil.saveUserInfo(token, userInfo);
        RichAuth.getInstance().closeOauthPage();
        AppManager.getAppManager().finishActivity(OneLoginActivity.class);
        startActivity(MainActivity.class);
    }

    /**
     * Shows loading and stops at once if there is no network. The agreement request and
     * getCountryConfig then run side by side, and only the agreement reply moves the flow on.
     */
    private void getAboutInfo() {
        showLoading();
        if (!NetUtils.isNetworkConnected()) {
            showToast(getResources().getString(R.string.safe448));
            RichAuth.getInstance().closeOauthPage();
            AppManager.getAppManager().finishActivity(OneLoginActivity.class);
            return;
        }
        mDeviceApi.getAboutInfo().enqueue(new CallBack<WebInfo>() {
            @Override
            public void success(WebInfo response) {
                if (response != null && response.getList() != null) {
                    List<WebInfo.ListBean> listBeans = response.getList();
                    mDatas.clear();
                    mDatas.addAll(listBeans);
                }
                // Pre-login starts 1000 ms after the reply. A non-null list has already replaced
                // mDatas by then; a null reply leaves mDatas as it was and still continues.
                handler.postDelayed(() -> getPreLogin(), 1000);
            }

            @Override
            public void fail(int code) {
                // Unlike the other failures, this one does not call closeOauthPage; the code is
                // passed to ToastUtils and LoginActivity is opened.
                dismissLoading();
                ToastUtils.showToast(mContext, code);
                AppManager.getAppManager().finishActivity(OneLoginActivity.class);
                OneLoginActivity.this.startActivity(LoginActivity.class);
            }
        });
        getCountryConfig();
    }

    /**
     * Each failure or empty reply calls againRequestServerConfig, which requests again; the code
     * sets no retry count, and only success stores the config.
     */
    private void getCountryConfig() {
        mAuthApi.getServerCountryConfig().enqueue(new CallBack<ServerCountryConfigInfo>() {
            @Override
            public void success(ServerCountryConfigInfo response) {
                countryConfigInfo = response;
            }

            @Override
            public void fail(int code) {
                againRequestServerConfig();
            }

            @Override
            public void onEmpty(int code) {
                // Keeps the parent's empty handling before starting the retry.
                super.onEmpty(code);
                againRequestServerConfig();
            }
        });
    }

    private void againRequestServerConfig() {
        // Http.setSwitchBaseUrl runs before every repeated config request.
        Http.setSwitchBaseUrl();
        getCountryConfig();
    }

    /**
     * Returns the first server entry whose id equals the country's serverId, or null when the
     * country, the config or its server list is missing, or when nothing matches. For example,
     * serverId 2 with entries of ids 1 and 2 returns the second entry.
     */
    private ServerCountryConfigInfo.ConfigInfo findCurrentServerConfig(ServerCountryConfigInfo.CountryInfo currentCountryInfo) {
        if (currentCountryInfo != null) {
            if (countryConfigInfo != null) {
                if (countryConfigInfo.getServerConfigList() != null) {
                    List<ServerCountryConfigInfo.ConfigInfo> configInfoList = countryConfigInfo.getServerConfigList();
                    for (ServerCountryConfigInfo.ConfigInfo info : configInfoList) {
                        if (currentCountryInfo.getServerId() == info.getId()) {
                            return info;
                        }
                    }
                }
            }
        }
        return null;
    }
}
