/*
 * Drives the control screen for a single inductor lamp, or a group of them, over WiCom. It loads
 * the current device from the application and shows one of three cached tab fragments under a
 * bottom navigation bar. It also asks for the device's firmware version; for a group it first
 * fetches the member list and keeps the first member's code. The version arrives in a
 * SigmeshLightDeviceInfoEvent and is checked against the server, and a needed upgrade is prompted
 * at most once per screen. One second after start, an offline device gets a help dialog and a user
 * who is not logged in gets a registration offer.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.ui.activity.main.GuideTouristRegisterActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshNetworkUpgradeActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.LKTools;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WicomInductorLampActivity extends BaseActivity {
    @BindView(R.id.bottomTab)
    BottomNavigationView bottomTab;
    @BindView(R.id.question_button)
    ImageView question_button;
    @BindView(R.id.title)
    TextView title;
    //固件更新图标
    @BindView(R.id.version_update)
    ImageView version_update;
    /**
     * Each fragment is created on its first selection in switchPage and then reused, so its state
     * survives tab switches; lastFragment is the one currently shown and is hidden before the next
     * one is shown.
     */
    public InductorLampLightFragment mInductorLampLightFragment;
    public InductorLampModelFragment mInductorLampModelFragment;
    public InductorLampLogFragment mInductorLampLogFragment;
    public Fragment lastFragment;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Static, so its value is shared by every instance; it is reset to false before each device
     * info request here and set true when the server reports that a WiCom device needs an upgrade.
     */
    public static boolean hasDeviceThatNeedToBeUpgrade;
    private CommonCenterDialog commonCenterDialog;
    private boolean isPromptedUpgradeTips;
    /**
     * Static flag read in onResume: when it is true, onResume clears it and closes this screen.
     */
    public static boolean isDeviceRemoved;      //设备是否已移除
    public Dialog mOfflineHelpDialog;
    /**
     * Gate for the offline dialog. It is cleared when the dialog is shown and set again when the
     * device reports online, or three seconds after the user cancels, so repeated offline reports
     * do not reopen the dialog at once.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    @Override
    protected int getViewId() {
        return R.layout.activity_wicom_inductor_lamp;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @OnClick({R.id.iv_set, R.id.back_page, R.id.question_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_page:
                LKLog.debug("lk_dev_wicom_pir --- onBackPressed --- ");
                onBackPressed();
                break;
            case R.id.iv_set:
                //设置
                LKLog.debug("lk_dev_wicom_pir --- iv_set --- ");
                // The settings screen opens only when getIsMainser returns 1; any other value
                // shows a toast instead. The version passed along is deviceVersion, which stays
                // empty until a matching device info event has arrived.
                if (mDeviceDto.getIsMainser() == 1) {
                    Intent intent = new Intent(mContext, WicomPassiveInfraredSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("device_version", deviceVersion);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.common_frame_103), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.question_button:
                LKLog.debug("lk_test_question_button --- question_button --- ");
                Intent intent = new Intent(mContext, PIRQuestionActivity.class);
                intent.putExtras(new Bundle());
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(Bundle bundle) {
        // Reset here because the flag is static and may still hold a value left by an earlier
        // screen.
        isDeviceRemoved = false;
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        title.setText("" + mDeviceDto.getDeviceName());
        LKLog.debug("lk_dev_wicom_pir --- 1---1 --- " + mDeviceDto.toString());
        LKLog.debug("lk_dev_wicom_pir_getSeriesCategory = " + mDeviceDto.getSeriesCategory());
        initNavigation();
        // The log tab is shown first, and switchPage also sends a mode read request to the lamp.
        switchPage(R.id.tab_log);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        LKLog.debug("lk_dev_wicom_pir_cd ===> " + simpleDateFormat.format(calendar.getTime()));
        // A group needs a member code before its firmware can be checked, so its info request is
        // sent from the success path of getGroupAlreadyAddDevice; a single device is asked right
        // away.
        if (mDeviceDto.isGroup()) {
            getGroupAlreadyAddDevice();
        } else {
            hasDeviceThatNeedToBeUpgrade = false;
            DownLightWIComClient.getInstance().getDeviceInfo(mDeviceDto.getDeviceMac(), false);
        }
        LKLog.debug("lk_dev_wicom_pir_get_device_info ===> 1 address ==> " + mDeviceDto.getDeviceMac());
        if (mDeviceDto.isOnline()) {
            LKLog.debug("lk_dev_wicom_pir_offline ===> the device state is online");
        } else {
            LKLog.debug("lk_dev_wicom_pir_offline ===> the device state is offline");
            // The lambda reads mDeviceDto.isOnline() when it runs one second later, not when it is
            // posted, and onResume may have replaced mDeviceDto by then.
            new Handler().postDelayed(() -> showOfflineHelpDialog(mDeviceDto.isOnline()), 1000);
        }
        // After one second, a user who is not logged in is offered visitor registration.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!HomeUtil.isLogin()) {
                    showTourist();
                }
            }
        }, 1000);
    }

    //游客弹框
    void showTourist() {
        // The positive button opens the visitor registration screen; the negative button does
        // nothing.
        DialogUtil.showNormalConfirmBlackDialog(this, getResources().getString(R.string.Induction_lamp_102), getResources().getString(R.string.common_frame_009), new DialogUtil.OnBtnClickListener() {
            @Override
            public void onPositive() {
                Bundle bundle = new Bundle();
                startActivity(bundle, GuideTouristRegisterActivity.class);
            }

            @Override
            public void onNegative() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the title follows the application's current device; a null
        // device closes the screen.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            title.setText("" + mDeviceDto.getDeviceName());
        } else {
            finish();
        }
        if (isDeviceRemoved) {
            isDeviceRemoved = false;
            finish();
        }
    }

    /**
     * 设备离线帮助弹框
     */
    public synchronized void showOfflineHelpDialog(final boolean onLine) {
        try {
            LKLog.debug("lk_dev_wicom_pir_offline ===> 1 ");
            // Showing a dialog on a destroyed activity fails, so a delayed call that arrives after
            // destruction stops here.
            if (isDestroyed()) {
                return;
            }
            LKLog.debug("lk_dev_wicom_pir_offline ===> 2 ");
            if (onLine) {
                LKLog.debug("lk_dev_wicom_pir_offline ===> 3 ");
                isCanShowOfflineHelpDialog = true;
                if (mOfflineHelpDialog != null) {
                    mOfflineHelpDialog.cancel();
                }
            } else {
                LKLog.debug("lk_dev_wicom_pir_offline ===> 4 ");
                if (mOfflineHelpDialog == null) {
                    LKLog.debug("lk_dev_wicom_pir_offline ===> 5 ");
                    mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm closes this screen.
                            AppManager.getAppManager().finishActivity(WicomInductorLampActivity.class);
                        }

                        @Override
                        public void onCancel() {
                            // Cancel re-arms the gate only after three seconds, so an offline
                            // report arriving right after the cancel does not reopen the dialog.
                            new Handler().postDelayed(() -> isCanShowOfflineHelpDialog = true, 3000);
                        }
                    });
                    LKLog.debug("lk_dev_wicom_pir_offline ===> 6 ");
                    mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Back on the first key press (repeat count 0) cancels the dialog and
                            // closes the screen; returning false still lets the dialog's own key
                            // handling run.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                if (mOfflineHelpDialog.isShowing()) {
                                    mOfflineHelpDialog.cancel();
                                    AppManager.getAppManager().finishActivity(WicomInductorLampActivity.class);
                                }
                            }
                            return false;
                        }
                    });
                    LKLog.debug("lk_dev_wicom_pir_offline ===> 7 ");
                }
                if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                    LKLog.debug("lk_dev_wicom_pir_offline ===> 8 ");
                    isCanShowOfflineHelpDialog = false;
                    mOfflineHelpDialog.show();
                    LKLog.debug("lk_dev_wicom_pir_offline ===> 9 ");
                }
            }
            LKLog.debug("lk_dev_wicom_pir_offline ===> 10 ");
        } catch (Exception e) {
            LKLog.debug("lk_dev_wicom_pir_offline ===> 11 " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Firmware version last accepted from a device info event; it is empty until onLightEvent
     * stores one and is passed to the settings screen.
     */
    String deviceVersion = "";

    /**
     * Runs on the main thread. For a group, any event is accepted, because the info request was
     * sent with the group's own MAC. For a single device, the event is used only when dst equals
     * the device MAC passed through LKTools.toLower. The accepted version is stored and sent for
     * the update check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        LKLog.debug("lk_dev_wicom_pir_get_device_info ===> 2 address ==> " + event.param.dst + " | version ==> " + event.param.ver + " | current mac: " + mDeviceDto.getDeviceMac());
        LKLog.debug("lk_dev_wicom_pir_get_device_info ===> 2_1 dst ==> " + event.param.dst + " | mac = " + LKTools.toLower(mDeviceDto.getDeviceMac()) + " | " + event.param.dst.equals(LKTools.toLower(mDeviceDto.getDeviceMac())));
        if (mDeviceDto.isGroup()) {
            LKLog.debug("lk_dev_wicom_pir_get_device_info ===> 2_3 dst ==> " + event.param.dst + " | mac = " + LKTools.toLower(mDeviceDto.getDeviceMac()) + " | " + event.param.dst.equals(LKTools.toLower(mDeviceDto.getDeviceMac())));
            deviceVersion = event.param.ver;
            checkFirmwareUpdate(event.param.ver);
            return;
        } else {
            if (event.param.dst.equals(LKTools.toLower(mDeviceDto.getDeviceMac()))) {
                deviceVersion = event.param.ver;
                checkFirmwareUpdate(event.param.ver);
                return;
            }
        }
    }

    HashMap<String, MeshGroupDeviceInfo> groupData = new HashMap<>();
    /**
     * Code of the group's first member. It is null until the group list loads, and
     * checkFirmwareUpdate does nothing for a group while it is null.
     */
    String groupDeviceCode = null;

    private void getGroupAlreadyAddDevice() {
        showLoading();
        // The first request argument is 2 when isCollectInfo() is true, otherwise 1.
        int focusCollectType = mDeviceDto.isCollectInfo() ? 2 : 1;
        requestApi.getRoomGroupAlreadyAddDeviceV2(
                focusCollectType, mDeviceDto.getFamilyCode(),
                mDeviceDto.getRoomCode(), mDeviceDto.getSmallGroupCode()
        ).enqueue(new CallBack<MeshGroupDeviceInfo>() {
            @Override
            public void success(MeshGroupDeviceInfo meshGroupDeviceInfo) {
                dismissLoading();

                groupData.clear();
                int proType = mDeviceDto.getProductType();
                boolean isProLight = HomeUtil.isProLamp(proType, mDeviceDto.getSeriesCategory());

                // mergeOldData is called on the response before its device list is read.
                meshGroupDeviceInfo.mergeOldData();
                // only the first device of the group is used
                for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : meshGroupDeviceInfo.getOwnDeviceList()) {
                    groupDeviceCode = deviceInfo.getOnlyCode();
                    hasDeviceThatNeedToBeUpgrade = false;
                    DownLightWIComClient.getInstance().getDeviceInfo(mDeviceDto.getDeviceMac(), false);
                    break;
                }
            }

            @Override
            public void fail(int errCode) {
                // On failure, only the loading indicator is dismissed; groupDeviceCode keeps
                // whatever value it had.
                dismissLoading();
            }
        });
    }

    /**
     * Asks the server whether the given version needs an upgrade. It identifies the device by
     * groupDeviceCode for a group and by the device code otherwise, and converts the version with
     * MeshLightUtils.getRequestFirmwareVersion first.
     */
    private void checkFirmwareUpdate(String version) {
        String requestCode ;

        if (mDeviceDto.isGroup()) {
            if (groupDeviceCode == null) {
                return;
            }
            requestCode = groupDeviceCode;
        } else {
            requestCode = mDeviceDto.getDeviceCode();
        }
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(version),
                requestCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                boolean need = firmwareUpgradeInfo.isNeedUpgrade();
                // Once a prompt has been built, later responses are ignored, so the upgrade dialog
                // appears at most once per screen.
                if (commonCenterDialog != null) {
                    return;
                }
                // A prompt appears only when an upgrade is needed and the connect model is WiCom;
                // the update icon then stays visible.
                if (need && HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    hasDeviceThatNeedToBeUpgrade = true;
                    version_update.setVisibility(View.VISIBLE);
                    boolean isForce = firmwareUpgradeInfo.getFirmwareVersion().getIsForce() == 1;
                    FirmwareUpgradeInfo.FirmwareVersionBean versionInfo = firmwareUpgradeInfo.getFirmwareVersion();

                    // getNameByLanguage picks the release notes from the eight language fields of
                    // the version info.
                    String upDesc = MeshLightUtils.getNameByLanguage(versionInfo.getContent(),
                            versionInfo.getContentEn(),
                            versionInfo.getContentJp(),
                            versionInfo.getContentDe(),
                            versionInfo.getContentFr(),
                            versionInfo.getContentEs(),
                            versionInfo.getContentIt(),
                            versionInfo.getContentRu());
                    String forceTipsContent = "";
                    // A forced upgrade appends an extra tip on a new line after the notes.
                    if (isForce) {
                        forceTipsContent = "\n" + getResources().getString(R.string.remote155);
                    }

                    String content = upDesc + forceTipsContent;
                    commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154)
                            , content
                            , getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102)
                            , new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = new Bundle();
                            // A group opens the upgrade list screen; a single device passes its
                            // current version to the mesh upgrade screen.
                            if (mDeviceDto.isGroup()) {
                                LKLog.debug("test_group_upgrade_logic_CommonCenterDialog ==> 1");
                                startActivity(bundle, PIRDeviceUpgradeListActivity.class);
                            } else {
                                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> 3 version = " + version);
                                bundle.putString("device_version", version);
                                startActivity(bundle, MeshNetworkUpgradeActivity.class);
                            }
                        }

                        @Override
                        public void onCancel() {
                            LKLog.debug("test_force_upgrade ==> " + isForce);
                            // Cancelling a forced upgrade closes this screen; a non-forced cancel
                            // just leaves the dialog closed.
                            if (isForce) {
                                AppManager.getAppManager().finishActivity(WicomInductorLampActivity.class);
                            }
                        }
                    });
                    commonCenterDialog.setDismiss(isForce);
                    commonCenterDialog.show();
                    isPromptedUpgradeTips = true;
                }

            }

            @Override
            public void fail(int code) {
            }
        });

    }

    /**
     * 是否是带光感的设备
     */
    public static boolean isBringLightSensor(DevicelistInfo.DeviceInfo deviceInfo) {
        int seriesCategory = deviceInfo.getSeriesCategory();
        return seriesCategory == 32;
    }

    private void initNavigation() {
        LKLog.debug("lk_dev_wicom_pir --- 1---2 ---");
        // A null tint list makes the navigation bar draw each icon in its own colors.
        bottomTab.setItemIconTintList(null);
        bottomTab.setOnItemSelectedListener(item -> {
            // Returning switchPage's result means a tab is marked selected only when it maps to
            // one of the three known pages.
            return switchPage(item.getItemId());
        });
        bottomTab.setItemTextColor(createColorStateList(Color.BLUE, Color.GRAY));
    }

    /**
     * Selected enabled items use the selected color, and other enabled items use the normal color.
     * Order matters because ColorStateList takes the first matching state set. Example: a selected
     * tab matches {selected, enabled} at index 0 and gets Color.BLUE; with the enabled-only entry
     * first, it would match that entry and get gray.
     */
    private ColorStateList createColorStateList(int selected, int normal) {
        int[] colors = new int[]{selected, normal};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        return new ColorStateList(states, colors);
    }

    /**
     * Picks the fragment for a tab id, creating it on first use, and updates the title and help
     * button. It also sends a read request to the lamp: light data for the light tab, mode for the
     * model and log tabs. The help button is visible only on the model tab. Any other id returns
     * false and leaves the current page shown.
     */
    public boolean switchPage(int key) {
        Fragment fragment = null;
        switch (key) {
            case R.id.tab_light:
                title.setText("" + mDeviceDto.getDeviceName());
                if (null == mInductorLampLightFragment) {
                    mInductorLampLightFragment = new InductorLampLightFragment();
                }
                fragment = mInductorLampLightFragment;
                question_button.setVisibility(View.GONE);
                //读取灯的数据
                InductorLampWiComClient.getInstance().readLightData(mDeviceDto.getDeviceMac());
                break;
            case R.id.tab_model:
                title.setText("" + mDeviceDto.getDeviceName());
                if (null == mInductorLampModelFragment) {
                    mInductorLampModelFragment = new InductorLampModelFragment();
                }
                fragment = mInductorLampModelFragment;
                InductorLampWiComClient.getInstance().readMode(mDeviceDto.getDeviceMac());
                question_button.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_log:
                title.setText("" + mDeviceDto.getDeviceName());
                if (null == mInductorLampLogFragment) {
                    mInductorLampLogFragment = new InductorLampLogFragment();
                }
                fragment = mInductorLampLogFragment;
                question_button.setVisibility(View.GONE);
                InductorLampWiComClient.getInstance().readMode(mDeviceDto.getDeviceMac());
                break;
        }

        if (fragment != null) {
            showAndHidePage(fragment);
            return true;
        }

        return false;
    }

    /**
     * Hides the previous fragment and shows the new one in flContainer within one transaction;
     * commitAllowingStateLoss avoids the exception a plain commit throws after the activity state
     * has been saved.
     */
    public void showAndHidePage(Fragment showFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (lastFragment != null) {
            TransactionUtils.hideFragment(transaction, lastFragment);
        }
        TransactionUtils.showFragment(transaction, showFragment, R.id.flContainer);
        transaction.commitAllowingStateLoss();
        lastFragment = showFragment;
    }
}
