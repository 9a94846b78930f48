package cn.welnovel.lhzm.ui.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshClient;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.UnreadInfo;
import cn.welnovel.lhzm.dto.UnreadDto;
import cn.welnovel.lhzm.event.BottomFinishStatusChangeEvent;
import cn.welnovel.lhzm.event.DeviceDeleteShowEvent;
import cn.welnovel.lhzm.event.MqttConnectEvent;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.ui.fragment.FamilyMessageFragment;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.ui.fragment.UserCenterFragment;
import cn.welnovel.lhzm.util.AppUpgradeUtils;
import cn.welnovel.lhzm.util.HomeUtil;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the Devices, Family and Me tabs, the unread badge on the Family tab, and the
 * bottom bar that closes the device list's edit state.
 */
public class MainActivity extends BaseActivity {
    RadioGroup rgMenu;
    FrameLayout mLlBottom;
    LinearLayout mLlDeal;
    RadioButton mRbDevice;
    RadioButton mRbContact;
    RadioButton mRbUserCenter;
    TextView unreadLabel;
    TextView mBtnDeal;
    View flContainerOuter;

    public HomeFragment mHomeFragment;
    private FamilyMessageFragment mFamilyMessageFragment;
    private UserCenterFragment mUserCenterFragment;
    private Fragment mCurrentFragment;
    public UnreadInfo mUnreadInfo;
    public int mFriendUnreadNum;
    /** Set while a device's detail screen is open from the list. */
    public boolean isDetail;
    private Bundle mOpenBundle;

    @Override
    protected int getViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A notification tap passes the camera and the time of its motion-detection message.
        if (!TextUtils.isEmpty(bundle.getString("device_uuid"))) {
            mOpenBundle = bundle;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mHomeFragment = new HomeFragment();
        mFamilyMessageFragment = new FamilyMessageFragment();
        mUserCenterFragment = new UserCenterFragment();
        rgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_device) {
                AppConfig.setCurrentIndex(0);
                showFragment(mHomeFragment);
            } else if (checkedId == R.id.rb_family) {
                AppConfig.setCurrentIndex(1);
                showFragment(mFamilyMessageFragment);
            } else if (checkedId == R.id.rb_user_center) {
                AppConfig.setCurrentIndex(2);
                showFragment(mUserCenterFragment);
            }
        });
        mRbDevice.setChecked(true);
        Constant.initMediaPath();
        WiComClient.getInstance().init(this);
        new AppUpgradeUtils().checkUpgrade(this);
        if (HomeUtil.isLogin()) {
            // Set up from the server settings saved at login, unless the link is already up.
            if (!MqttManager.getInstance().getIotConnectStatus()) {
                MqttManager.getInstance().init();
            } else {
                // A link kept up over a log-out sends no new connect event: the home screen subscribes this user's topics on this one.
                rgMenu.post(() -> EventBus.getDefault().post(new MqttConnectEvent()));
            }
            MqttManager.getInstance().connect();
            getUnreadRequest("init");
        }
    }

    /** Back on the main screen (messages read, invitations answered), the counts are asked again, as the message centre asks for its messages. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (HomeUtil.isLogin()) {
            getUnreadRequest("onRestart");
        }
    }

    private void showFragment(Fragment fragment) {
        if (fragment == mCurrentFragment) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    /** Connects to the Telink mesh of the family the home screen has chosen (the app-wide family is set after this). */
    public void initTelinkSdk(FamilyRoomInfo familyRoomInfo) {
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);
    }

    /**
     * Once the device list is loaded: opens the motion-detection video that a notification tap
     * asked for, if the camera is in the list and its user may watch it.
     */
    public void handleOpenClick() {
        if (mOpenBundle == null) {
            return;
        }
        Bundle bundle = mOpenBundle;
        mOpenBundle = null;
        DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfoByUUid(bundle.getString("device_uuid"));
        if (deviceInfo == null || !HomeUtil.isAllowWatchCloudVideo(deviceInfo) || !HomeUtil.isControllable(deviceInfo)) {
            return;
        }
        Bundle data = new Bundle();
        data.putSerializable("device_info", deviceInfo);
        data.putString("move_detection_date", bundle.getString("move_detection_date"));
        data.putString("move_detection_time", bundle.getString("move_detection_time"));
        startActivity(data, MoveDetectionActivity.class);
    }

    /**
     * Asks the server for the unread device, system and share messages and the friend requests,
     * shows their sum on the Family tab and hands the counts to the Family tab's pages.
     */
    public void getUnreadRequest(String from) {
        LogUtil.e("MainActivity getUnreadRequest " + from);
        UserApi userApi = Http.http.createApi(UserApi.class);
        userApi.getUserDeviceAndSystemNotice(Http.getUserCode()).enqueue(new CallBack<UnreadInfo>() {
            @Override
            public void success(UnreadInfo response) {
                mUnreadInfo = response;
                updateUnreadLabel();
                EventBus.getDefault().post(response);
            }

            @Override
            public void fail(int code) {
            }
        });
        userApi.getUnreadNum().enqueue(new CallBack<UnreadDto>() {
            @Override
            public void success(UnreadDto response) {
                mFriendUnreadNum = response.getFriendUnread();
                updateUnreadLabel();
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    private void updateUnreadLabel() {
        int count = mFriendUnreadNum;
        if (mUnreadInfo != null) {
            count += mUnreadInfo.getDeviceUnreadNum() + mUnreadInfo.getSystemUnreadNum() + mUnreadInfo.getFamilyShareUnreadNum();
        }
        unreadLabel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unreadLabel.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public void onSwitchDeviceAction(String mac, Runnable runnable) {
        mHomeFragment.onSwitchDeviceAction(mac, runnable);
    }

    public void onSwitchDeviceOffline(DevicelistInfo.DeviceInfo deviceInfo) {
        mHomeFragment.onSwitchDeviceOffline(deviceInfo);
    }

    /** The device list entering (1) or leaving (0) its edit state swaps the tabs for the bottom bar. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomFinishStatusChange(BottomFinishStatusChangeEvent event) {
        boolean editing = event.getStatus() == 1;
        mLlDeal.setVisibility(editing ? View.VISIBLE : View.GONE);
        rgMenu.setVisibility(editing ? View.GONE : View.VISIBLE);
    }

    /** The bottom bar's button ends the device list's edit state. */
    void deal() {
        EventBus.getDefault().post(new BottomFinishStatusChangeEvent(0));
        EventBus.getDefault().post(new DeviceDeleteShowEvent(0));
    }
}
