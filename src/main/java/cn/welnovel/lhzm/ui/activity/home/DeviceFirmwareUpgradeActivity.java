/*
 * Shows a camera device's current and latest firmware versions and drives its upgrade over a TUTK
 * camera session. onGetBundle seeds the version, device and upgrade info from the launching
 * Bundle. init attaches mListener to the matching camera and asks it for its update state. The
 * listener's replies lead to a server check in firmwareUpdate, to startUpgrade, or to a disconnect
 * followed by mRunnable checking whether the device has dropped off. upgradeStatus is the shared
 * state onBackPressed reads, and every delayed step runs on mHandler, which onDestroy clears.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.camera.DeviceSafeLightSetActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.tutk.IOTC.Packet;

import java.util.Random;

/**
 * Function:摄像头固件升级界面
 */
public class DeviceFirmwareUpgradeActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Holds the dotted form built in onGetBundle.
     */
    private String deviceVersion;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.tv_latest_version)
    TextView mTvLatestVersion;
    @BindView(R.id.tv_current_version_code)
    TextView mTvCurrentVersionCode;
    @BindView(R.id.btn_bottom)
    TextView mBtnBottom;
    private FirmwareUpgradeInfo mFirmwareUpgradeInfo;
    @BindView(R.id.ll_upgrading)
    LinearLayout mLlUpgrading;
    @BindView(R.id.anim_loading)
    ImageView animLoading;
    @BindView(R.id.iv_upgrade)
    ImageView ivUpgrade;
    @BindView(R.id.tv_upgrade)
    TextView tvUpgrade;
    @BindView(R.id.upgrade_state)
    RelativeLayout upgradeState;
    @BindView(R.id.ll_first_page)
    LinearLayout llFirstPage;
    @BindView(R.id.tv_upgrade_time)
    TextView tvUpgradeTime;
    @BindView(R.id.iv_device_upgrade)
    ImageView ivDeviceUpgrade;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    public MyCamera mCamera;
    /**
     * Set to DURING_UPGRADE by the bottom button, UPDATE_FAILED by a rejected start or a second
     * failed check, and UPDATE_SUCCESS by mRunnable; onBackPressed switches on it.
     */
    private int upgradeStatus = NOT_UPGRADED;          //设备升级状态
    private final static int NOT_UPGRADED = 0;                     //未升级
    private final static int DURING_UPGRADE = 1;                   //正在升级
    private final static int UPDATE_SUCCESS = 2;                   //更新成功
    private final static int UPDATE_FAILED = 3;                    //更新失败


    @Override
    protected int getViewId() {
        return R.layout.activity_device_firmware_upgrade;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            deviceVersion = bundle.getString("device_version");
            mDeviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_dto");
            mFirmwareUpgradeInfo = (FirmwareUpgradeInfo) bundle.getSerializable("firmware_update_info");
            if (!StringUtil.isEmpty(deviceVersion)) {
                // Splits the raw string after its second and third characters, so "12345" becomes
                // "12.3.45"; the string needs at least three characters for these substring calls.
                deviceVersion = deviceVersion.substring(0, 2) + "." + deviceVersion.substring(2, 3) + "." + deviceVersion.substring(3);
                mTvCurrentVersionCode.setText(getString(R.string.remote073) + deviceVersion);
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe162);
        // Without a device nothing is attached, and the screen keeps only what onGetBundle set.
        if (mDeviceDto == null) return;
        // Only product type 1 in series 1 uses the camera path; onViewClicked repeats the same
        // test before sending the upgrade command.
        if (mDeviceDto.getProductType() == 1 && mDeviceDto.getSeriesCategory() == 1) {
            tvUpgradeTime.setVisibility(View.VISIBLE);
            mCamera = ConnectTuTkClient.getInstance().foundCamera(mDeviceDto);
            if (mCamera != null && mCamera.isSessionConnected()) {
                //如果tutk处于连接状态，则获取当前设备的版本信息
                mCamera.setOnReceiveDataListener(mListener);
                if (mCamera.mDataListener != null) {
                    // Feeds the listener dataType 2 directly, which shows a 5000 ms loading and
                    // requests device info, then asks the camera for its update state, whose reply
                    // arrives as 8243.
                    mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
                    mCamera.commandVersionUpdateState();
                    Logger.e("mCamera.commandVersionUpdateResult()");
                }
            }
        }
    }

    /**
     * 1 显示首页，其它值隐藏首页
     */
    private void showPage(int i) {
        // Any value other than 1 hides the first page.
        llFirstPage.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Branches on dataType: 2 requests device info, 8243 reads an upgrade state, 8221 parses
     * device info and starts the server check, 8239 answers the start command, and 8241 is only
     * logged.
     */
    private MyCamera.OnReceiveDataListener mListener = new MyCamera.OnReceiveDataListener() {
        @Override
        public void onReceiveDataByte(MyCamera camera, int dataType, byte[] bPackageId) {
            Logger.e("---key = " + dataType);
            if (dataType == 2) {
                Logger.e("=获取设备连接状态=");
                showLoading(5000);
                camera.commandGetDeviceInfo();
            } else if (dataType == 8243) {
                Logger.e("=设备升级状态=");
                dismissLoading();
                // A payload that is null or not exactly four bytes is ignored after the loading is
                // dismissed.
                if (bPackageId != null && bPackageId.length == 4) {
                    byte[] state = new byte[4];
                    System.arraycopy(bPackageId, 0, state, 0, 4);
                    // Reads the four bytes little-endian, so 04 00 00 00 gives 4.
                    int stateValue = Packet.byteArrayToInt_Little(state);
                    Logger.e("=state=:" + stateValue);
                    // A state of 0 asks for device info, whose 8221 reply leads on to
                    // firmwareUpdate.
                    if (stateValue == 0) {
                        camera.commandGetDeviceInfo();
                        Logger.e("=没有升级-设备信息=" + mCamera.isSessionConnected());
                    } else if (stateValue == 4) {
                        dismissLoading();
                        mCamera.stop(mCamera.mSelectedChannel);
                        mCamera.disconnect();
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 10 * 1000);
                        Logger.e("=正在升级=");
                    } else if (stateValue == -1) {
                        dismissLoading();
                        mLlUpgrading.setVisibility(View.GONE);
                        upgradeState.setVisibility(View.VISIBLE);
                        ivUpgrade.setImageResource(R.mipmap.icon_device_fail);
                        tvUpgrade.setText(getString(R.string.remote076));
                        showToast(getString(R.string.remote076));
                    } else {
                        dismissLoading();
                        Logger.e("=升级中=");
                        startUpgrade();
                    }
                }

            } else if (dataType == 8221) {
                Logger.e("=设备信息=");
                dismissLoading();
                Logger.e("数据长度=" + bPackageId.length);
                // The device info must be exactly 232 bytes. The version is read from bytes 128 to
                // 159 and the name from 200 to 231.
                if (bPackageId.length != 232) {
                    showToast("数据格式有误");
                    return;
                }
                Logger.e("数据长度=" + bPackageId.length);
                byte[] data = new byte[32];
                System.arraycopy(bPackageId, 128, data, 0, 32);
                String ss = new String(data);
                // Only the first seven characters of the version are kept; trim then removes
                // padding before display and the server check.
                ss = ss.substring(0, 7);
                Logger.e("固件版本=" + ss);

                // The views are null once unbound, so a late reply stops here.
                if (mTvCurrentVersionCode == null) return;
                byte[] name = new byte[32];
                System.arraycopy(bPackageId, 200, name, 0, 32);
                Logger.e("固件号=" + new String(name).trim());
                mTvCurrentVersionCode.setText(getString(R.string.remote073) + ss.trim());
                //检测是否需要升级。
                firmwareUpdate(ss.trim(), mDeviceDto.getDeviceCode());
            } else if (dataType == 8239) {
                Logger.e("=设备开始升级=");
                if (mLlUpgrading == null) return;
                if (bPackageId != null && bPackageId.length == 4) {
                    // Only a four-byte zero reply starts the progress screen; any other value or
                    // length marks the upgrade failed.
                    if (Packet.byteArrayToInt_Little(bPackageId) == 0) {
                        //升级中
                        startUpgrade();
                    } else {
                        showToast(getString(R.string.remote076));
                        upgradeStatus = UPDATE_FAILED;
                    }
                } else {
                    showToast(getString(R.string.remote076));
                    upgradeStatus = UPDATE_FAILED;
                }
            } else if (dataType == 8241) {
                Logger.e("=升级结果=");
            }
        }
    };

    /**
     * Switches to the upgrading layout, starts the rotate animation and, 100 ms later, the
     * simulated percentage in mRunnableAnim.
     */
    public void startUpgrade() {
        llFirstPage.setVisibility(View.GONE);
        mLlUpgrading.setVisibility(View.VISIBLE);
        rlAnimLoadingProgress.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate);
        animLoading.startAnimation(operatingAnim);
        mHandler.postDelayed(mRunnableAnim, 100);
    }

    /**
     * Lets mRunnable wait one extra 10 s round before declaring failure.
     */
    private int mReconnectCount = 0;
    private Handler mHandler = new Handler();
    /**
     * Runs 10 s after the device reports state 4. A session that is no longer connected is shown
     * as success, reconnected, and the screen closes 3 s later. A session still connected gets one
     * more 10 s wait, then the failure screen.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCamera != null) {
                if (!mCamera.isSessionConnected()) {
                    mLlUpgrading.setVisibility(View.GONE);
                    upgradeState.setVisibility(View.VISIBLE);
                    ivUpgrade.setImageResource(R.mipmap.icon_device_success);
                    tvUpgrade.setText(getString(R.string.remote077));
                    showToast(getString(R.string.remote077));
                    upgradeStatus = UPDATE_SUCCESS;
                    //如果不在连接状态,进行重连
                    mCamera.start(mCamera.mSelectedChannel, mCamera.mAcc, mCamera.mPwd);
                    mCamera.connect(mCamera.mUID);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            quit(false);
                        }
                    }, 3 * 1000);
                } else {
                    //重连一次之后还是不行,则升级失败!
                    if (mReconnectCount == 0) {
                        mHandler.postDelayed(mRunnable, 10 * 1000);
                        mReconnectCount++;
                    } else {
                        mLlUpgrading.setVisibility(View.GONE);
                        upgradeState.setVisibility(View.VISIBLE);
                        ivUpgrade.setImageResource(R.mipmap.icon_device_fail);
                        tvUpgrade.setText(getString(R.string.remote076));
                        showToast(getString(R.string.remote076));
                        upgradeStatus = UPDATE_FAILED;
                    }
                }
            }
        }
    };

    @BindView(R.id.anim_loading_progress)
    TextView animLoadingProgress;
    @BindView(R.id.rl_anim_loading_progress)
    RelativeLayout rlAnimLoadingProgress;
    @BindView(R.id.tv_state)
    TextView tvState;
    private int totalNum = 0;
    private Random rand = new Random();
    Runnable mRunnableAnim = new Runnable() {
        //自动增长的进度

        @Override
        public void run() {
            // Adds 0 to 7 every 1000 to 1999 ms and stops once the total reaches 90 or more, so it
            // ends between 90 and 96; for example 89 plus 7 gives 96.
            if (totalNum < 90) {
                totalNum += rand.nextInt(8);
                mHandler.postDelayed(this, (rand.nextInt(1000) + 1000));
                animLoadingProgress.setText(totalNum + "%");
            }
        }
    };

    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mProgressRunnable, 2000);
        }
    };

    /**
     * 固件升级检测
     */
    private void firmwareUpdate(String firmware, String mac) {
        // The version string is converted by MeshLightUtils into the form the check request takes,
        // and the device code is sent as the mac argument.
        String hex = MeshLightUtils.getRequestFirmwareVersion(firmware);
        mRequestApi.checkFirmwareUpdate(Http.getUserCode(), hex, mac).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // Skips the UI work once the activity is finishing, since the reply can arrive
                // after leaving.
                if (isFinishing()) return;
                dismissLoading();
                showPage(1);
                mFirmwareUpgradeInfo = firmwareUpgradeInfo;
                // The upgrade button appears only when the info, its firmware version and the
                // need-upgrade flag are all present and true.
                if (firmwareUpgradeInfo != null && firmwareUpgradeInfo.getFirmwareVersion() != null && firmwareUpgradeInfo.isNeedUpgrade()) {
                    //版本存在升级信息
                    mBtnBottom.setVisibility(View.VISIBLE);
                    ivDeviceUpgrade.setImageResource(R.mipmap.icon_upgrade_rocket);
                    mTvLatestVersion.setText(getString(R.string.common_mix_095) + firmwareUpgradeInfo.getFirmwareVersion().getVersion());
                } else {
                    mBtnBottom.setVisibility(View.GONE);
                    mTvLatestVersion.setText(getString(R.string.common_group_069));
                }
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) return;
                ToastUtils.showToast(DeviceFirmwareUpgradeActivity.this, code);
                dismissLoading();
                Logger.e("--DeviceFirmwareUpgradeActivity--code = " + code);
                mBtnBottom.setVisibility(View.GONE);
                mTvLatestVersion.setText(getString(R.string.common_group_069));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops every pending runnable so none touches views after destruction, then detaches the
        // listener from the camera.
        mHandler.removeCallbacksAndMessages(null);
        if (mCamera != null) {
            mCamera.setOnReceiveDataListener(null);
        }
        mListener = null;
        super.onDestroy();
    }

    @OnClick({R.id.btn_bottom, R.id.toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.btn_bottom:
                // The click only sends the command and sets the status; the screen changes when
                // the 8239 reply arrives.
                if (mDeviceDto.getProductType() == 1 && mDeviceDto.getSeriesCategory() == 1) {
                    //升级
                    if (mCamera != null) {
                        mCamera.commandVersionUpdate();
                        upgradeStatus = DURING_UPGRADE;
                    }
                }
                break;
        }
    }

    private void quitUpgrade() {

        // Asks for confirmation; only the positive button leads on, calling quit with reconnect.
        new MaterialDialog.Builder(this)
                .content(getString(R.string.common_mix_243))
                .positiveText(getString(R.string.common_group_024))
                .positiveColor(ContextCompat.getColor(this, R.color.blue_4492F4))
                .negativeText(getString(R.string.common_group_021))
                .negativeColor(ContextCompat.getColor(this, R.color.red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        quit(true);
                    }
                })
                .build().show();
    }

    /**
     * With reconnect it shows loading, starts a mesh auto-connect for the current family room, and
     * waits 8000 ms. Otherwise the delay is 0. Either way it then closes this screen and the
     * camera play and safe-light screens.
     */
    private void quit(boolean isReConnect) {
        if (isReConnect) {
            showLoading();
            showToast(R.string.downlight024);
            FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
            MeshClient.getInstance().autoConnect(this, familyRoomInfo);
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                AppManager.getAppManager().finishActivityTransition(DeviceFirmwareUpgradeActivity.this);
                AppManager.getAppManager().finishActivity(CameraPlayActivity.class);
                AppManager.getAppManager().finishActivity(DeviceSafeLightSetActivity.class);
            }
        }, isReConnect ? 8000 : 0);
    }

    @Override
    public void onBackPressed() {
        // NOT_UPGRADED falls through to DURING_UPGRADE and UPDATE_SUCCESS falls through to
        // UPDATE_FAILED, so there are two behaviours.
        switch (upgradeStatus) {
            case NOT_UPGRADED:
                //未升级,点击返回时正常返回
            case DURING_UPGRADE:
                //升级中,正常返回
                AppManager.getAppManager().finishActivity(this);
                super.onBackPressed();
                break;
            case UPDATE_SUCCESS:
                //升级成功
            case UPDATE_FAILED:
                //升级失败
                quit(false);
                super.onBackPressed();
                break;
        }
    }
}
