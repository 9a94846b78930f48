/*
 * Hosts the control screen for one panel switch and builds the default configuration used when the
 * panel's own data is incomplete. init reads the device, starts the BLE manager, embeds
 * XinchipPanelFragment and sends a device-info request and a related-info request. The public init
 * and set methods seed default scenes, switch entries and a countdown, and
 * createSmartPanelConfigInfo uses them to fill whatever a received configuration lacks. The
 * firmware check sets the update hint's visibility, which is later passed to the settings page as
 * the upgradable flag. EventBus handlers on the main thread track connectivity and show one reused
 * offline dialog whenever both the device and its gateway are offline.
 */
package cn.welnovel.lhzm.products.panel_switch.xinchip.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_CONFIG_RMTKEY_ECHO;
import selsaria.espressif.response.pro_light.CMD_CONFIG_RMTKEY_ECHO_SET;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.panel.BluLeManager;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.api.wicom.panel.event.WicomPanelReadEvent;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.panel_switch.wicom.activity.BasePanelSwitchWicomActivity;
import cn.welnovel.lhzm.products.panel_switch.xinchip.fragment.XinchipPanelFragment;
import cn.welnovel.lhzm.ui.activity.mesh.panel.PanelFragmentHost;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelConfigActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PanelSwitchXinchipActivity extends BasePanelSwitchWicomActivity implements PanelFragmentHost {
    private static final String TAG = "PanelSwitchXinchipActivity";
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_update_hint)
    ImageView ivUpdateHint;

    /**
     * Both API clients are created from the shared Http instance when the activity object is
     * constructed, before init runs.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private XinchipPanelFragment mXinchipPanelFragment;
    /**
     * Optional; when non-null it is forwarded to the settings page under "upgradable_info".
     */
    public MeshLightDeviceInfo meshLightDeviceInfo;

    /**
     * Each dialog is created on first use, reused afterwards and dismissed in onDestroy.
     */
    private NormalDialog configDialog;
    private NormalDialog panelDialog;
    private CommonCenterDialog3 mOfflineHelpDialog;

    private SmartPanelConfigInfo mSmartPanelConfigInfo;
    /**
     * Defaults collected by initSceneList and initSwitchInfoList; every call appends, and
     * createSmartPanelConfigInfo uses these lists when a configuration has none of its own.
     */
    private List<SmartPanelConfigInfo.Scene> mSceneList = new ArrayList<>();
    private List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();
    private SmartPanelConfigInfo.Countdown mCountdown;

    private boolean isGetDeviceInfo = true;
    /**
     * Starts as COMMON and is replaced in init from the device info; XINCHIP skips the per-scene
     * scene info and gets an empty countdown list.
     */
    protected PanelType lampType = PanelType.COMMON;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);

        // Without device info nothing else is set up: no BLE init, no fragment, no requests.
        if (mDeviceInfo == null) {
            return;
        }
        lampType = SmartPanelUtil.getType(mDeviceInfo);

        BluLeManager.getInstance().init(mContext);
        initFragment();

        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        // Checked once at start; later changes arrive through the event handlers below.
        if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog();
        }

        // The two requests run independently, and each reports its own failure with a toast.
        getDeviceInfo();
        getDeviceRelated();
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", mDeviceInfo);

        // Set to "0", the value onlineStatusEvent parses and compares with each event's mesh
        // address, so only events carrying address 0 match this device.
        mDeviceInfo.setMeshAddress("0");
        mXinchipPanelFragment = new XinchipPanelFragment();
        mXinchipPanelFragment.setArguments(bundle);

        if (mXinchipPanelFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.panel_fragment_content, mXinchipPanelFragment);
            transaction.commit();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_panel_switch_xinchip;
    }

    @Override
    protected void onGetBundle(final Bundle bundle) {

    }

    /**
     * Builds five scenes with ids keyIndexStart through keyIndexStart+4 and maps each id to a
     * panel key. Start 1 gives ids 1..5 with keys 19..23, where id 1 is named switch002 with image
     * type 0 and id 4 is named switch003 with image type 1. Start 101 maps to the same keys
     * 19..23, and start 13 gives ids 13..17 with keys 13..17. An id outside these cases keeps
     * image type -1, the switch004 name and no panel key.
     */
    public List<SmartPanelConfigInfo.Scene> initSceneList(int seriesCategory, int keyIndexStart, int keyFunc) {
        int switchNum = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        List<SmartPanelConfigInfo.Scene> sceneList = new ArrayList<>();
        for (int i = keyIndexStart; i < keyIndexStart + 5; i++) {
            SmartPanelConfigInfo.Scene scene = new SmartPanelConfigInfo.Scene();
            scene.setSceneId(i);
            scene.setImageType(-1);

            // Defaults set before the switch: name switch004, and for non-XINCHIP panels scene
            // info built with 0xFF and 0x02. Cases 4, 104 and 16 replace that with 0x00 and 0x01.
            int resId = R.string.switch004;
            if (lampType != PanelType.XINCHIP) {
                scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, keyFunc, 0xFF, 0x02));
            }
            switch (i) {
                case 1:
                case 101:
                    resId = R.string.switch002;
                    scene.setPanelKey(19);
                    scene.setImageType(0);
                    if (lampType != PanelType.XINCHIP) {
                        scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, keyFunc, 0xFF, 0x02));
                    }
                    break;
                case 2:
                case 102:
                    scene.setPanelKey(20);
                    break;
                case 3:
                case 103:
                    scene.setPanelKey(21);
                    break;
                case 4:
                case 104:
                    resId = R.string.switch003;
                    scene.setPanelKey(22);
                    scene.setImageType(1);
                    if (lampType != PanelType.XINCHIP) {
                        scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, keyFunc, 0x00,0x01));
                    }
                    break;
                case 5:
                case 105:
                    scene.setPanelKey(23);
                    break;
                case 13:
                    resId = R.string.switch002;
                    scene.setPanelKey(13);
                    scene.setImageType(0);
                    if (lampType != PanelType.XINCHIP) {
                        scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, keyFunc, 0xFF, 0x02));
                    }
                    break;
                case 14:
                    scene.setPanelKey(14);
                    break;
                case 15:
                    scene.setPanelKey(15);
                    break;
                case 16:
                    resId = R.string.switch003;
                    scene.setPanelKey(16);
                    scene.setImageType(1);
                    if (lampType != PanelType.XINCHIP) {
                        scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, keyFunc, 0x00,0x01));
                    }
                    break;
                case 17:
                    scene.setPanelKey(17);
                    break;
            }
            scene.setSceneName(getString(resId));
            sceneList.add(scene);
        }
        // Appended to the shared list as well as returned, so a second call keeps both sets.
        mSceneList.addAll(sceneList);
        return sceneList;
    }

    /**
     * 初始化SwitchInfoList
     */
    public List<SmartPanelConfigInfo.SwitchInfo> initSwitchInfoList(int seriesCategory, int keyIndexStart) {
        // Produces one default entry per switch, indexed from keyIndexStart; a series with three
        // switches and start 1 yields indices 1, 2 and 3.
        int switchNum = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        List<SmartPanelConfigInfo.SwitchInfo> switchInfoList = new ArrayList<>();
        for (int i = keyIndexStart; i < switchNum + keyIndexStart; i++) {
            SmartPanelConfigInfo.SwitchInfo switchInfo = SmartPanelUtil.getDefaultSwitchInfo(i);
            switchInfoList.add(switchInfo);
        }
        mSwitchInfoList.addAll(switchInfoList);
        return switchInfoList;
    }

    /**
     * 初始化倒计时
     */
    public void setCountdown(int seriesCategory, int keyIndexStart) {
        // Replaces any earlier countdown. The delay comes from MeshUtil.getCountdownSecond(0, 15)
        // for every panel type, and only non-XINCHIP panels get per-switch entries built from the
        // switch count and start index.
        int switchNum = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        mCountdown = new SmartPanelConfigInfo.Countdown();
        mCountdown.setDelay(MeshUtil.getCountdownSecond(0, 15));
        if (lampType == PanelType.XINCHIP) {
            List<SmartPanelConfigInfo.Countdown.CountdownInfo> countdownInfoList = new ArrayList<>();
            mCountdown.setCountDownInfo(countdownInfoList);
        } else {
            List<SmartPanelConfigInfo.Countdown.CountdownInfo> countdownInfoList = SmartPanelUtil.getCountdownInfoList(switchNum, keyIndexStart);
            mCountdown.setCountDownInfo(countdownInfoList);
        }
    }

    public void setSmartPanelConfigInfo(SmartPanelConfigInfo smartPanelConfigInfo) {
        this.mSmartPanelConfigInfo = smartPanelConfigInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills only the missing parts: an empty switch or scene list and a null countdown are taken
     * from the defaults, and a null argument yields a configuration made entirely of defaults. The
     * result becomes mSmartPanelConfigInfo, which setDeviceConfigItem uploads and config_btn
     * passes on.
     */
    public SmartPanelConfigInfo createSmartPanelConfigInfo(SmartPanelConfigInfo configInfo) {
        if (configInfo == null) {
            configInfo = new SmartPanelConfigInfo();
        }
        if (ListUtil.isEmpty(configInfo.getSwitchInfo())) {
            configInfo.setSwitchInfo(mSwitchInfoList);
        }
        if (ListUtil.isEmpty(configInfo.getScene())) {
            configInfo.setScene(mSceneList);
        }
        if (configInfo.getCountdown() == null) {
            configInfo.setCountdown(mCountdown);
        }
        mSmartPanelConfigInfo = configInfo;
        return mSmartPanelConfigInfo;
    }

    @OnClick(R.id.toolbar_back)
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.config_btn, R.id.set_btn})
    public void UIClick1(View view) {
        // Checks run in this order: controllable, then owned by the main user (otherwise a toast),
        // then the per-button condition.
        if (!HomeUtil.isControllable(mDeviceInfo, this)) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            showToast(R.string.common_frame_103);
            return;
        }
        switch (view.getId()) {
            case R.id.config_btn:
                // Only config_btn needs the device online; set_btn opens the settings page even
                // when it is offline.
                if (!isDeviceOnLine()) {
                    return;
                }
                // The merged result is stored in mSmartPanelConfigInfo, which the next lines
                // serialize into the bundle.
                createSmartPanelConfigInfo(mSmartPanelConfigInfo);
                Bundle pageBundle = new Bundle();
                pageBundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                startActivity(pageBundle, SmartPanelConfigActivity.class);
                break;
            case R.id.set_btn:
                // Pending panel commands are dropped before leaving for the settings page.
                PanelClient.getInstance().clearQueue();
                Bundle mBundle = new Bundle();
                // The hint's visibility carries the upgrade state: requestUpgrateInfo shows it and
                // upgradeSuccess hides it.
                mBundle.putBoolean("upgradable", ivUpdateHint.getVisibility() == View.VISIBLE);
                if (meshLightDeviceInfo != null) {
                    mBundle.putSerializable("upgradable_info", meshLightDeviceInfo);
                }
                startActivity(mBundle, MeshLightSetActivity.class);
                break;
        }
    }

    /**
     * Created once and reused; showing is skipped while finishing or already visible, so repeated
     * calls never stack dialogs.
     */
    public void showSwitchNoConfigDialog() {
        if (configDialog == null) {
            configDialog = new NormalDialog(this);
            configDialog.setContent(R.string.switch075)
                    .isShowCancelBtn(false)
                    .setConfirmTxt(getString(R.string.remote024));
        }
        if (!isFinishing()&&!configDialog.isShowing()){
            configDialog.show();
        }
    }

    /**
     * Same single reused dialog and show guard as showSwitchNoConfigDialog, with the
     * device-changed message.
     */
    public void showDeviceChangeDialog() {
        if (panelDialog == null) {
            panelDialog = new NormalDialog(this);
            panelDialog.setContent(R.string.switch071)
                    .isShowCancelBtn(false)
                    .setConfirmTxt(getString(R.string.remote024));
        }
        if (!isFinishing()&&!panelDialog.isShowing()){
            panelDialog.show();
        }
    }

    /**
     * Serializes the current configuration with SmartPanelUtil and uploads it under this device
     * code; a failure is only logged.
     */
    public void setDeviceConfigItem() {
        String deviceConfigItem = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), deviceConfigItem, null).
                enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                    }

                    @Override
                    public void fail(int errorCode) {
                        Logger.d("setDeviceConfigItem--code = " + errorCode);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Removes the activity from AppManager's stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(WiComPanelEvent wiComPanelEvent) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readEvent(WicomPanelReadEvent wicomPanelReadEvent) {}


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {

        // Base handling always runs; the code after it is skipped once the activity is finishing.
        super.onlineStatusEvent(event);

        if (!isFinishing()) {
            if (event != null && mDeviceInfo != null) {
                // Expects a numeric mesh address; initFragment sets it to "0".
                if (Integer.parseInt(mDeviceInfo.getMeshAddress()) == event.getMeshAddress()) {
                    // Temperature and timing id are copied for any matching event, whether it
                    // reports connected or not.
                    mDeviceInfo.setTemperature(event.getTemperature());
                    mDeviceInfo.setTenTimingId(event.getTenId());
                    // A connected event closes the offline dialog, and a disconnected one opens it
                    // only when the gateway is offline too.
                    if (event.isConnected()) {
                        if (mOfflineHelpDialog != null) {
                            mOfflineHelpDialog.dismiss();
                        }
                    } else {
                        if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
                            showOfflineHelpDialog();
                        }
                    }
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        super.onNetWorkChangEvent(event);

        if (mDeviceInfo == null || event == null) {
            return;
        }
        // Losing the network shows the dialog only when the device and the gateway are both
        // already marked offline.
        if (!event.isNetWorkStatus() && !mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            Logger.d("--onBluetoothStateEvent = " + event.getBlueState());
            int bluState = event.getBlueState();
            // Turning Bluetooth off marks the device offline, so the following check comes down to
            // whether the gateway is offline.
            if (bluState == BluetoothAdapter.STATE_OFF && mDeviceInfo != null) {
                mDeviceInfo.setDeviceOnLine(false);
                if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
                    showOfflineHelpDialog();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (isFinishing()) {
            return;
        }
        // Empty names are ignored, so the current title stays.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) {
            return;
        }
        BaseRespMode baseRespMode = event.baseRespMode;
        if (baseRespMode.cmdResponse.equals("01")) {
            return;
        }
        switch (baseRespMode.cmdResponse) {
            case "F9":
                if (baseRespMode instanceof CMD_CONFIG_RMTKEY_ECHO) {
                    CMD_CONFIG_RMTKEY_ECHO respMode = (CMD_CONFIG_RMTKEY_ECHO) baseRespMode;
                }
                if (baseRespMode instanceof CMD_CONFIG_RMTKEY_ECHO_SET) {
                    CMD_CONFIG_RMTKEY_ECHO_SET respMode = (CMD_CONFIG_RMTKEY_ECHO_SET) baseRespMode;
                }
                break;
            default:
                break;
        }
    }

    public void getDeviceInfo() {
        mDeviceApi.getDeviceInfo(mDeviceInfo.getDeviceCode()).enqueue(
                new CallBack<DeviceSingleInfo>() {
                    @Override
                    public void success(DeviceSingleInfo info) {
                        // Chains straight into the update check, using the firmware version the
                        // server reports.
                        requestUpgrateInfo(info.getDeviceInfo().getFirmwareVersion());
                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    private void requestUpgrateInfo(String version) {
        // The loading indicator starts here. Both callbacks below dismiss it.
        showLoading();
        // MeshLightUtils converts the raw version into the form the update request takes.
        String currentVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        mRequestApi.checkFirmwareUpdate(Http.getUserCode(), currentVersion, mDeviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {

            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                dismissLoading();
                // The indicator is dismissed first; a finishing activity then stops before
                // touching the view.
                if (isFinishing()) {
                    return;
                }
                // Only a positive result changes the hint; otherwise its current visibility stays.
                if (firmwareUpgradeInfo.isNeedUpgrade()) {
                    ivUpdateHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(int errorCode) {
                // A failed check only dismisses the indicator and leaves the hint as it is.
                dismissLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent firmwareUpgradeEvent) {
        // Hiding the hint makes set_btn report the device as not upgradable from then on.
        if (firmwareUpgradeEvent.isUpgradeState()) {
            ivUpdateHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (panelDialog != null && panelDialog.isShowing()) {
            panelDialog.dismiss();
        }
        if (configDialog != null && configDialog.isShowing()) {
            configDialog.dismiss();
        }
        if (mOfflineHelpDialog != null && mOfflineHelpDialog.isShowing()) {
            mOfflineHelpDialog.dismiss();
        }
        // Closes the connection of BluLeManager, which init initialized.
        BluLeManager.getInstance().disconnect();
    }

    private void getDeviceRelated() {
        // Loading is dismissed here only on failure; on success the related info goes straight to
        // the fragment.
        showLoading();
        mDeviceApi.getDeviceRelated(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {

            @Override
            public void success(DeviceRelatedInfo relatedInfo) {
                mXinchipPanelFragment.getDeviceConfigItem(relatedInfo);
            }

            @Override
            public void fail(int errorCode) {
                Logger.d("--code = " + errorCode);
                // A finishing activity returns before dismissing loading or showing a toast.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }

    /**
     * 设备不在线的提示
     */
    synchronized private void showOfflineHelpDialog() {
        // Built once with its listeners and then reused; synchronized stops two concurrent callers
        // from both building it.
        if (mOfflineHelpDialog == null) {
            mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming leaves the page through onBackPressed.
                    onBackPressed();
                }

                @Override
                public void onCancel() {
                }
            });
            mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back press, not key repeats, cancels the dialog and leaves
                    // the page; returning false still lets the dialog's default key handling run.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            onBackPressed();
                        }
                    }
                    return false;
                }
            });
        }
        if (!isFinishing() && !mOfflineHelpDialog.isShowing()) {
            mOfflineHelpDialog.show();
        }
    }
}
