/*
 * Shows one mesh panel switch described by mDeviceInfo and leads the user to its config and
 * settings screens. init works out the panel type and installs the matching fragment. It then
 * fetches the device's binding info and passes it to that same fragment, so the fragment must
 * exist before the reply arrives. Public init methods stage default scenes, switch entries and a
 * countdown, which createSmartPanelConfigInfo later uses to fill whatever a config object lacks.
 * Main-thread event subscribers keep the online state and the name current, and gather three
 * device-info packets into one parsed record; that record triggers a single firmware check, whose
 * result lights the update hint read when opening settings.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import cn.welnovel.lhzm.products.panel_switch.telink.fragment.BasePanelSwitchTelinklFragment;
import cn.welnovel.lhzm.products.panel_switch.telink.fragment.CommonPanelSwitchTelinkFragment;
import cn.welnovel.lhzm.products.panel_switch.telink.fragment.LPWPanelSwitchTelinkFragment;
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

/**
 * 智能面板设备
 */
public class PanelSwitchTelinkActivity extends BasePanelSwitchTelinkActivity {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_update_hint)
    ImageView ivUpdateHint;

    /**
     * One API proxy serves the binding lookup, the config upload and the firmware query below.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * 暂存面板各键的灯光配置
     */
    private List<SmartPanelConfigInfo.Scene> mSceneList = new ArrayList<>();


    /**
     * Staged per-key defaults: initSwitchInfoList appends to this list, and
     * createSmartPanelConfigInfo uses it when a config has no switch entries. Repeated init calls
     * accumulate here; nothing resets the list.
     */
    private List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();

    /**
     * 暂存面板倒计时配置
     */
    private SmartPanelConfigInfo.Countdown mCountdown;
    /**
     * The working config that the config button sends. setSmartPanelConfigInfo sets it directly,
     * createSmartPanelConfigInfo completes it, and setDeviceConfigItem serializes it.
     */
    private SmartPanelConfigInfo mSmartPanelConfigInfo;



    /**
     * Only the fragment matching lampType is created, so the other field stays null; UIClick1
     * relies on that null check in the LPW case.
     */
    private CommonPanelSwitchTelinkFragment mCommonPanelFragment;
    private LPWPanelSwitchTelinkFragment mLPWPanelFragment;
    /**
     * Cleared after the first successful parse, so checkFirmwareUpdate runs at most once per
     * activity instance.
     */
    private boolean isGetDeviceInfo = true;

    private NormalDialog panelDialog;
    private NormalDialog configDialog;
    /**
     * Package-private because the offline listeners read and cancel it directly.
     */
    CommonCenterDialog3 mOfflineHelpDialog;
    /**
     * Set once three device-info packets parse; forwarded to the settings screen when present.
     */
    public MeshLightDeviceInfo meshLightDeviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_panelswitch_telink;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }



    @Override
    protected void init(Bundle savedInstanceState) {
        // The parent init runs first; if it leaves mDeviceInfo null, no fragment, name or network
        // request is set up.
        super.init(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);
        if(mDeviceInfo == null){
            return;
        }

        // The panel type must be known before initFragment, which branches on it.
        lampType = SmartPanelUtil.getType(mDeviceInfo);
        initFragment();
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        // The offline check counts only when neither the device nor its gateway reports online.
        if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog();
        }

        getDeviceRelated();


    }

    /**
     * Defaults to COMMON until init derives the real type from the device.
     */
    protected PanelType lampType = PanelType.COMMON;


    /**
     * Builds the fragment for lampType, with the device under the key device_info, and puts it in
     * panel_fragment_content. Any type other than COMMON or LPW leaves the container untouched.
     */
    private void initFragment(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", mDeviceInfo);
        BasePanelSwitchTelinklFragment fragment = null;
        if(lampType == PanelType.COMMON){
            mCommonPanelFragment = new CommonPanelSwitchTelinkFragment();
            mCommonPanelFragment.setArguments(bundle);
            fragment = mCommonPanelFragment;
        }else if(lampType == PanelType.LPW){
            mLPWPanelFragment = new LPWPanelSwitchTelinkFragment();
            mLPWPanelFragment.setArguments(bundle);
            fragment = mLPWPanelFragment;
        }

        if(fragment != null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.panel_fragment_content, fragment);
            transaction.commit();

        }
    }


    /**
     * Builds five scenes with ids targetPanelKey through targetPanelKey+4, returns them and also
     * appends them to mSceneList, so a repeat call duplicates them there. Each scene starts with
     * the name switch004 and image type -1, and the switch then assigns its panel key. For
     * example, a start of 1 or 101 gives panel keys 19 to 23. Key 19 becomes switch002 with image
     * 0. Key 22 becomes switch003 with image 1, and its scene info is built with 0 and 1. A start
     * of 13 keeps keys 13 to 17, with 13 and 16 treated the same way.
     */
    public List<SmartPanelConfigInfo.Scene> initSceneList(int seriesCategory, int targetPanelKey, int targetRGB) {
        // The switch count only affects the scene info payloads, not how many scenes are built.
        int switchNum = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        List<SmartPanelConfigInfo.Scene> scenes = new ArrayList<>();
        for (int i = targetPanelKey; i < targetPanelKey + 5; i++) {
            SmartPanelConfigInfo.Scene scene = new SmartPanelConfigInfo.Scene();
            scene.setSceneId(i);
            scene.setImageType(-1);
            scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, targetRGB, 0xff, 2));
            int resId = R.string.switch004;
            switch (i) {
                case 1:
                case 101:
                    scene.setPanelKey(19);
                    scene.setImageType(0);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, targetRGB, 0xff, 2));
                    resId = R.string.switch002;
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
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, targetRGB, 0, 1));
                    resId = R.string.switch003;
                    break;
                case 5:
                case 105:
                    scene.setPanelKey(23);
                    break;
                case 13:
                    scene.setPanelKey(13);
                    scene.setImageType(0);
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, targetRGB, 0xff, 2));
                    resId = R.string.switch002;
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
                    scene.setSceneInfo(SmartPanelUtil.getSceneInfo(switchNum, targetRGB, 0, 1));
                    resId = R.string.switch003;
                    break;
                case 17:
                    scene.setPanelKey(17);
                    break;
            }
            // An id outside the listed cases, as with a start of 6, keeps no panel key, the
            // default name and image type -1.
            scene.setSceneName(getString(resId));
            scenes.add(scene);
        }
        mSceneList.addAll(scenes);
        return scenes;
    }

    /**
     * 初始化各按键的默认属性列表
     */
    public List<SmartPanelConfigInfo.SwitchInfo> initSwitchInfoList(int seriesCategory, int targetPanelKey) {
        int switchNum = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        List<SmartPanelConfigInfo.SwitchInfo> switchInfos = new ArrayList<>();
        // Builds one default entry per physical key, counting up from targetPanelKey. With three
        // switches and a start of 1 it builds keys 1, 2 and 3; a switch count of zero or less
        // gives an empty list.
        for (int i = targetPanelKey; i < switchNum + targetPanelKey; i++) {
            SmartPanelConfigInfo.SwitchInfo switchInfo = SmartPanelUtil.getDefaultSwitchInfo(i);
            switchInfos.add(switchInfo);
        }

        mSwitchInfoList.addAll(switchInfos);
        return switchInfos;
    }



    /**
     * 生成倒计时初始值
     */
    public void setCountdown(int seriesCategory, int targetRGB) {
        int switchNum = SmartPanelUtil.getSwitchNumBySeriesCategory(seriesCategory);
        // Each call replaces the staged countdown rather than adding to it; its info list is built
        // from the switch count and targetRGB.
        mCountdown = new SmartPanelConfigInfo.Countdown();
        mCountdown.setDelay(MeshUtil.getCountdownSecond(0,15));
        mCountdown.setCountDownInfo(SmartPanelUtil.getCountdownInfoList(switchNum, targetRGB));
    }


    public void setSmartPanelConfigInfo(SmartPanelConfigInfo smartPanelConfigInfo) {
        this.mSmartPanelConfigInfo = smartPanelConfigInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 创建完整版本的SmartPanelConfigInfo对象，缺失的部分用暂存的配置补齐
     */
    public SmartPanelConfigInfo createSmartPanelConfigInfo(SmartPanelConfigInfo smartPanelConfigInfo) {
        // A null argument starts from an empty config, so the result is never null.
        if(null == smartPanelConfigInfo)
            smartPanelConfigInfo = new SmartPanelConfigInfo();

        // Only empty or missing parts are filled, so values already present win over the staged
        // defaults.
        if(ListUtil.isEmpty(smartPanelConfigInfo.getSwitchInfo()) )
            smartPanelConfigInfo.setSwitchInfo(mSwitchInfoList);

        if(ListUtil.isEmpty(smartPanelConfigInfo.getScene()) )
            smartPanelConfigInfo.setScene(mSceneList);

        if(smartPanelConfigInfo.getCountdown() == null)
            smartPanelConfigInfo.setCountdown(mCountdown);

        // Stores the result as the working config, which is why UIClick1 can ignore the return
        // value and read mSmartPanelConfigInfo.
        mSmartPanelConfigInfo = smartPanelConfigInfo;
        return smartPanelConfigInfo;
    }


    /**
     * Handles the config and settings buttons after three checks, in this order. The device must
     * be controllable. It must belong to the main user, or a toast is shown. An LPW fragment still
     * in its first operation blocks both buttons.
     */
    @OnClick({R.id.config_btn, R.id.set_btn})
    public void UIClick1(View view) {
        if (!HomeUtil.isControllable(mDeviceInfo, this)) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            showToast(R.string.common_frame_103);
            return;
        }
        if(mLPWPanelFragment != null && mLPWPanelFragment.isFirstOperation()){
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.config_btn) {
            // The config screen needs the device online; the settings screen does not.
            if (!isDeviceOnLine()) {
                return;
            }
            // Completes the working config in place before it is serialized into the bundle.
            createSmartPanelConfigInfo(mSmartPanelConfigInfo);

            Bundle bundle = new Bundle();
            bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
            startActivity(bundle, PanelSwitchTelinkConfigActivity.class);
        } else if (viewId == R.id.set_btn) {
            PanelClient.getInstance().clearQueue();
           // Only a firmware check that returned version info makes the hint visible, so its
           // visibility serves as the upgradable flag.
           boolean upgradable = ivUpdateHint.getVisibility() == View.VISIBLE;
            Bundle bundle = new Bundle();
            bundle.putBoolean("upgradable",upgradable);
            if(meshLightDeviceInfo != null){
                bundle.putSerializable("upgradable_info",meshLightDeviceInfo);
            }
            startActivity(bundle, PanelSwitchTelinkSetActivity.class);
        }
    }




    /**
     * Created once and reused; the check below keeps a finishing activity from showing it and
     * avoids showing it twice.
     */
    public void showSwitchNoConfigDialog(){
        if(configDialog == null){
            configDialog = new NormalDialog(this);
            configDialog.setContent(R.string.switch075)
                    .isShowCancelBtn(false)
                    .setConfirmTxt(getString(R.string.remote024));
        }

        if (!this.isFinishing() && !configDialog.isShowing()) {
            configDialog.show();
        }
    }
    public void showDeviceChangeDialog(){
        if(panelDialog == null){
            panelDialog = new NormalDialog(this);
            panelDialog.setContent(R.string.switch071)
                    .isShowCancelBtn(false)
                    .setConfirmTxt(getString(R.string.remote024));
        }
        if (!this.isFinishing() && !panelDialog.isShowing()) {
            panelDialog.show();
        }
    }


    /**
     * Uploads the working config as JSON under the device code. Success is ignored and failure is
     * only logged, so callers get no signal either way. The config is sent as it stands, so
     * createSmartPanelConfigInfo must run first if the staged defaults should be included.
     */
    public void setDeviceConfigItem(){
        String configJson = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), configJson, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
            }

            @Override
            public void fail(int status) {
                Logger.d("setDeviceConfigItem--code = " + status);
            }
        });

    }


    @OnClick(R.id.toolbar_back)
    public void UIClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.toolbar_back) {
            onBackPressed();
        }
    }

    /**
     * Finishes the activity through AppManager before the default back handling. The toolbar
     * button and both offline listeners leave through here.
     */
    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();

    }


    /**
     * Reacts only to status for this device, matched by mesh address. The address string is parsed
     * on each event, so a non-numeric value throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        super.onlineStatusEvent(onlineStatusEvent);
        if (!this.isFinishing() && onlineStatusEvent != null && mDeviceInfo != null) {
            if (Integer.parseInt(mDeviceInfo.getMeshAddress()) == onlineStatusEvent.getMeshAddress()) {
                mDeviceInfo.setTemperature(onlineStatusEvent.getTemperature());
                mDeviceInfo.setTenTimingId(onlineStatusEvent.getTenId());
                // A connect dismisses any offline dialog; a disconnect calls showOfflineHelpDialog
                // only when the gateway is offline too.
                if (onlineStatusEvent.isConnected()) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        super.onNetWorkChangEvent(event);
        if (mDeviceInfo != null) {
            if (event != null && !event.isNetWorkStatus()) { //网络断开连接
                if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) { //设备离线
                    showOfflineHelpDialog();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bluetoothStateEvent) {
        if (this.isFinishing() || bluetoothStateEvent == null) {
            return;
        }
        Logger.d("--onBluetoothStateEvent = " + bluetoothStateEvent.getBlueState());
        // Only the state value 10 is handled. The device is marked offline first, so the check
        // below passes or fails on the gateway state alone.
        if (bluetoothStateEvent.getBlueState() == 10 && mDeviceInfo != null) {
            mDeviceInfo.setDeviceOnLine(false);
            if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
                showOfflineHelpDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        if (this.isFinishing() || deviceRenameEvent == null) {
            return;
        }
        if (deviceRenameEvent != null && !TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            tvDeviceName.setText(deviceRenameEvent.getDeviceName());
        }
    }
    /**
     * Slots for the three device-info packets that parseDeviceInfo needs. Once filled, info_1 and
     * info_2 are never replaced, while info_3 takes every later packet.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        if (this.isFinishing() || meshLightDeviceInfoEvent == null || mDeviceInfo == null) {
            return;
        }
        // The first packet whose mesh id equals the account number fills info_1, and the first
        // that matches the product number fills info_2. Any other packet lands in info_3.
        if((info_1 == null) && (MeshUtil.getDeviceMeshId(meshLightDeviceInfoEvent.getDeviceInfo()) == Integer.parseInt(mDeviceInfo.getAccount()))) {
            info_1 = meshLightDeviceInfoEvent.getDeviceInfo();
        }else if((info_2 == null) && (MeshUtil.isMeshDeviceProduct(meshLightDeviceInfoEvent.getDeviceInfo(), mDeviceInfo.getProductNum()))) {
            info_2 = meshLightDeviceInfoEvent.getDeviceInfo();
        }else {
            info_3 = meshLightDeviceInfoEvent.getDeviceInfo();
            // Parsing is tried only when a packet reaches this branch. With packets A (id match),
            // B (product match) and C, parsing happens on C. If C came first, A and B only fill
            // their slots, and parsing waits for a fourth packet.
            if((info_1 != null) && (info_2 != null) && (info_3 != null)) {
                meshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                Logger.d("--meshLightDeviceInfo--" + meshLightDeviceInfo);
                if(meshLightDeviceInfo != null && isGetDeviceInfo) {
                    isGetDeviceInfo = false;
                    checkFirmwareUpdate(meshLightDeviceInfo);
                }
            }
        }

    }

    /**
     * Sends the packed firmware version, the device code and the mesh id. A response carrying
     * version info shows the update hint; no info or a failure leaves the hint as it was.
     */
    private void checkFirmwareUpdate(MeshLightDeviceInfo meshlightDeviceInfo){
        String versionString = MeshLightUtils.packageFirmwareVersion(meshlightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(versionString, mDeviceInfo.getDeviceCode(), meshlightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if(response != null) {
                    if (response.getVersionInfo() != null){
                        Logger.e("---checkFirmwareUpdate---" + response.getVersionInfo().toString());
                        ivUpdateHint.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void fail(int status) {
                Logger.d("--code = " + status);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (panelDialog != null && panelDialog.isShowing()){
            panelDialog.dismiss();
        }
        if (configDialog != null && configDialog.isShowing()){
            configDialog.dismiss();
        }
        if (mOfflineHelpDialog != null && mOfflineHelpDialog.isShowing()){
            mOfflineHelpDialog.dismiss();
        }
    }


    /**
     * 获取设备相关（绑定）信息
     */
    private void getDeviceRelated() {
        // Loading is shown here; the failure path dismisses it unless the activity is already
        // finishing.
        showLoading();
        mDeviceApi.getDeviceRelated(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo response) {
                Logger.d("--response = " + response);

                // Forwards the reply to the fragment that initFragment built for the same
                // lampType; for any other type the reply is dropped.
                if(lampType == PanelType.COMMON){
                    mCommonPanelFragment.getDeviceConfigItem(response);

                }else if(lampType == PanelType.LPW){
                    mLPWPanelFragment.getDeviceConfigItem(response);

                }

            }

            @Override
            public void fail(int status) {
                Logger.d("--code = " + status);
                if (PanelSwitchTelinkActivity.this.isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, status);
            }
        });
    }




    private synchronized void showOfflineHelpDialog() {
    }

}
