/*
 * Backs the user-centre screen. On each resume it reads the cached user from Hawk, shows the
 * avatar and nickname, registers the user in the chat contacts cache, and switches the views
 * between the logged-in and logged-out layouts. One click handler receives every bound button. The
 * environment switch is handled first, for any user. After that, guests are sent to the guest
 * page, and when HomeUtil.isLoginAndFamilyEmpty() is false the session data is wiped and the login
 * screen opened; the update button is exempt from both checks. Remaining clicks open activities,
 * request storage permission, fetch and show the customer-service list, or run a throttled version
 * check.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.CustomerServiceInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.bean.VersionUpdateInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dialog.PopDialog;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.ui.activity.camera.DownloadManageActivity;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.main.SplashActivity;
import cn.welnovel.lhzm.ui.activity.message.ChatActivity;
import cn.welnovel.lhzm.ui.activity.payment.CloudServiceActivity;
import cn.welnovel.lhzm.ui.activity.share.MyShareActivity;
import cn.welnovel.lhzm.ui.activity.user.HelpAndFeedbackActivity;
import cn.welnovel.lhzm.ui.activity.user.PhotoScannedActivity;
import cn.welnovel.lhzm.ui.activity.user.SettingActivity;
import cn.welnovel.lhzm.ui.activity.user.album.CameraAlbumActivity;
import cn.welnovel.lhzm.ui.activity.user.userinfo.PersonalizedLaunchPageActivity;
import cn.welnovel.lhzm.ui.activity.user.userinfo.UserInfoActivity;
import cn.welnovel.lhzm.util.AppUpgradeUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;
import cn.welnovel.lhzm.widget.dialog.SwitchEnvironmentDialog;

import com.hyphenate.easeui.cache.ContactsCacheUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.activity.WebViewNoTitleActivity;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.UmengUtils;
import com.library.utils.glide.GlideUtil;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 「我的」
 */
