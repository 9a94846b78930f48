/*
 * Startup screen that gates on a stored privacy-consent flag, shows a launch image, optionally
 * plays a first-run guide, and then routes the user into MainActivity. onCreate captures any
 * notification extras and builds the views, then privacyPolicy either goes straight to initSdk or
 * fetches the about entries and asks for consent first. initSdk picks a local or remote launch
 * picture and schedules checkGuidePage on the shared handler after 1500 ms. That leads to
 * switchPage, which restores or clears the login state, then to the notification permission check,
 * and finally to startMainActivity, which forwards the extras and finishes. onDestroy clears the
 * handler so the delayed step cannot run after the screen is gone.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.widget.GuidePageView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog6;

import com.blankj.utilcode.util.SPUtils;
import com.library.api.AppApi;
import com.library.base.LibraryConfig;
import com.library.dto.WebInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppInfoUtil;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";

    ImageView ivLoadingDesc;
    ImageView ivSplash;
    TextView tvCopyright;
    TextView appDescribe;
    Context mContext;
    private GuidePageView guidePageViewage;
    private Handler handler;
    /**
     * Filled from the launching intent's extras in onGetBundle; they are null on a normal launch
     * and are forwarded to MainActivity only when messageData is non-empty.
     */
    public String messageData, messageTime, messageUUid;
    /**
     * Kept as a field so a second showPrivacyPolicyDialog call returns early while it is showing,
     * and so onDestroy can dismiss it.
     */
    private CommonCenterDialog6 privacyPolicyDialog;
    private AppApi appApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //已被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Created on the main thread, so the delayed checkGuidePage posted in checkHasPermissions
        // runs on the UI thread.
        handler = new Handler();
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        DeviceUtil.hideNavigationBar(getWindow());
        mContext = this;
        setContentView(R.layout.activity_splash);
        LibraryConfig.CURRENT_PACKAGE_NAME = getApplication().getPackageName();
        onGetBundle();
        init();
    }

    private void onGetBundle() {
        if (null == getIntent()){
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (null == bundle){
            return;
        }
        // Each extra may be absent, leaving its field null; only messageData decides later whether
        // anything is forwarded.
        messageData = bundle.getString("move_detection_date");
        messageTime = bundle.getString("move_detection_time");
        messageUUid = bundle.getString("device_uuid");
        LogUtil.e("--messageUUid = "+messageUUid+", messageData = "+messageData);
    }

    private void init() {
        guidePageViewage = findViewById(R.id.guide_page);
        ivLoadingDesc = findViewById(R.id.iv_loading_desc);
        ivSplash = findViewById(R.id.iv_splash);
        tvCopyright = findViewById(R.id.tv_copyright);
        appDescribe = findViewById(R.id.app_describe);
        tvCopyright.setText("copyright© " + " 2020 " + "ACME . All Rights Reserved");
        // Starts with the description views visible; setDynamicPicture hides them when a stored
        // picture choice replaces the default splash.
        setDescribeUI(true);
        privacyPolicy();

    }


    private void setDescribeUI(Boolean statue) {
        appDescribe.setVisibility(statue ? View.VISIBLE : View.GONE);
        ivLoadingDesc.setVisibility(statue ? View.VISIBLE : View.GONE);
        tvCopyright.setVisibility(statue ? View.VISIBLE : View.GONE);
        ivLoadingDesc.setImageResource(R.drawable.icon_app_launch);
        tvCopyright.setText(R.string.common_frame_224);
    }

    /**
     * The flag is written only when the user confirms the consent dialog, so later launches skip
     * the network request and go straight to initSdk.
     */
    public void privacyPolicy() {
        if (SPUtils.getInstance().getBoolean("privacy_policy", false)) {
            initSdk();
        } else {
            getAboutInfo();
        }
    }

    /**
     * Reached from the stored consent flag, from the dialog's confirm button, or from
     * getAboutInfo's fallbacks; app-wide initialisation runs before the launch picture and the
     * navigation timer start.
     */
    public void initSdk() {
        MyApplication.getApp().initSdk();
        checkHasPermissions();
    }

    private void checkHasPermissions() {
        PermissionsManager proxy = PermissionsManager.getInstance(this);
        // A stored local picture can be read only with storage permission; without it, only the
        // remote URL is tried.
        if (proxy.checkPermission(proxy.getStoragePermis())) {
            //启动图片展示
            setDynamicPicture();
        } else {
            setNetworkLaunchPic();
        }
        // Runs after either branch, keeping the splash visible for 1.5 s before the guide or
        // navigation step; onDestroy removes it if the screen closes first.
        handler.postDelayed(() -> checkGuidePage(), 1500);
    }

    /**
     * 判断是否拒绝所有权限（读写、录音）
     */
    private boolean isAcceptAllPermissions() {
        // Each refusal flag defaults to false when unset. The method returns true if the
        // all-refused flag is set, or if the write, read and audio flags are all set. For example,
        // write and read refused but audio not gives false.
        boolean isRefuseAllPermissions = SPUtils.getInstance().getBoolean("permission_all_refuse", false);
        boolean isRefuseWritePermiss = SPUtils.getInstance().getBoolean("permission_write_refuse", false);
        boolean isRefuseReadPermiss = SPUtils.getInstance().getBoolean("permission_read_refuse", false);
        boolean isRefuseAudioPermiss = SPUtils.getInstance().getBoolean("permission_audio_refuse", false);
        LogUtil.e("SplashActivity isRefuseAllPermissions：" + isRefuseAllPermissions + isRefuseWritePermiss + isRefuseReadPermiss + isRefuseAudioPermiss);
        return isRefuseAllPermissions || (isRefuseWritePermiss && isRefuseReadPermiss && isRefuseAudioPermiss);
    }

    /**
     * 设置动态图片
     */
    public synchronized void setDynamicPicture() {
        // The choice is stored per user code, with "0000" as the default. "1111" shows the bundled
        // image, any other value loads the saved file, and "0000" leaves the layout's image
        // unchanged.
        String selectRes = Hawk.get(Http.getUserCode() + "SplashCode", "0000");
        LogUtil.e("SplashActivity setDynamicPicture,selectRes:" + selectRes);
        if ("1111".equals(selectRes)) {
            setDescribeUI(false);
            ivLoadingDesc.setVisibility(View.GONE);
            ivSplash.setImageResource(R.mipmap.ic_default_family_blaunch);
        } else if (!"0000".equals(selectRes)) {
            setDescribeUI(false);
            // The user code is appended directly after the external files directory path, followed
            // by a separator and the launch picture name.
            String pathname = getExternalFilesDir(null) + Http.getUserCode() + File.separator + AppInfoUtil.getLaunchPictureName();
            File launchFile = new File(pathname);
            LogUtil.e("SplashActivity setDynamicPicture,pathname:" + pathname + " ,exists:" + launchFile.exists());
            // A zero-length file counts as missing and falls back to the remote URL.
            if (launchFile.exists() && launchFile.length() > 0) {
                ivLoadingDesc.setVisibility(View.GONE);
                ivSplash.setImageDrawable(Drawable.createFromPath(launchFile.getAbsolutePath()));
            } else {
                setNetworkLaunchPic();
            }
        }
    }

    /**
     * 网络动态图片
     */
    public void setNetworkLaunchPic() {
        // The URL is also keyed by user code; when it is empty or absent, the current image and
        // loading description stay as they are.
        String url = Hawk.get(Http.getUserCode() + "SplashUrl");
        LogUtil.e("SplashActivity setNetworkLaunchPic,url:" + url);
        if (!StringUtil.isEmpty(url)) {
            ivLoadingDesc.setVisibility(View.GONE);
            GlideUtil.loadPicture(url, ivSplash);
        }
    }

    /**
     * 进入主页面
     */
    public void switchPage() {
        // Restores the saved credentials into Http's static fields before deciding. Both a token
        // and a user code are needed to continue as logged in; otherwise the local login data is
        // cleared.
        if (HomeUtil.isLogin()) {
            Http.user_id = Hawk.get("hawk_user_id");
            Http.user_token = Hawk.get("hawk_user_token");
            Http.user_code = Hawk.get("hawk_user_code");
            if (StringUtil.isEmpty(Http.user_id)){
                // This request is asynchronous and navigation does not wait for it; the response
                // is saved later through HomeUtil.saveUserInfo.
                getUserInfo(Http.user_token,Http.user_code);
            }
            if (StringUtil.unEmpty(Http.user_token) && StringUtil.unEmpty(Http.user_code)) {
                checkNotificationPermissions();
            } else {
                clearLoginInfo();
            }
        } else {
            clearLoginInfo();
        }

    }

    /**
     * 判断是否显示引导页
     */
    public void checkGuidePage() {
        // The flag is false on first run and is set to true before the guide is shown, so any
        // later launch skips straight to switchPage even if this guide was never finished.
        boolean isFirstOpen = SPUtils.getInstance().getBoolean("guide_page", false);
        if (!isFirstOpen) {
            SPUtils.getInstance().put("guide_page", true);
        } else {
            switchPage();
            return;
        }
        int[] resIds = new int[]{R.drawable.icon_guide_page1, R.drawable.icon_guide_page2, R.drawable.icon_guide_page3};
        // Navigation waits until the guide's start button is pressed.
        guidePageViewage.setGuide(resIds, new GuidePageView.OnClickStartListener() {
            @Override
            public void call() {
                switchPage();
            }
        });
    }

    /**
     * 获取用户信息并保存
     */
    private void getUserInfo(String token,String userCode) {
        // Only a successful response is stored, together with the token passed in; failures are
        // ignored.
        Http.http.createApi(AuthApi.class).getUserInfo(userCode).enqueue(new CallBack<UserDetailInfo>() {
            @Override
            public void success(UserDetailInfo response) {
                HomeUtil.saveUserInfo(token, response.getUserInfo());
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * Wipes the user info and both database tables, then still continues to the notification
     * check. An exception in any step skips that call, so no navigation happens after it.
     */
    private void clearLoginInfo() {
        try {
            HomeUtil.clearUserInfo();
            DBHelper.getInstance().deleteFamilyRoomInfo();
            DBHelper.getInstance().clearDb();
            checkNotificationPermissions();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void checkNotificationPermissions() {
        // On API 33 and above the notification permission must be requested at runtime. The
        // callback starts MainActivity whatever the outcome, so a refusal never blocks entry.
        if (Build.VERSION.SDK_INT >= 33 && !PermissionsManager.getInstance(this).checkPermission(PermType.POST_NOTIFICATION)) {
            PermissionsManager.getInstance(this).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
                @Override
                public void result(List<PermResult> permList, boolean isForce) {
                    startMainActivity();
                }
            }, PermType.POST_NOTIFICATION);
        } else {
            startMainActivity();
        }
    }

    private void startMainActivity() {
        // Extras are forwarded only when the launch came from a message, that is, when messageData
        // is non-empty.
        Intent openHomeActivity = new Intent(this, MainActivity.class);
        //从消息进入时需要传参
        if (!TextUtils.isEmpty(messageData)) {
            Bundle bundle = new Bundle();
            bundle.putString("device_uuid", messageUUid);
            bundle.putString("move_detection_date", messageData);
            bundle.putString("move_detection_time", messageTime);
            openHomeActivity.putExtras(bundle);
        }
        startActivity(openHomeActivity);
        // onBackPressed is overridden to finish, so this removes the splash from the back stack.
        onBackPressed();
    }


    /**
     * The consent dialog needs at least two entries. A null, empty or single-entry list, or a
     * failed request, calls initSdk without storing consent, so the next launch asks again.
     */
    private void getAboutInfo() {
        appApi = Http.http.createApi(AppApi.class);
        appApi.getAboutInfo().enqueue(new CallBack<WebInfo>() {
            @Override
            public void success(WebInfo response) {
                List<WebInfo.ListBean> list = response.getList();
                if (list == null || list.isEmpty() || list.size() < 2) {
                    initSdk();
                    return;
                } else {

                    showPrivacyPolicyDialog(list);
                }
            }

            @Override
            public void fail(int code) {
                initSdk();
            }
        });
    }

    private void showPrivacyPolicyDialog(List<WebInfo.ListBean> list) {
        // Stops a repeated call from stacking a second dialog.
        if (privacyPolicyDialog != null && privacyPolicyDialog.isShowing()) {
            return;
        }

        privacyPolicyDialog = new CommonCenterDialog6(mContext, new CommonCenterDialog6.OnClickListener() {
            @Override
            public void onConfirm() {
                SPUtils.getInstance().put("privacy_policy", true);
                initSdk();
            }

            @Override
            public void onCancel() {
                // Declining consent closes the whole app rather than just this screen.
                AppManager.getAppManager().appExit(mContext);
            }

        });

        // The first back press (repeat count 0) finishes the activity and consumes the key; held
        // repeats and other keys are passed on.
        privacyPolicyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    SplashActivity.this.onBackPressed();

                    //表示处理
                    return true;
                }
                return false;
            }
        });
        // Outside touches are disabled so the user must pick confirm or cancel.
        privacyPolicyDialog.setCanceledOnTouchOutside(false);
        privacyPolicyDialog.show();

        // The dialog text is built from two string resources plus the fetched entry list.
        privacyPolicyDialog.setDetails(com.library.utils.StringUtil
                .getSpannableBuilder(SplashActivity.this
                        , mContext.getResources().getString(R.string.server010)
                        , mContext.getResources().getString(R.string.server013), null, list));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        messageData = null;
        if (privacyPolicyDialog != null && privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.dismiss();
        }
        super.onDestroy();
    }
}
