/*
 * Runs the control screen for a smart panel switch, using the device record `mDeviceInfo` that the
 * base class provides. `init` sets the panel type, loads `PanelSwitchWicomFragment`, shows the
 * device name and fetches the device's related info from the server; `getDeviceRelated` passes
 * that info to the fragment. The public builders `initSceneList`, `initSwitchInfoList` and
 * `setCountdown` store default scenes, switches and a countdown in fields.
 * `createSmartPanelConfigInfo` uses those fields to fill the empty parts of a panel config before
 * the config button opens the config screen. EventBus handlers track online, network and Bluetooth
 * state and renames, and they assemble three mesh info packets for a one-time firmware update
 * check.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.activity;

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

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.panel_switch.wicom.fragment.PanelSwitchWicomFragment;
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

public class PanelSwitchWicomActivity extends BasePanelSwitchWicomActivity {
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Each call of `initSceneList` appends its scenes here, and `initSwitchInfoList` does the same
     * for the list below; `createSmartPanelConfigInfo` uses these lists to fill a config that has
     * none.
     */
    private List<SmartPanelConfigInfo.Scene> mSceneList = new ArrayList<>();
    private List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();
    private SmartPanelConfigInfo.Countdown mCountdown;
    private NormalDialog panelDialog;
    private NormalDialog configDialog;
    private SmartPanelConfigInfo mSmartPanelConfigInfo;
    private PanelSwitchWicomFragment mWiComPanelFragment;
    private CommonCenterDialog3 mOfflineHelpDialog;
    @BindView(R.id.iv_update_hint)
    ImageView ivUpdateHint;
    public MeshLightDeviceInfo meshLightDeviceInfo;
    /**
     * Raw mesh packets collected by `meshLightDeviceInfo` in slot order; parsing starts only once
     * all three are set.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * Cleared after the first successful parse, so the firmware check runs at most once per
     * activity instance.
     */
    private boolean isGetDeviceInfo = true;
    protected PanelType lampType = PanelType.COMMON;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);

        // With no device record, the screen is left without its fragment, name or server fetch.
        if (mDeviceInfo == null) {
            return;
        }
        lampType = SmartPanelUtil.getType(mDeviceInfo);
        initFragment();
        tvDeviceName.setText(mDeviceInfo.getDeviceName());


        // The offline help dialog appears only when neither the device nor its gateway reports
        // online.
        if ((!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine())) {
            showOfflineHelpDialog();
        }

        // Shows the loading indicator; only the failure callback below dismisses it.
        getDeviceRelated();
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", mDeviceInfo);
        // This change is made on the same object that was just put in the bundle.
        // `onlineStatusEvent` later parses this address, so only events carrying mesh address 0
        // match this device unless something else changes it.
        mDeviceInfo.setMeshAddress("0");
        mWiComPanelFragment = new PanelSwitchWicomFragment();
        mWiComPanelFragment.setArguments(bundle);
        if (null != mWiComPanelFragment) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.panel_fragment_content, mWiComPanelFragment);
            mFragmentTransaction.commit();
        }
    }


    /**
     * Builds five scenes with ids `group` to `group + 4`. For example, `group` 1 gives ids 1..5
     * with panel keys 19..23; `group` 101 gives the same keys; `group` 13 gives ids 13..17 with
     * keys 13..17. Any other group falls to `default`, so its scenes get no panel key. Returns
     * only the new scenes, but also appends them to the field list.
     */
    public List<SmartPanelConfigInfo.Scene> initSceneList(int seriesCategory, int group, int dataType) {
        int switchNum = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);

        // This local list shadows the field; the field is updated only through `addAll` at the
        // end.
        List<SmartPanelConfigInfo.Scene> mSceneList = new ArrayList<>();
        for (int i = group; i < group + 5; i++) {
            SmartPanelConfigInfo.Scene scene = new SmartPanelConfigInfo.Scene();
            scene.setSceneId(i);
            // Defaults for every scene: image type -1, scene info built with 0xff and 0x02, and
            // the `switch004` name. Only the first and fourth scene of each group override them.
            scene.setImageType(-1);
            scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, dataType, 0xff, 0x02));
            int sceneNameResId = R.string.switch004;
            switch (i) {
                case 1:
                case 101:
                    scene.setPanelKey(19);
                    scene.setImageType(0);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, dataType, 0xff, 0x02));
                    sceneNameResId = R.string.switch002;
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
                    scene.setPanelKey(22);
                    scene.setImageType(1);
                    // The fourth scene gets different scene info arguments (0 and 0x01) as well as
                    // image type 1.
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, dataType, 0, 0x01));
                    sceneNameResId = R.string.switch003;
                    break;
                case 5:
                case 105:
                    scene.setPanelKey(23);
                    break;
                case 13:
                    scene.setPanelKey(13);
                    scene.setImageType(0);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, dataType, 0xff, 0x02));
                    sceneNameResId = R.string.switch002;
                    break;
                case 14:
                    scene.setPanelKey(14);
                    break;
                case 15:
                    scene.setPanelKey(15);
                    break;
                case 16:
                    scene.setPanelKey(16);
                    scene.setImageType(1);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, dataType, 0, 0x01));
                    sceneNameResId = R.string.switch003;
                    break;
                case 17:
                    scene.setPanelKey(17);
                    break;
                default:
                    break;
            }
            scene.setSceneName(getString(sceneNameResId));
            mSceneList.add(scene);
        }
        this.mSceneList.addAll(mSceneList);

        return mSceneList;
    }

    /**
     * Adds default switch info for numbers `switchNo` to `switchNo + switchNum - 1`; for example,
     * 3 switches from `switchNo` 1 gives 1, 2, 3. A series category with zero switches yields an
     * empty list.
     */
    public List<SmartPanelConfigInfo.SwitchInfo> initSwitchInfoList(int seriesCategory, int switchNo) {
        int switchNum = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();
        for (int i = switchNo; i < switchNum + switchNo; i++) {
            mSwitchInfoList.add(SmartPanelUtil.getDefaultSwitchInfo(i));
        }
        this.mSwitchInfoList.addAll(mSwitchInfoList);
        return mSwitchInfoList;
    }

    /**
     * Replaces any earlier countdown. The per-switch countdown entries come from the switch count
     * and `primaryDeviceType`, and the delay comes from `MeshUtil.getCountdownSecond(0, 15)`.
     */
    public void setCountdown(int seriesCategory, int primaryDeviceType) {
        int switchNum = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        mCountdown = new SmartPanelConfigInfo.Countdown();
        mCountdown.setDelay(MeshUtil.getCountdownSecond(0, 15));
        mCountdown.setCountDownInfo(SmartPanelUtil.getCountdownInfoList(switchNum, primaryDeviceType));
    }

    public void setSmartPanelConfigInfo(SmartPanelConfigInfo panelConfigInfo) {
        this.mSmartPanelConfigInfo = panelConfigInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills only the parts that are missing: a null config becomes a new one, and an empty switch
     * list, empty scene list or null countdown is taken from the fields. Parts already present are
     * kept. The result is also stored in `mSmartPanelConfigInfo`.
     */
    public SmartPanelConfigInfo createSmartPanelConfigInfo(SmartPanelConfigInfo panelConfigInfo) {
        if (panelConfigInfo == null) {
            panelConfigInfo = new SmartPanelConfigInfo();
        }
        if (ListUtil.isEmpty(panelConfigInfo.getSwitchInfo())) {
            panelConfigInfo.setSwitchInfo(mSwitchInfoList);
        }
        if (ListUtil.isEmpty(panelConfigInfo.getScene())) {
            panelConfigInfo.setScene(mSceneList);
        }

        if (panelConfigInfo.getCountdown() == null) {
            panelConfigInfo.setCountdown(mCountdown);
        }
        this.mSmartPanelConfigInfo = panelConfigInfo;
        return panelConfigInfo;
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.set_btn, R.id.config_btn})
    public void UIClick1(View v) {
        // Both buttons require the device to be controllable and owned by the main user; a
        // non-main user only gets a toast.
        if (!HomeUtil.isControllable(mDeviceInfo, this)) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            showToast(R.string.common_frame_103);
            return;
        }
        switch (v.getId()) {
            case R.id.config_btn:
                if (!isDeviceOnLine()) {
                    return;
                }
                // The return value is ignored because the method also stores its result in
                // `mSmartPanelConfigInfo`, which the next lines serialize.
                createSmartPanelConfigInfo(mSmartPanelConfigInfo);
                Bundle _bundle = new Bundle();
                _bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                startActivity(_bundle, SmartPanelConfigActivity.class);
                break;
            case R.id.set_btn:
                // Pending panel commands are cleared before leaving for the settings screen.
                PanelClient.getInstance().clearQueue();
                Bundle bundle = new Bundle();
                // The update flag mirrors the hint icon, which becomes visible only when
                // `checkFirmwareUpdate` finds a newer version.
                bundle.putBoolean("upgradable", ivUpdateHint.getVisibility() == View.VISIBLE);
                if (meshLightDeviceInfo != null) {
                    bundle.putSerializable("upgradable_info", meshLightDeviceInfo);
                }
                startActivity(bundle, MeshLightSetActivity.class);
                break;
        }
    }

    /**
     * The dialog is created once and then reused. It is shown only while the activity is not
     * finishing and the dialog is not already showing, so repeated calls never stack dialogs.
     */
    public void showSwitchNoConfigDialog() {
        if (configDialog == null) {
            configDialog = new NormalDialog(this);
            configDialog.setContent(R.string.switch075)
                    .isShowCancelBtn(false)
                    .setConfirmTxt(getString(R.string.remote024));
        }
        if (!isFinishing()) {
            if (!configDialog.isShowing()) {
                configDialog.show();
            }
        }
    }

    public void showDeviceChangeDialog() {
        if (panelDialog == null) {
            panelDialog = new NormalDialog(this);
            panelDialog.setContent(R.string.switch071)
                    .isShowCancelBtn(false)
                    .setConfirmTxt(getString(R.string.remote024));
        }
        if (!isFinishing()) {
            if (!panelDialog.isShowing()) {
                panelDialog.show();
            }
        }
    }

    /**
     * Serializes the current config to JSON and sends it to the server; success is ignored and a
     * failure is only logged.
     */
    public void setDeviceConfigItem() {
        String jsonData = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), jsonData, null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo entity) {
                    }

                    @Override
                    public void fail(int errorCode) {
                        Logger.d("setDeviceConfigItem--code = " + errorCode);
                    }
                });
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_panelswitch_wicom;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    public void onBackPressed() {
        // The activity is removed from `AppManager`'s tracking before the normal back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onlineStatusEvent(OnlineStatusEvent event) {
        super.onlineStatusEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event != null && mDeviceInfo != null) {
            // Compares the event's address with the address set to "0" in `initFragment`. On a
            // match, temperature and timing id are copied into the device record.
            if (Integer.parseInt(mDeviceInfo.getMeshAddress()) == event.getMeshAddress()) {
                mDeviceInfo.setTemperature(event.getTemperature());
                mDeviceInfo.setTenTimingId(event.getTenId());
                // A connected event closes the offline help dialog. A disconnected event reopens
                // it only if both online flags are false.
                if (event.isConnected()) {
                    if (mOfflineHelpDialog != null) {
                        mOfflineHelpDialog.dismiss();
                    }
                } else {
                    if ((!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine())) {
                        showOfflineHelpDialog();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        super.onNetWorkChangEvent(event);
        if (mDeviceInfo == null) {
            return;
        }
        if (event != null) {
            // Only a loss of network can open the offline help dialog; regaining the network does
            // nothing here.
            if (!event.isNetWorkStatus()) {
                if ((!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine())) {
                    showOfflineHelpDialog();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            Logger.d("--onBluetoothStateEvent = " + event.getBlueState());
            if (event.getBlueState() == BluetoothAdapter.STATE_OFF && mDeviceInfo != null) {
                // Bluetooth turned off: the device can no longer be reached over mesh
                mDeviceInfo.setDeviceOnLine(false);
                // The device was just marked offline, so at this point the dialog depends only on
                // whether the gateway is online.
                if ((!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine())) {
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

        if (event != null) {
            // An empty name leaves the title unchanged.
            if (!TextUtils.isEmpty(event.getDeviceName())) {
                tvDeviceName.setText(event.getDeviceName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (isFinishing()) {
            return;
        }

        if (event == null) {
            return;
        }

        if (mDeviceInfo == null) {
            return;
        }

        // Packets fill the slots in order. The first packet whose mesh id equals the numeric
        // account becomes `info_1`. The first later packet matching the product number becomes
        // `info_2`. Every other packet overwrites `info_3`. For example, packets A (id match), B
        // (product match) and C parse as A, B, C.
        if (info_1 == null) {
            if (MeshUtil.getDeviceMeshId(event.getDeviceInfo()) == Integer.parseInt(mDeviceInfo.getAccount())) {
                info_1 = event.getDeviceInfo();
                return;
            }
        }

        if (info_2 == null) {
            if (MeshUtil.isMeshDeviceProduct(event.getDeviceInfo(), mDeviceInfo.getProductNum())) {
                info_2 = event.getDeviceInfo();
                return;
            }
        }

        info_3 = event.getDeviceInfo();
        if (info_1 != null && info_2 != null && info_3 != null) {
            // Runs again for every packet that arrives after all three slots are set, because
            // `info_3` is overwritten each time; the settings button passes the latest result on.
            meshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
            Logger.d("--meshLightDeviceInfo--" + meshLightDeviceInfo);
            if (meshLightDeviceInfo != null && isGetDeviceInfo) {
                isGetDeviceInfo = false;
                checkFirmwareUpdate(meshLightDeviceInfo);
            }
        }
    }

    private void checkFirmwareUpdate(MeshLightDeviceInfo meshLightDeviceInfo) {
        // The firmware version is formatted before it is sent with the device code and mesh id. A
        // response with non-null version info shows the update hint, and nothing here hides it
        // again.
        String deviceVersion = MeshLightUtils.packageFirmwareVersion(meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceVersion, mDeviceInfo.getDeviceCode(), meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo result) {
                if (result != null) {
                    if (result.getVersionInfo() != null) {
                        Logger.e("---checkFirmwareUpdate---" + result.getVersionInfo().toString());
                        ivUpdateHint.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
                Logger.d("--code = " + errorCode);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs that are still showing are dismissed so their windows do not outlive the
        // activity.
        if (panelDialog != null && panelDialog.isShowing()) {
            panelDialog.dismiss();
        }
        if (configDialog != null && configDialog.isShowing()) {
            configDialog.dismiss();
        }
        if (mOfflineHelpDialog != null && mOfflineHelpDialog.isShowing()) {
            mOfflineHelpDialog.dismiss();
        }
    }

    /**
     * 获取设备相关信息
     */
    private void getDeviceRelated() {
        showLoading();
        mDeviceApi.getDeviceRelated(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo deviceRelatedInfo) {
                // The fragment receives the server's related info; the loading indicator is not
                // dismissed on this path.
                mWiComPanelFragment.getDeviceConfigItem(deviceRelatedInfo);
            }

            @Override
            public void fail(int errorCode) {

                Logger.d("--code = " + errorCode);
                // The loading indicator and error toast are skipped once the activity is
                // finishing.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }


    /**
     * Builds the dialog once and reuses it. Confirming leaves the screen, and cancelling does
     * nothing.
     */
    private synchronized void showOfflineHelpDialog() {
        if (mOfflineHelpDialog == null) {
            mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {
                    onBackPressed();
                }

                @Override
                public void onCancel() {

                }
            });
            mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Only the first press of Back (repeat count 0) is handled: it cancels the
                    // dialog and leaves the screen. Returning false lets the dialog's default key
                    // handling run as well.
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            onBackPressed();
                        }
                    }
                    return false;
                }
            });
        }

        if (!isFinishing()) {
            if (!mOfflineHelpDialog.isShowing()) {
                mOfflineHelpDialog.show();
            }
        }
    }
}
