/*
 * Hosts the smart-panel control screen for one device. init picks a PanelType from mDeviceInfo,
 * puts the matching panel fragment in R.id.panel_fragment_content, and fetches the device's
 * related config, which success() passes to that fragment. The fragment calls back to build
 * default scenes, switches and countdown, and createSmartPanelConfigInfo merges them into
 * mSmartPanelConfigInfo before the config screen opens. EventBus handlers update online state and
 * show the offline help dialog. They also collect three mesh info packets that trigger a single
 * firmware check, whose result decides the "upgradable" flag passed to the settings screen.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightSetActivity;
import cn.welnovel.lhzm.ui.fragment.panel.BasePanelFragment;
import cn.welnovel.lhzm.ui.fragment.panel.CommonPanelFragment;
import cn.welnovel.lhzm.ui.fragment.panel.LPWPanelFragment;
import cn.welnovel.lhzm.ui.fragment.panel.WiComPanelFragment;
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

public class SmartPanelActivity extends PanelBaseActivity implements PanelFragmentHost {
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_update_hint)
    ImageView ivUpdateHint;

    private DeviceApi mDeviceApi;

    /**
     * Config handed to SmartPanelConfigActivity; it stays null until setSmartPanelConfigInfo or
     * createSmartPanelConfigInfo sets it.
     */
    private SmartPanelConfigInfo mSmartPanelConfigInfo;//面板数据
    /**
     * The scene list and the switch list below grow with each initSceneList or initSwitchInfoList
     * call, and createSmartPanelConfigInfo uses them as defaults.
     */
    private List<SmartPanelConfigInfo.Scene> mSceneList;//面板场景
    private List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList;//各路面板开关
    private SmartPanelConfigInfo.Countdown mCountdown;//计时

    /**
     * At most one of these three fragments is created, chosen by lampType; the others stay null.
     * Later code uses the LPW one being non-null to detect an LPW panel.
     */
    private CommonPanelFragment mCommonPanelFragment;
    private LPWPanelFragment mLPWPanelFragment;
    private WiComPanelFragment mWiComPanelFragment;

    private CommonCenterDialog3 mOfflineHelpDialog;

    /**
     * Makes checkFirmwareUpdate run once per activity instance, even though meshLightDeviceInfo
     * can be parsed again on later events.
     */
    private boolean isGetDeviceInfo = true;
    private NormalDialog panelDialog;
    private NormalDialog configDialog;
    public MeshLightDeviceInfo meshLightDeviceInfo;
    /**
     * Raw mesh device info packets from MeshLightDeviceInfoEvent, collected in arrival order and
     * parsed together by MeshUtil.parseDeviceInfo.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;

    /**
     * Stays COMMON until init reads the real type. The fragment choice and the dispatch in
     * getDeviceRelated both depend on it.
     */
    protected PanelType lampType = PanelType.COMMON;

    /**
     * The API client and the empty lists are created here, so fragment callbacks can append to the
     * lists without null checks.
     */
    public SmartPanelActivity() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
        mSceneList = new ArrayList<>();
        mSwitchInfoList = new ArrayList<>();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_panel;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);
        // With no device info there is no fragment, no name and no network request, and the screen
        // stays blank.
        if (mDeviceInfo == null) {
            return;
        }
        lampType = SmartPanelUtil.getType(mDeviceInfo);
        initFragment();
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        // The help dialog is shown only when both the device and its gateway report offline.
        if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog();
        }
        getDeviceRelated();
    }

    /**
     * Passes the device under the "device_info" key. If no PanelType matches, no transaction is
     * committed and the container stays empty.
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", mDeviceInfo);
        BasePanelFragment fragment;
        if (lampType == PanelType.COMMON) {
            mCommonPanelFragment = new CommonPanelFragment();
            mCommonPanelFragment.setArguments(bundle);
            fragment = mCommonPanelFragment;
        } else if (lampType == PanelType.LPW) {
            mLPWPanelFragment = new LPWPanelFragment();
            mLPWPanelFragment.setArguments(bundle);
            fragment = mLPWPanelFragment;
        } else if (lampType == PanelType.WICOM) {
            // WiCom panels get mesh address "0", so onlineStatusEvent matches only events for
            // address 0 on these panels.
            mDeviceInfo.setMeshAddress("0");
            mWiComPanelFragment = new WiComPanelFragment();
            mWiComPanelFragment.setArguments(bundle);
            fragment = mWiComPanelFragment;
        } else {
            fragment = null;
        }
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.panel_fragment_content, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Always builds exactly five scenes, with ids switchAddress to switchAddress+4. Each defaults
     * to image -1, name switch004 and getSceneInfo(count, channel, 0xff, 2). The first and fourth
     * of the 1, 13 and 101 blocks are overridden to image 0/switch002 and image 1/switch003 with
     * (0x00, 1). For example, switchAddress 13 gives keys 13..17, and switchAddress 1 or 101 gives
     * keys 19..23. Any other start leaves the panel key unset. The result is also appended to
     * mSceneList, so repeated calls add duplicates.
     */
    public List<SmartPanelConfigInfo.Scene> initSceneList(int seriesCategory, int switchAddress, int switchChannel) {
        int sceneCount = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        List<SmartPanelConfigInfo.Scene> sceneList = new ArrayList<>();
        for (int i = switchAddress; i < switchAddress + 5; i++) {
            SmartPanelConfigInfo.Scene scene = new SmartPanelConfigInfo.Scene();
            scene.setSceneId(i);
            scene.setImageType(-1);
            scene.setSceneInfo(SmartPanelUtil.getSceneInfo(sceneCount, switchChannel, 0xff, 2));
            int name = R.string.switch004;
            switch (i) {
                case 1:
                    scene.setPanelKey(19);
                    scene.setImageType(0);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(sceneCount, switchChannel, 0xff, 2));
                    name = R.string.switch002;
                    break;

                case 2:
                    scene.setPanelKey(20);
                    break;

                case 3:
                    scene.setPanelKey(21);
                    break;
                case 4:
                    scene.setPanelKey(22);
                    scene.setImageType(1);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(sceneCount, switchChannel, 0x00, 1));
                    name = R.string.switch003;
                    break;

                case 5:

                    scene.setPanelKey(23);
                    break;

                case 13:
                    scene.setPanelKey(13);
                    scene.setImageType(0);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(sceneCount, switchChannel, 0xff, 2));
                    name = R.string.switch002;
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
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(sceneCount, switchChannel, 0x00, 1));
                    name = R.string.switch003;
                    break;
                case 17:
                    scene.setPanelKey(17);
                    break;

                case 101:
                    scene.setPanelKey(19);
                    scene.setImageType(0);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(sceneCount, switchChannel, 0xff, 2));
                    name = R.string.switch002;
                    break;
                case 102:
                    scene.setPanelKey(20);
                    break;
                case 103:
                    scene.setPanelKey(21);
                    break;
                case 104:
                    name = R.string.switch003;
                    scene.setPanelKey(22);
                    scene.setImageType(1);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(sceneCount, switchChannel, 0x00, 1));
                    break;
                case 105:
                    scene.setPanelKey(23);
                    break;

            }
            scene.setSceneName(getString(name));
            sceneList.add(scene);
        }
        mSceneList.addAll(sceneList);
        return sceneList;

    }

    /**
     * Builds one default switch per channel reported for the series category. For example, a count
     * of 3 from address 1 gives switches 1, 2 and 3. A count of 0 returns an empty list, and the
     * result is also appended to mSwitchInfoList.
     */
    public List<SmartPanelConfigInfo.SwitchInfo> initSwitchInfoList(int seriesCategory, int switchAddress) {
        int sceneCount = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        List<SmartPanelConfigInfo.SwitchInfo> switchInfoList = new ArrayList<>();
        for (int i = switchAddress; i < sceneCount + switchAddress; i++) {
            SmartPanelConfigInfo.SwitchInfo switchInfo = SmartPanelUtil.getDefaultSwitchInfo(i);
            switchInfoList.add(switchInfo);
        }
        mSwitchInfoList.addAll(switchInfoList);
        return switchInfoList;
    }

    public void setCountdown(int seriesCategory, int switchNum) {
        int sceneCount = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        mCountdown = new SmartPanelConfigInfo.Countdown();
        // The delay comes from MeshUtil.getCountdownSecond(0, 15). The per-switch countdown
        // entries are sized by the series' switch count and switchNum.
        mCountdown.setDelay(MeshUtil.getCountdownSecond(0, 15));
        mCountdown.setCountDownInfo(SmartPanelUtil.getCountdownInfoList(sceneCount, switchNum));
    }

    public void setSmartPanelConfigInfo(SmartPanelConfigInfo smartPanelConfigInfo) {
        mSmartPanelConfigInfo = smartPanelConfigInfo;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Fills in only what is missing: an empty switch or scene list, or a null countdown, takes the
     * values accumulated in this activity. It then stores the result as mSmartPanelConfigInfo, so
     * the config screen always receives a non-null object.
     */
    public SmartPanelConfigInfo createSmartPanelConfigInfo(SmartPanelConfigInfo smartPanelConfigInfo) {
        if (smartPanelConfigInfo == null) {
            smartPanelConfigInfo = new SmartPanelConfigInfo();
        }
        if (ListUtil.isEmpty(smartPanelConfigInfo.getSwitchInfo())) {
            smartPanelConfigInfo.setSwitchInfo(mSwitchInfoList);
        }
        if (ListUtil.isEmpty(smartPanelConfigInfo.getScene())) {
            smartPanelConfigInfo.setScene(mSceneList);
        }
        if (smartPanelConfigInfo.getCountdown() == null) {
            smartPanelConfigInfo.setCountdown(mCountdown);
        }
        mSmartPanelConfigInfo = smartPanelConfigInfo;
        return mSmartPanelConfigInfo;
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            onBackPressed();
        }
    }

    @OnClick({R.id.config_btn, R.id.set_btn})
    public void UIClick1(View v) {

        // The checks run in order: the device must be controllable, it must belong to the main
        // user, and an LPW panel must be past its first operation. Any failure leaves both buttons
        // inert.
        if (!HomeUtil.isControllable(mDeviceInfo, this)) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            showToast(R.string.common_frame_103);
            return;
        }
        if (mLPWPanelFragment != null && mLPWPanelFragment.isFirstOperation()) {
            return;
        }
        switch (v.getId()) {
            case R.id.config_btn:

                // Only the config button needs the device online; settings can open while it is
                // offline.
                if (!isDeviceOnLine()) {
                    return;
                }
                createSmartPanelConfigInfo(mSmartPanelConfigInfo);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                startActivity(bundle, SmartPanelConfigActivity.class);
                break;
            case R.id.set_btn:
                // Pending panel commands are dropped before opening the settings screen.
                PanelClient.getInstance().clearQueue();
                Bundle bundle1 = new Bundle();
                // The update hint only becomes visible after checkFirmwareUpdate succeeds, so its
                // visibility doubles as the upgradable flag.
                if (ivUpdateHint.getVisibility() == View.VISIBLE) {
                    bundle1.putBoolean("upgradable", true);
                } else {
                    bundle1.putBoolean("upgradable", false);
                }
                if (meshLightDeviceInfo != null) {
                    bundle1.putSerializable("upgradable_info", meshLightDeviceInfo);
                }
                startActivity(bundle1, MeshLightSetActivity.class);
                break;
        }

    }

    /**
     * Created once and then reused. It is shown only while the activity is alive and the dialog is
     * not already up, so repeated calls do not stack dialogs. showDeviceChangeDialog follows the
     * same pattern.
     */
    public void showSwitchNoConfigDialog() {
        if (configDialog == null) {
            configDialog = new NormalDialog(this);
            configDialog.setContent(R.string.switch075)
                    .isShowCancelBtn(false)
                    .setConfirmTxt(getString(R.string.remote024));
        }
        if (!isFinishing() && !configDialog.isShowing()) {
            configDialog.show();
        }
    }

    public void showDeviceChangeDialog() {
        if (panelDialog == null) {
            panelDialog = new NormalDialog(this);
            panelDialog.setContent(R.string.switch071)
                    .isShowCancelBtn(false)
                    .setConfirmTxt(getString(R.string.remote024));
        }
        if (!isFinishing() && !panelDialog.isShowing()) {
            panelDialog.show();
        }
    }

    /**
     * Uploads the current mSmartPanelConfigInfo, serialized by SmartPanelUtil, as the device's
     * config item. A failure is only logged, and nothing is retried.
     */
    public void setDeviceConfigItem() {
        String configItem = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), configItem, null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo response) {
                    }

                    @Override
                    public void fail(int code) {
                        Logger.d("setDeviceConfigItem--code = " + code);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from the app's activity stack before the default back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        super.onlineStatusEvent(event);
        if (isFinishing() || event == null || mDeviceInfo == null)
            return;
        // The stored mesh address must parse as an integer. Events for other mesh addresses are
        // ignored.
        if (Integer.parseInt(mDeviceInfo.getMeshAddress()) != event.getMeshAddress()) {
            return;
        }
        mDeviceInfo.setTemperature(event.getTemperature());
        mDeviceInfo.setTenTimingId(event.getTenId());
        // A connected event closes the help dialog. A disconnect shows it only if the gateway is
        // offline too.
        if (event.isConnected()) {
            if (mOfflineHelpDialog != null) mOfflineHelpDialog.dismiss();

        } else {

            if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
                showOfflineHelpDialog();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent netWorkChangEvent) {
        super.onNetWorkChangEvent(netWorkChangEvent);
        // Reacts only to loss of network, and only when the device and gateway are both already
        // offline.
        if (mDeviceInfo != null && netWorkChangEvent != null && !netWorkChangEvent.isNetWorkStatus() &&
                !mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null || mDeviceInfo == null) {
            return;
        }
        Logger.d("--onBluetoothStateEvent = " + event.getBlueState());
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
            // Turning Bluetooth off marks the device offline locally. The dialog then depends only
            // on the gateway's state.
            mDeviceInfo.setDeviceOnLine(false);
            if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
                showOfflineHelpDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (isFinishing() || event == null || TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        tvDeviceName.setText(event.getDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (isFinishing() || event == null || mDeviceInfo == null)
            return;
        // The first packet whose mesh id equals the account number fills info_1, and the first
        // packet matching the product number fills info_2. Every other packet overwrites info_3.
        // Once all three are set, each new packet parses the set again, but isGetDeviceInfo lets
        // only the first successful parse start a firmware check.
        if (info_1 == null && MeshUtil.getDeviceMeshId(event.getDeviceInfo()) == Integer.parseInt(mDeviceInfo.getAccount())) {
            info_1 = event.getDeviceInfo();
            return;
        }
        if (info_2 == null && MeshUtil.isMeshDeviceProduct(event.getDeviceInfo(), mDeviceInfo.getProductNum())) {
            info_2 = event.getDeviceInfo();
            return;
        }
        info_3 = event.getDeviceInfo();
        if (info_1 != null && info_2 != null && info_3 != null) {
            meshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
            Logger.d("--meshLightDeviceInfo--" + meshLightDeviceInfo);
            if (meshLightDeviceInfo != null && isGetDeviceInfo) {
                isGetDeviceInfo = false;
                checkFirmwareUpdate(meshLightDeviceInfo);
            }
        }
    }

    /**
     * Sends the packed firmware version, the device code and the mesh id. A response with version
     * info reveals the update hint, while an empty response or a failure leaves it hidden.
     */
    private void checkFirmwareUpdate(MeshLightDeviceInfo meshLightDeviceInfo) {
        String meshVersionStr = MeshLightUtils.packageFirmwareVersion(meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(meshVersionStr, mDeviceInfo.getDeviceCode(), meshLightDeviceInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo response) {
                        if (response == null || response.getVersionInfo() == null) {
                            return;
                        }
                        Logger.e("---checkFirmwareUpdate---" + response.getVersionInfo().toString());
                        ivUpdateHint.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void fail(int code) {
                        Logger.d("--code = " + code);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so they do not outlive the destroyed activity.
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
     * A loading indicator is shown before the request. On success the response goes to whichever
     * fragment lampType created, and for an unmatched type it is dropped. On failure, unless the
     * activity is finishing, loading is dismissed and a toast shows the error code.
     */
    private void getDeviceRelated() {
        showLoading();
        mDeviceApi.getDeviceRelated(mDeviceInfo.getDeviceCode())
                .enqueue(new CallBack<DeviceRelatedInfo>() {
                    @Override
                    public void success(DeviceRelatedInfo response) {
                        Logger.d("--response = " + response);
                        if (lampType == PanelType.COMMON) {
                            mCommonPanelFragment.getDeviceConfigItem(response);
                        } else if (lampType == PanelType.LPW) {
                            mLPWPanelFragment.getDeviceConfigItem(response);
                        } else if (lampType == PanelType.WICOM) {
                            mWiComPanelFragment.getDeviceConfigItem(response);
                        }
                    }

                    @Override
                    public void fail(int code) {
                        Logger.d("--code = " + code);
                        if (isFinishing()) return;
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }
                });
    }

    /**
     * LPW panels never show this dialog. It is created once: confirming leaves the screen, while
     * cancelling only closes the dialog.
     */
    private synchronized void showOfflineHelpDialog() {
        if(mLPWPanelFragment != null){
            return;
        }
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
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is handled only on the first press (repeat count 0): it cancels the
                    // dialog and leaves the screen. Returning false lets the dialog still see the
                    // key.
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