public class UserCenterFragment extends BaseFragment {
    @BindView(R.id.profile)
    TextView profile;
    @BindView(R.id.login_immediately)
    TextView immediately;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.rl_local_network)
    RelativeLayout rlLocalNetwork;
    /**
     * Shows WiFiLightManager's test-local flag; init sets it from the stored value and the click
     * case flips both the flag and this switch together.
     */
    @BindView(R.id.switch_local)
    SettingDeviceButton switch_local;
    @BindView(R.id.iv_csc)
    ImageView mIvCsc;
    @BindView(R.id.switch_environment)
    RelativeLayout switchEnvironment;

    /**
     * Handler on the looper of the thread that builds the fragment; used only to reset
     * isCheckUpdate one second after an update check starts.
     */
    private Handler mHandler = new Handler();
    /**
     * Rebuilt on each getUserInfo call that finds a user, holding at most one entry, the avatar
     * URL, which is handed to the photo viewer when the avatar is tapped.
     */
    private ArrayList<String> mImageUrlList = new ArrayList<>();
    /**
     * True for one second after an update check starts, so repeated taps on the update button in
     * that window start nothing.
     */
    private boolean isCheckUpdate;
    /**
     * API clients are created once per fragment instance from the shared Http instance and reused
     * by every request below.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Cache of customer-service entries. getCustomerServiceInfo fills it, the icon tap reuses it
     * once it is non-empty, and onDestroyView empties it.
     */
    private List<CustomerServiceInfo.ListBean> customerServiceInfoList = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.fragment_usercenter;
    }

    /**
     * Runs before onResume; when a cached user exists, getUserInfo replaces the nickname text set
     * here. The local-network row is hidden, while the switch still shows the current test-local
     * value.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        if (!HomeUtil.isLoginAndFamilyEmpty()) {
            mTvNickname.setText(getText(R.string.safe266));
        }
        rlLocalNetwork.setVisibility(View.GONE);
        switch_local.setLoadingComplete(WiFiLightManager.getInstance().isTestLocal());
    }

    /**
     * Refreshes on every resume, so changes to the cached user made while the fragment was hidden
     * are shown on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * A non-null user under "hawk_user" loads the avatar and nickname, rebuilds mImageUrlList and
     * caches an EaseUser keyed by hxId for the chat UI. A null user means logged out: nothing is
     * loaded, mImageUrlList is left as it was, and only the login prompt is shown.
     */
    private void getUserInfo() {
        UserDetailInfo.UserInfo mUser = (UserDetailInfo.UserInfo) Hawk.get("hawk_user");
        if (mUser != null) {
            GlideUtil.loadCirclePicture(mUser.getHeadImage(), mIvAvatar, R.mipmap.me_icon_head_def);
            mTvNickname.setText(mUser.getNickName());
            mImageUrlList.clear();
            if (!TextUtils.isEmpty(mUser.getHeadImage())) {
                mImageUrlList.add(mUser.getHeadImage());
            }
            EaseUser user = new EaseUser(mUser.getHxId());
            // String concatenation turns a null user name into the text "null" instead of passing
            // null to setNickname.
            user.setNickname(mUser.getUserName() + "");
            user.setAvatar(mUser.getHeadImage());
            user.setHxId(mUser.getHxId());
            ContactsCacheUtils.getInstance().addUser(mUser.getHxId(), user);
        }
        setViewSate(mUser != null);
    }

    /**
     * Logged in shows the nickname and profile and hides the login prompt; logged out does the
     * reverse.
     */
    private void setViewSate(boolean isLogin) {
        mTvNickname.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        profile.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        immediately.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }


    @OnClick({R.id.iv_avatar, R.id.share_btn, R.id.setting_btn, R.id.personalized_launch_btn, R.id.person_info_btn,
            R.id.my_album_btn, R.id.my_order_btn, R.id.download_manage_btn, R.id.help_and_feedback_btn,
            R.id.switch_local,
            R.id.update_btn,
            R.id.ll_voice,
            R.id.iv_csc,
            R.id.switch_environment,
    })
    public void onViewClicked(View view) {
        // Checked before the login gate, so the server environment can be switched even when
        // logged out.
        if(view.getId() == R.id.switch_environment){
            new SwitchEnvironmentDialog(mContext, new SwitchEnvironmentDialog.OnClickListener() {

                @Override
                public void onSwitch(String baseUrl) {
                    // Reuses the stored server config so its other fields survive; a new
                    // ConfigInfo is created only when none is stored, and only the app server URL
                    // is replaced.
                    ServerCountryConfigInfo.ConfigInfo configInfo = Hawk.<ServerCountryConfigInfo.ConfigInfo>get("server_config_info");
                    if(configInfo == null) {
                        configInfo = new ServerCountryConfigInfo().new ConfigInfo();
                    }
                    configInfo.setAppServerUrl(baseUrl);
                    Hawk.put("server_config_info",configInfo);
                    LogUtil.e("switch_environment ,baseUrl:"+baseUrl);
                    Http.setBaseUrl(baseUrl);
                    // After the URL is saved and applied, SplashActivity is started in a fresh
                    // task and the process is killed, so the whole app restarts. The persisted
                    // config is what carries the chosen server across that restart.
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }).show();
            return;
        }

        // Gate for every button except update_btn, which works for guests and logged-in users
        // alike. Example: a guest tapping setting_btn lands on the guest page, while a guest
        // tapping update_btn falls through to the switch.
        if (!HomeUtil.isLogin() && view.getId() != R.id.update_btn) {
            HomeUtil.switchGuideTouristPage((BaseActivity) getActivity());
            return;
        } else {
            // Reached when logged in, or for update_btn. If isLoginAndFamilyEmpty() reports false,
            // the tap logs out instead of acting: the download service stops, family-room and
            // database data are cleared, LoginActivity opens and MainActivity finishes.
            if (!HomeUtil.isLoginAndFamilyEmpty() && view.getId() != R.id.update_btn) {
                //退出登录
                stopService(null, MoveDetectionVideoDownloadService.class);
                DBHelper.getInstance().deleteFamilyRoomInfo();
                DBHelper.getInstance().clearDb();
                startActivity(null, LoginActivity.class);
                AppManager.getAppManager().finishActivity(MainActivity.class);
                return;
            }
        }
        // Only the avatar and voice cases fill this bundle; every other case passes null.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.switch_local:
                // Flips the stored flag first, then shows the new value on the switch so the two
                // stay in step.
                boolean isTestLocal = !WiFiLightManager.getInstance().isTestLocal();
                WiFiLightManager.getInstance().setTestLocal(isTestLocal);
                switch_local.setLoadingComplete(isTestLocal);
                Logger.d("---isTestLocal = " + isTestLocal);
                break;
            case R.id.share_btn:
                //我的分享
                startActivity(null, MyShareActivity.class);
                break;
            case R.id.setting_btn:
                //设置
                startActivity(null, SettingActivity.class);
                break;
            case R.id.personalized_launch_btn:
                //个性启动页
                startActivity(null, PersonalizedLaunchPageActivity.class);
                break;
            case R.id.person_info_btn:
                //个人信息
                startActivity(null, UserInfoActivity.class);
                break;
            case R.id.my_album_btn:
                // The album opens only once storage permission is held or granted.
                checkStoragePermission();
                break;
            case R.id.my_order_btn:
                //我的订单
                UmengUtils.userCloudServerClick();
                startActivity(null, CloudServiceActivity.class);
                break;
            case R.id.download_manage_btn:
                //下载管理
                startActivity(null, DownloadManageActivity.class);
                break;
            case R.id.help_and_feedback_btn:
                //帮助与反馈
                startActivity(null, HelpAndFeedbackActivity.class);
                break;
            case R.id.iv_avatar:
                // Index 0 is used because the list holds at most the one avatar URL; it is empty
                // when the user has no head image.
                bundle.putStringArrayList("image_list", mImageUrlList);
                bundle.putInt("current_index", 0);
                bundle.putBoolean("USER_HEAD",true);
                startActivity(bundle, PhotoScannedActivity.class);
                break;
            case R.id.iv_csc:
                // The first tap fetches the list, and that fetch shows the dialog when it
                // succeeds; later taps reuse the cached list without a request.
                if (!ListUtil.isEmpty(customerServiceInfoList)) {
                    showPopDialog();
                } else {
                    getCustomerServiceInfo();
                }
                break;
            case R.id.update_btn:
                // First tap sets the flag and schedules its reset after 1000 ms. Example: taps at
                // 0 ms and 400 ms start one check, and a tap at 1100 ms starts another.
                if (!isCheckUpdate) {
                    isCheckUpdate = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCheckUpdate = false;
                        }
                    }, 1000);
                    versionUpdate();
                }
                break;
            case R.id.ll_voice:
                //小嗨声控盒
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(((MainActivity)getActivity()).language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
        }
    }

    /**
     * Three outcomes. If the permission is already held, the album opens. If it was asked for
     * before, a dialog appears whose confirm sends the user to manual permission settings.
     * Otherwise the request is recorded and the permission is asked for, and the album opens only
     * when the result status is true.
     */
    private void checkStoragePermission() {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(permissionsManager.getStoragePermis())) {
            startActivity(null, CameraAlbumActivity.class);
        } else {
            if (PermissionsUtils.isRequestedStorage()) {
                String head = getResources().getString(R.string.permission_014);
                new PermissionsDialog(mContext,head,
                        true,
                        new PermissionsDialog.OnClickListener() {

                            @Override
                            public void onConfirm() {
                                PermissionsUtils.manualSetPermission(getActivity());
                            }
                        }).show();
            } else {
                // Recorded before asking, so after a denial the next tap shows the settings dialog
                // rather than asking again.
                PermissionsUtils.setRequestedStorage();
                permissionsManager.requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
                    @Override
                    public void result(List<cn.welnovel.lhzm.util.permissions.PermResult> permissions, boolean status) {
                        if (status) {
                            startActivity(null, CameraAlbumActivity.class);
                        }
                    }
                }, permissionsManager.getStoragePermis());
            }
        }
    }


    /**
     * Anchors a drop-down list of customerServiceInfoList under the service icon. Picking a
     * position opens ChatActivity with that entry's hxId as "hx_id" and its name as "title". Both
     * callers check that the list is non-empty first.
     */
    private void showPopDialog() {
        PopDialog popDialog = new PopDialog(mContext, customerServiceInfoList, true);
        popDialog.setCallBack(new PopDialog.CallBack() {
            @Override
            public void callBack(int position) {
                CustomerServiceInfo.ListBean listBean = customerServiceInfoList.get(position);
                if (listBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hx_id", customerServiceInfoList.get(position).getCsHxId());
                    bundle.putString("title", customerServiceInfoList.get(position).getCsName());
                    startActivity(bundle, ChatActivity.class);
                }
            }
        });
        popDialog.showAsDropDown2(mIvCsc);
    }

    /**
     * Shows a loading indicator, then calls one of two endpoints: logged-in users by user code,
     * guests by app key and platform. Both send the version "5.3.1". Every callback dismisses the
     * loading indicator. A returned version info opens the upgrade dialog; a missing one or a
     * failed request shows the same toast.
     */
    public void versionUpdate() {
        showLoading();
        if (HomeUtil.isLogin()) {
            mDeviceApi.checkSystemUpdate(Http.getUserCode(), "5.3.1").enqueue(new CallBack<VersionUpdateInfo>() {
                @Override
                public void success(VersionUpdateInfo data) {
                    dismissLoading();
                    if (data.getVersionInfo() != null) {
                        AppUpgradeUtils appUpgradeUtils = new AppUpgradeUtils();
                        appUpgradeUtils.showUpdateDialog(mContext, data.getVersionInfo());
                    } else {
                        showToast(getString(R.string.common_group_069));
                    }
                }

                @Override
                public void fail(int code) {
                    dismissLoading();
                    showToast(getString(R.string.common_group_069));
                }
            });
        } else {
            mRequestApi.checkTourCheckAppUpdate("YOUR_APP_KEY", "android", "5.3.1")
                    .enqueue(new CallBack<VersionUpdateInfo>() {
                        @Override
                        public void success(VersionUpdateInfo data) {
                            dismissLoading();
                            if (data.getVersionInfo() != null) {
                                AppUpgradeUtils appUpgradeUtils = new AppUpgradeUtils();
                                appUpgradeUtils.showUpdateDialog(mContext, data.getVersionInfo());
                            } else {
                                showToast(getString(R.string.common_group_069));
                            }
                        }

                        @Override
                        public void fail(int code) {
                            dismissLoading();
                            showToast(getString(R.string.common_group_069));
                        }
                    });
        }
    }


    /**
     * Replaces the cached list only when the result is non-empty, then shows the dialog and hands
     * the list to HomeUtil. An empty result or a failure changes nothing, so the next icon tap
     * tries again.
     */
    public void getCustomerServiceInfo() {
        mUserApi.getCustomerServiceInfo().enqueue(new CallBack<CustomerServiceInfo>() {
            @Override
            public void success(CustomerServiceInfo data) {
                if (data != null && !ListUtil.isEmpty(data.getList())) {
                    customerServiceInfoList.clear();
                    customerServiceInfoList.addAll(data.getList());
                    showPopDialog();
                    HomeUtil.updateCustomerServiceInfo(data.getList());
                }
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * Clearing here means a recreated view fetches the customer-service list again on its first
     * icon tap.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        customerServiceInfoList.clear();
    }
}
