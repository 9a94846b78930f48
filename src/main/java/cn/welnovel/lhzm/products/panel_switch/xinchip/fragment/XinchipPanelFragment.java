/*
 * Shows a panel switch, checks once whether its firmware needs an upgrade, and undoes key bindings
 * that were removed from its configuration. Unbinding goes two ways: WiCom lamps use
 * PanelSwitchClient.clearData, and Sigmesh lamps use SigmeshUtils.setNode followed by
 * SigmeshClient.delBind. WiCom and Sigmesh light-state events arrive on the main thread and are
 * matched to switch keys by MAC or Sigmesh address, and each matching key's status and online flag
 * are updated. For a key bound to a group, isOnByGroupState keeps the latest report from each
 * member in groupDeviceOpenStatus and treats the key as on while any member reported on recently.
 */
package cn.welnovel.lhzm.products.panel_switch.xinchip.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComLightStateEvent;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelActivity;
import cn.welnovel.lhzm.ui.fragment.panel.BasePanelFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XinchipPanelFragment extends BasePanelFragment {

    private RequestApi requestApi;
    private Handler handler;
    private CommonCenterDialog commonCenterDialog;
    /**
     * Set to true only after the upgrade dialog has been shown, so later getDeviceInfo responses
     * skip checkFirmwareUpdate and the prompt appears at most once for this fragment.
     */
    private boolean isPromptedUpgradeTips;
    /**
     * Maps group code to a member key and that member's last known state. The member key is a
     * lowercase MAC for WiCom or a Sigmesh address string, whichever form the call that first
     * filled the group used.
     */
    public Map<String, Map<String, DeviceOnlineStatus>> groupDeviceOpenStatus = new HashMap<>();
    private final static String TAG = "XinchipPanelFragment";

    public XinchipPanelFragment() {
        // The API client and the Handler are created at construction time, so both exist before
        // init or any network callback runs.
        requestApi = Http.http.createApi(RequestApi.class);
        handler = new Handler();
    }

    @Override
    protected void init() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000);
    }

    /**
     * Fetches this panel's device record by device code and passes its firmware version to the
     * upgrade check. A failed request is ignored, and a null result only dismisses the loading
     * indicator.
     */
    public void getDeviceInfo() {
        mDeviceApi.getDeviceInfo(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                dismissLoading();
                if (deviceSingleInfo != null) {
                    LogUtil.e("mDeviceSingleInfo = " + deviceSingleInfo);
                    String version = deviceSingleInfo.getDeviceInfo().getFirmwareVersion();
                    if (!isPromptedUpgradeTips)
                        checkFirmwareUpdate(version);
                }
            }

            @Override
            public void fail(int i) {

            }
        });
    }

    /**
     * 检查是否有固件升级
     */
    private void checkFirmwareUpdate(String version) {
        // The raw firmware version is converted by MeshLightUtils into the form the upgrade
        // endpoint expects before it is sent with the user code and device code.
        String versionStr = MeshLightUtils.getRequestFirmwareVersion(version);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), versionStr, mDeviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo info) {
                // Returns early if the host is finishing, so no dialog is built on a closing
                // screen.
                if (isFinishing()) return;
                dismissLoading();

                if (!info.isNeedUpgrade()) {
                    return;
                }

                // An upgrade is forced only when the server reports an isForce value of exactly 1.
                boolean isForce = info.getFirmwareVersion().getIsForce() == 1;
                FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = info.getFirmwareVersion();
                // Chooses the upgrade notes for the current language from the eight localized
                // content fields.
                String upgradeInfoStr = MeshLightUtils.getNameByLanguage(firmwareVersionBean.getContent(),
                        firmwareVersionBean.getContentEn(), firmwareVersionBean.getContentJp(),
                        firmwareVersionBean.getContentDe(), firmwareVersionBean.getContentFr(),
                        firmwareVersionBean.getContentEs(), firmwareVersionBean.getContentIt(),
                        firmwareVersionBean.getContentRu()
                );
                // For a forced upgrade, the remote155 string is added on a new line below the
                // notes.
                String uploadVersionHintStr = upgradeInfoStr + (isForce ? "\n" + getResources().getString(R.string.remote155) : "");
                // Confirming opens MeshFirmwareUpdateActivity with this device's info in the
                // bundle. Cancelling a forced upgrade closes SmartPanelActivity, so the panel
                // screen cannot stay open without the upgrade.
                commonCenterDialog = new CommonCenterDialog(mContext,
                        getResources().getString(R.string.remote154), uploadVersionHintStr, getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102),
                        new CommonCenterDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                //跳转到升级页面
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle_key_device_item_info", mDeviceInfo);
                                startActivity(bundle, MeshFirmwareUpdateActivity.class);
                            }

                            @Override
                            public void onCancel() {
                                if (isForce) {
                                    AppManager.getAppManager().finishActivity(SmartPanelActivity.class);
                                }
                            }
                        });
                commonCenterDialog.setDismiss(isForce);
                commonCenterDialog.show();
                // Set after show(), so a second response arriving before this point could still
                // build another dialog.
                isPromptedUpgradeTips = true;
            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    @Override
    protected void updateUI() {

    }

    /**
     * Runs only with an attached activity and only for the main user's device. It refreshes the
     * config item when keys were deleted or group membership changed, then undoes each deleted
     * key's binding.
     */
    @Override
    protected void deleteSwitchBindDevice() {
        if (mActivity == null) {
            return;
        }
        boolean isMainUserDevice = HomeUtil.isMainUserDevice(mDeviceInfo);
        if (!isMainUserDevice) {
            return;
        }
        if (!ListUtil.isEmpty(deletedSwitchDevice) || isChangeGroupInnerDevice) {
            mActivity.setDeviceConfigItem();
        }
        // The device-change dialog is shown before the unbind commands are issued for the deleted
        // keys.
        if (!ListUtil.isEmpty(deletedSwitchDevice)) {
            mActivity.showDeviceChangeDialog();

            String panelMac = mDeviceInfo.getDeviceMac();
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : deletedSwitchDevice) {
                // A deleted key with no device code is bound to a group. It is skipped when the
                // key has no member MACs.
                if (TextUtils.isEmpty(switchInfo.getDeviceCode())) {
                    List<String> groupDeviceMacs = switchInfo.getGroupDeviceMacs();
                    if (ListUtil.isEmpty(groupDeviceMacs)) {
                        continue;
                    }
                    FamilyRoomInfo groupInfo = DBHelper.getInstance().getGroupInfo(switchInfo.getGroupCode());
                    LogUtil.e("--groupInfo = " + groupInfo);
                    // If the group is still in the local database, one unbind is sent using the
                    // key's own MAC or address. Otherwise a WiCom clear is sent for each member
                    // MAC, and the Sigmesh branch repeats the same setNode and delBind arguments
                    // once per member.
                    if (groupInfo != null) {
                        if (HomeUtil.isWicomLamp(switchInfo.getConnectModel())) {
                            PanelSwitchClient.getInstance().clearData(switchInfo.getMac(), panelMac);
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(switchInfo.getConnectModel())) {
                            SigmeshUtils.setNode(String.valueOf(switchInfo.getSigmeshAddress()), switchInfo.getIsSmallGroup());
                            SigmeshClient.getInstance().delBind(mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                        }
                    } else {
                        for (String mac : groupDeviceMacs) {
                            if (HomeUtil.isWicomLamp(switchInfo.getConnectModel())) {
                                PanelSwitchClient.getInstance().clearData(mac, panelMac);
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(switchInfo.getConnectModel())) {
                                SigmeshUtils.setNode(String.valueOf(switchInfo.getSigmeshAddress()), switchInfo.getIsSmallGroup());
                                SigmeshClient.getInstance().delBind(mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                            }
                        }
                    }
                    // Group keys stop here, so the single-device membership check below never runs
                    // for them.
                    continue;
                }
                // A single-device key is unbound only if the device belongs to none of the related
                // groups. For example, a WiCom key with MAC "aa" and a group whose members include
                // "aa" sets isNotInGroup to false, so nothing is cleared.
                if (mRelatedInfo != null && !ListUtil.isEmpty(mRelatedInfo.getDeviceGroup())) {
                    //inGroup/notInGroup
                    boolean isNotInGroup = true;
                    for (DeviceRelatedInfo.GroupDeviceInfo deviceGroupBean : mRelatedInfo.getDeviceGroup()) {
                        if (ListUtil.isEmpty(deviceGroupBean.getGroupDeviceCodes())) {
                            continue;
                        }
                        // Member identifiers are collected as MACs for WiCom or Sigmesh addresses
                        // for Sigmesh, matching what is compared below. Any other connect model
                        // leaves the list empty, and the unbind step then does nothing for it.
                        List<String> devList = new ArrayList<>();
                        for (DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes deviceCodes : deviceGroupBean.getGroupDeviceCodes()) {
                            if (HomeUtil.isWicomLamp(switchInfo.getConnectModel())) {
                                devList.add(deviceCodes.getMac());
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(switchInfo.getConnectModel())) {
                                devList.add(deviceCodes.getSigmeshAddress());
                            }
                        }
                        if (HomeUtil.isWicomLamp(switchInfo.getConnectModel())) {
                            if (devList.contains(String.valueOf(switchInfo.getMac()))) {
                                isNotInGroup = false;
                                break;
                            }
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(switchInfo.getConnectModel())) {
                            if (devList.contains(String.valueOf(switchInfo.getSigmeshAddress()))) {
                                isNotInGroup = false;
                                break;
                            }
                        }
                    }
                    if (isNotInGroup) {
                        if (HomeUtil.isWicomLamp(switchInfo.getConnectModel())) {
                            PanelSwitchClient.getInstance().clearData(switchInfo.getMac(), panelMac);
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(switchInfo.getConnectModel())) {
                            SigmeshUtils.setNode(String.valueOf(switchInfo.getSigmeshAddress()), switchInfo.getIsSmallGroup());
                            SigmeshClient.getInstance().delBind(mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                        }
                    }
                } else {
                    if (HomeUtil.isWicomLamp(switchInfo.getConnectModel())) {
                        PanelSwitchClient.getInstance().clearData(switchInfo.getMac(), panelMac);
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(switchInfo.getConnectModel())) {
                        SigmeshUtils.setNode(String.valueOf(switchInfo.getSigmeshAddress()), switchInfo.getIsSmallGroup());
                        SigmeshClient.getInstance().delBind(mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                    }
                }
            }
        }
    }

    @Override
    protected void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo switchInfo, List<String> currGroupDeviceMacs, List<String> currGroupSigmeshAddresss) {
    }

    @Override
    protected void getDataByDevice() {
        getCountDownDataByDevice();
    }


    /**
     * Does nothing unless the config has switch info and a countdown section, and at least one key
     * is online.
     */
    private void getCountDownDataByDevice() {
        if (mSmartPanelConfigInfo == null) {
            return;
        }
        List<SmartPanelConfigInfo.SwitchInfo> switchinfos = mSmartPanelConfigInfo.getSwitchInfo();
        SmartPanelConfigInfo.Countdown countdowninfos = mSmartPanelConfigInfo.getCountdown();
        if (switchinfos == null || countdowninfos == null) {
            return;
        }
        // Maps each online key to its MAC. If two online entries share a key, the later one
        // replaces the earlier.
        HashMap<Integer, String> onlineHashMap = new HashMap<>();
        for (SmartPanelConfigInfo.SwitchInfo switchInfo : switchinfos) {
            if (switchInfo.isDeviceOnLine()) {
                onlineHashMap.put(switchInfo.getKey(), switchInfo.getMac());
            }
        }
        if (onlineHashMap.isEmpty()) {
            return;
        }

        List<SmartPanelConfigInfo.Countdown.CountdownInfo> countdowninfolist = mSmartPanelConfigInfo.getCountdown().getCountDownInfo();
        SmartPanelConfigInfo.Countdown mCountdown = mSmartPanelConfigInfo.getCountdown();
        if (mCountdown == null || countdowninfolist == null) {
            return;
        }
        // Stops at the first executing countdown whose key is online with a non-empty MAC.
        for (SmartPanelConfigInfo.Countdown.CountdownInfo countdownInfo : countdowninfolist) {
            if (countdownInfo.getIsExecute() && onlineHashMap.containsKey(countdownInfo.getSwitchInfo_key()) && !StringUtil.isEmpty(onlineHashMap.get(countdownInfo.getSwitchInfo_key()))) {
                return;
            }
        }
    }

    /**
     * A firmware upgrade event closes any open upgrade prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        if (commonCenterDialog != null) {
            commonCenterDialog.dismiss();
        }
    }

    /**
     * Handles a WiCom state report. The source MAC is lowercased, and each switch that has a room
     * and a MAC is checked against it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WiComLightStateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        String mac = event.light_state.src.toLowerCase();
        if (StringUtil.isEmpty(mac)) {
            return;
        }

        for (SmartPanelConfigInfo.SwitchInfo info : mSwitchInfoList) {
            if (TextUtils.isEmpty(info.getRoomCode()) || TextUtils.isEmpty(info.getMac())) {
                continue;
            }
            // On/off is derived from the reported stat value through
            // SigmeshUtils.sigmeshLightOpen.
            boolean status = SigmeshUtils.sigmeshLightOpen(event.light_state.stat);
            if (TextUtils.isEmpty(info.getGroupCode())) {
                // An ungrouped key matches its own MAC without regard to case.
                if (!info.getMac().equalsIgnoreCase(mac)) {
                    continue;
                }
                info.setStatus(status);
                info.setDeviceOnLine(true);
                updateSwitchStatusUI(info.getKey(), status);
            } else {
                List<String> groupMacs = info.getGroupDeviceMacs();
                // A grouped key needs its member list to contain the lowercased MAC. contains is
                // case-sensitive, so the stored member MACs must be lowercase to match.
                if (ListUtil.isEmpty(groupMacs) || !groupMacs.contains(mac)) {
                    continue;
                }
                // The key shows the combined group state, not only this member's report.
                status = isOnByGroupState(info.getGroupCode(), mac.toLowerCase(), status, true);
                info.setStatus(status);
                info.setDeviceOnLine(true);
                updateSwitchStatusUI(info.getKey(), status);
            }
            LogUtil.e(TAG + " ,QWERTY:" + info.getRoomName() + " ,status:" + status + " ,isOnLine:" + info.isDeviceOnLine() + " ,deviceCode:" + info.getDeviceCode() + " ,groupCode:" + info.getGroupCode());
            // Only keys that matched the report reach this point, so the online UI is refreshed
            // for those keys alone.
            updateSwitchOnLineUI(info);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigmeshLightStateEvent(SigmeshLightStateEvent event) {

    }


    /**
     * Handles a Sigmesh state report. A negative source address is ignored, and a light counts as
     * on when its lum is above zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event) {
        SMVM_MLA_LIGHT_STATE state = event.light_state;
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        LogUtil.e(TAG + " ,SigmeshLightStateEvent:" + event);
        int srcAddress = state.srcAddress;
        if (srcAddress < 0) {
            return;
        }
        boolean status = state.lum > 0;
        for (SmartPanelConfigInfo.SwitchInfo info : mSwitchInfoList) {
            if (TextUtils.isEmpty(info.getRoomCode())) {
                continue;
            }
            if (TextUtils.isEmpty(info.getGroupCode())) {
                // An ungrouped key matches when its integer Sigmesh address equals the source
                // address.
                if (info.getSigmeshAddress() != srcAddress) {
                    continue;
                }
                info.setDeviceOnLine(true);
                info.setStatus(status);
                updateSwitchStatusUI(info.getKey(), status);
            } else {
                List<String> groupSigmeshs = info.getGroupDeviceSigmeshAddress();
                // Group members are stored as address strings, so the source address is converted
                // with String.valueOf before the lookup.
                if (ListUtil.isEmpty(groupSigmeshs) || !groupSigmeshs.contains(String.valueOf(srcAddress))) {
                    continue;
                }
                status = isOnByGroupState(info.getGroupCode(), String.valueOf(srcAddress), status, false);
                info.setStatus(status);
                info.setDeviceOnLine(true);
                updateSwitchStatusUI(info.getKey(), status);
            }
            updateSwitchOnLineUI(info);
        }
    }

    /**
     * Records the reported state of one group member and returns whether any member
     * reported within the last 35 seconds is on.
     */
    public boolean isOnByGroupState(String groupCode, String deviceCode, boolean isOPen, boolean isSrcMac) {
        // The group's member map is built on first use, or again if it is empty, from HomeUtil's
        // device list. Each member starts as on when its stored brightness is above zero, with its
        // stored online timestamp.
        Map<String, DeviceOnlineStatus> devices = groupDeviceOpenStatus.get(groupCode);
        if (devices == null || devices.isEmpty()) {
            ArrayList<DeviceListMultipleItem> groupDeviceList = HomeUtil.getDevicesByGroupcode(groupCode);
            devices = new HashMap<>();
            for (DeviceListMultipleItem multipleItem : groupDeviceList) {
                DevicelistInfo.DeviceInfo device = multipleItem.getDeviceInfo();
                // The member key is the lowercase MAC when isSrcMac is true, otherwise the Sigmesh
                // address. It must match the form the event handlers pass as deviceCode.
                devices.put(isSrcMac ? device.getDeviceMac().toLowerCase() : device.getSigmeshAddress(), new DeviceOnlineStatus(device.getLightBrightness() > 0, device.getOnlineTimeStamp()));
            }
            groupDeviceOpenStatus.put(groupCode, devices);
        }
        // A report from a device that is not in the map is not recorded, but the result is still
        // computed from the other members.
        DeviceOnlineStatus info = devices.get(deviceCode);
        if (info != null) {
            info.isOPen = isOPen;
            info.onlineTimeStamp = System.currentTimeMillis();
            devices.put(deviceCode, info);
        }
        boolean isRet = false;
        for (String key : devices.keySet()) {
            DeviceOnlineStatus status = devices.get(key);
            long interval = System.currentTimeMillis() - status.onlineTimeStamp;
            // Each member's timestamp is compared directly with System.currentTimeMillis. For
            // example, if one member reported on 10 s ago and another reported off just now, the
            // result is true. If the on report was 40 s ago, the result is false unless some other
            // member reported on within the last 35 s.
            if (interval < 35 * 1000 && status.isOPen) {
                isRet = true;
                break;
            }
        }
        return isRet;
    }

    /**
     * Holds a member's latest on/off state and the time of its last report. isOnByGroupState
     * updates both fields in place.
     */
    public class DeviceOnlineStatus {
        public boolean isOPen;
        public long onlineTimeStamp;

        public DeviceOnlineStatus(boolean isOPen, long onlineTimeStamp) {
            this.isOPen = isOPen;
            this.onlineTimeStamp = onlineTimeStamp;
        }
    }
}
