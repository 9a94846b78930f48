/*
 * Drives a WiCom smart-panel screen: five seconds after init it fetches the device record, checks
 * the server for a newer firmware and shows an upgrade dialog at most once per successful prompt.
 * Light-state events from the event bus update the on/off and online display of each room-bound
 * panel key, both for single lights and for groups. When the user removes switches or changes
 * group members, it saves the panel configuration and tells the panel through PanelSwitchClient to
 * drop the affected bindings. The fields isPromptedUpgradeTips and commonCenterDialog are shared
 * between the upgrade check and the event handlers.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComLightStateEvent;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WiComPanelFragment extends BasePanelFragment {
    /**
     * Set only after an upgrade dialog has been shown; getDeviceInfo reads it before starting a
     * new check, so a later fetch does not prompt again.
     */
    private boolean isPromptedUpgradeTips;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private CommonCenterDialog commonCenterDialog;
    /**
     * Bound to the Looper of the thread that creates the fragment and used only for the delayed
     * device-info fetch.
     */
    private Handler handler = new Handler();

    @Override
    protected void init() {
        //延时5秒后获取设备信息
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceInfo();
            }
        },5000);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, so the delayed getDeviceInfo cannot run
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void getDeviceInfo() {
        // The firmware version from the returned device record feeds checkFirmwareUpdate; a failed
        // request does nothing, so no upgrade check happens for this fragment.
        mDeviceApi.getDeviceInfo(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceInfo) {
                // Loading is dismissed before the null check, so the indicator is cleared even
                // when the body is null.
                dismissLoading();
                if (deviceInfo != null) {
                    LogUtil.e("mDeviceSingleInfo = " + deviceInfo);
                    String firmwareVersion = deviceInfo.getDeviceInfo().getFirmwareVersion();
                    if (!isPromptedUpgradeTips) {
                        checkFirmwareUpdate(firmwareVersion);
                    }
                }
            }

            @Override
            public void fail(int err) {

            }
        });
    }

    private void checkFirmwareUpdate(String firmwareVersionStr) {
        // The stored version string is converted to the form the update endpoint expects before it
        // is sent.
        firmwareVersionStr = MeshLightUtils.getRequestFirmwareVersion(firmwareVersionStr);
        final String finalFirmwareVersionStr = firmwareVersionStr;
        requestApi.checkFirmwareUpdate(Http.getUserCode(), finalFirmwareVersionStr, mDeviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo data) {
                // The response can arrive after the host has begun closing; returning here avoids
                // building a dialog on it.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                if (data.isNeedUpgrade()) {
                    // Only a server value of 1 marks the upgrade as forced; any other value makes
                    // it optional.
                    final boolean isForce = data.getFirmwareVersion().getIsForce() == 1;
                    FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = data.getFirmwareVersion();
                    // Chooses the change-log text for the current language from the eight
                    // localized fields.
                    String changList = MeshLightUtils.getNameByLanguage(firmwareVersionBean.getContent(), firmwareVersionBean.getContentEn(),
                            firmwareVersionBean.getContentJp(), firmwareVersionBean.getContentDe(), firmwareVersionBean.getContentFr(), firmwareVersionBean.getContentEs(),
                            firmwareVersionBean.getContentIt(),firmwareVersionBean.getContentRu());
                    // Forced upgrades get an extra notice line appended to the change log.
                    changList += isForce ? "\n" + getResources().getString(R.string.remote155) : "";
                    // Confirm opens MeshFirmwareUpdateActivity with this device under the key
                    // bundle_key_device_item_info; cancel closes SmartPanelActivity only when the
                    // upgrade is forced.
                    commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154), changList, getResources().getString(R.string.wicom_101),getResources().getString(R.string.wicom_102), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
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
                    commonCenterDialog.setDismiss(isForce ? true : false);
                    commonCenterDialog.show();
                    // Set only when a dialog is shown; when no upgrade is needed the flag stays
                    // false, so a later call to getDeviceInfo checks again.
                    isPromptedUpgradeTips = true;
                }
            }

            @Override
            public void fail(int err) {
            }
        });
    }
    @Override
    protected void getDataByDevice() {
        getCountDownDataByDevice();
    }



    /**
     * Builds a map from key number to MAC for online switches only, then stops at the first
     * executing countdown whose key maps to a non-empty MAC; it returns early when the config,
     * switch list, countdown or countdown list is missing, or when no switch is online.
     */
    private void getCountDownDataByDevice() {
        if(mSmartPanelConfigInfo != null) {
            List<SmartPanelConfigInfo.SwitchInfo> switchInfo = mSmartPanelConfigInfo.getSwitchInfo();
            SmartPanelConfigInfo.Countdown countdown = mSmartPanelConfigInfo.getCountdown();
            if(switchInfo == null || countdown == null)
                return;
            HashMap<Integer,String> map = new HashMap<>();
            for (SmartPanelConfigInfo.SwitchInfo info : switchInfo){
                if(info.isDeviceOnLine()){
                    map.put(info.getKey(),info.getMac());
                }
            }
            if(map.isEmpty())
                return;
            List<SmartPanelConfigInfo.Countdown.CountdownInfo> countDownInfo = countdown.getCountDownInfo();
            if(countDownInfo == null)
                return;
            for(SmartPanelConfigInfo.Countdown.CountdownInfo info : countDownInfo){
                if(info.getIsExecute()){
                    if(map.containsKey(info.getSwitchInfo_key()) && !StringUtil.isEmpty(map.get(info.getSwitchInfo_key()))) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo switchInfo,List<String> onMacList,List<String> offMacList) {

    }

    @Override
    protected void updateUI() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WiComLightStateEvent lightEvent) {
        if(isFinishing() || lightEvent == null)
            return;
        // The source address is lowercased; single lights are matched with equalsIgnoreCase, but
        // group membership uses List.contains, which is case-sensitive, so group MAC lists only
        // match when stored in lowercase.
        String homeAddr = lightEvent.light_state.src.toLowerCase();
        for (SmartPanelConfigInfo.SwitchInfo switchInfo :mSwitchInfoList) {
            // Switches without a room code are not touched by light events.
            if (!TextUtils.isEmpty(switchInfo.getRoomCode())) {
                // Recomputed for every switch, so a group override to true below does not carry
                // over to the next switch.
                boolean isOn = SigmeshUtils.sigmeshLightOpen(lightEvent.light_state.stat);
                if (TextUtils.isEmpty(switchInfo.getGroupCode())) {
                    //单灯
                    if (switchInfo.getMac().equalsIgnoreCase(homeAddr)) {
                        switchInfo.setDeviceOnLine(true);
                        switchInfo.setStatus(isOn);
                        updateSwitchStatusUI(switchInfo.getKey(), isOn);
                    }else{

                        // Skips updateSwitchOnLineUI for a switch that is not bound to the
                        // reporting light.
                        continue;
                    }
                } else {
                    //子设备里面有该设备时,刷新该组开关状态
                    List<String> meshList = switchInfo.getGroupDeviceMacs();
                    if (!ListUtil.isEmpty(meshList) && meshList.contains(homeAddr)) {
                        List<String> onMacList = switchInfo.getGroupOnlineMacs();
                        List<String> gatewayDeviceMacs = switchInfo.getGatewayOnlineMacs();
                        // A group key shows on when any other member is lit, even if the reporting
                        // light is off. For example, with members A and B, an off report from A
                        // while B has brightness 30 gives isOn = true.
                        boolean isOnGroupState = isOnByGroupState(switchInfo.getGroupCode(), homeAddr);
                        LogUtil.e("---------isOnGroupState------"+isOnGroupState+"-----"+isOn+"---"+homeAddr);
                        if(isOnGroupState)
                            isOn = true;
                        updateSwitchStatusUI(switchInfo.getKey(), isOn);
                        switchInfo.setStatus(isOn);
                        // Online flags come from the sizes of the switch's online MAC lists, so
                        // those lists must be non-null here.
                        switchInfo.setGatewayOnLine(gatewayDeviceMacs.size() > 0);
                        switchInfo.setDeviceOnLine(onMacList.size() > 0);
                    } else {
                     // A group switch that does not contain the reporting light keeps its current
                     // display.
                     continue;
                    }
                }
                //更新设备在线状态
                updateSwitchOnLineUI(switchInfo);
            }
        }
    }

    /**
     * Looks up the group's devices through HomeUtil and ignores those with an empty MAC or the MAC
     * equal to meshAddr, ignoring case. It returns true at the first remaining device with
     * brightness above 0, and false for an empty group or when all are dark.
     */
    public  boolean isOnByGroupState(String groupCode,String meshAddr) {
        List<DeviceListMultipleItem> groupDeviceItemList = HomeUtil.getDevicesByGroupcode(groupCode);
        for(DeviceListMultipleItem deviceListMultipleItem : groupDeviceItemList){
            if(StringUtil.isEmpty(deviceListMultipleItem.getDeviceInfo().getDeviceMac()) || deviceListMultipleItem.getDeviceInfo().getDeviceMac().equalsIgnoreCase(meshAddr))
                continue;
            if(deviceListMultipleItem.getDeviceInfo().getLightBrightness() > 0) {
                return true;
            }
        }
        return  false;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigmeshLightStateEvent(SigmeshLightStateEvent lightEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        // A firmware-upgrade event closes any upgrade prompt still on screen.
        if(commonCenterDialog != null){
            commonCenterDialog.dismiss();
        }
    }
    @Override
    protected void  deleteSwitchBindDevice() {
        // Bindings are changed only while attached to the host activity and only for devices owned
        // by the main user.
        if(mActivity == null )
            return;
        if(!HomeUtil.isMainUserDevice(mDeviceInfo))
            return;
        if(!ListUtil.isEmpty(deletedSwitchDevice) || isChangeGroupInnerDevice ) //有开关被删除或组内设备变化，需要保存配置
            mActivity.setDeviceConfigItem();
        if(!ListUtil.isEmpty(deletedSwitchDevice)){  //有开关被删除了，需要去掉绑定关系
            mActivity.showDeviceChangeDialog();
            // The panel's own MAC is the second argument of every clearData call below.
            String macAddress = mDeviceInfo.getDeviceMac();
            for (SmartPanelConfigInfo.SwitchInfo deleteInfo:deletedSwitchDevice){
                // A non-empty device code marks a single-device binding; otherwise the entry is a
                // group binding handled in the else branch.
                if(!TextUtils.isEmpty(deleteInfo.getDeviceCode())){
                    // With no related groups the binding is cleared directly; otherwise it is kept
                    // if the deleted switch's MAC belongs to any group's member list.
                    if(mRelatedInfo == null || ListUtil.isEmpty(mRelatedInfo.getDeviceGroup())) {
                        PanelSwitchClient.getInstance().clearData(deleteInfo.getMac(), macAddress);
                    }else{
                           boolean removeDevice = true;
                           for(DeviceRelatedInfo.GroupDeviceInfo groupDeviceInfo : mRelatedInfo.getDeviceGroup()) {
                               if (!ListUtil.isEmpty(groupDeviceInfo.getGroupDeviceCodes())) {
                                   List<String> macList = new ArrayList<>();
                                   for (DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes groupDeviceCodes :groupDeviceInfo.getGroupDeviceCodes()){
                                       macList.add(groupDeviceCodes.getMac());
                                   }
                                   if (macList.contains(String.valueOf(deleteInfo.getMac()))){
                                       //说明该单联开关已经加入到群组,不能删除数据
                                       removeDevice = false;
                                       break;
                                   }
                               }
                           }
                           // Stays true only when no group listed the MAC, so the panel data is
                           // cleared only in that case.
                           if(removeDevice)
                               PanelSwitchClient.getInstance().clearData(deleteInfo.getMac(), macAddress);
                    }
                }else{
                    List<String> macList = deleteInfo.getGroupDeviceMacs();
                    if(!ListUtil.isEmpty(macList)){
                        // If the group still exists in the local database, one clear with the
                        // switch's MAC is enough; otherwise each former member MAC is cleared
                        // separately.
                        FamilyRoomInfo familyRoomInfo = DBHelper.getInstance().getGroupInfo(deleteInfo.getGroupCode());
                        LogUtil.e("--groupInfo = "+familyRoomInfo);
                        if(familyRoomInfo != null) {
                            PanelSwitchClient.getInstance().clearData(deleteInfo.getMac(), macAddress);
                        }else {
                            for (String device : macList) {
                                PanelSwitchClient.getInstance().clearData(device, macAddress);
                            }
                        }
                    }
                }
            }
        }
    }
}
