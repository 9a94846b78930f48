/*
 * Sends binding commands over the mesh for a low-power panel. The lifecycle hooks are empty, so
 * the work is in the two overridden methods. Each command uses the panel's own mesh address,
 * parsed from mDeviceInfo, as its source. deleteSwitchBindDevice clears relations for the keys in
 * the inherited deletedSwitchDevice list. updateGroupPanelKeyInfo clears devices dropped from a
 * key's group, then re-sends that key's light, scene and countdown bindings. It also sets
 * isChangeGroupInnerDevice, which deleteSwitchBindDevice later reads when deciding whether to
 * refresh the activity's config items.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.text.TextUtils;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：低功耗zigbee智能面板界面
 */
public class LPWPanelFragment extends BasePanelFragment {

    @Override
    protected void init() {

    }

    @Override
    protected void getDataByDevice() {

    }

    @Override
    protected void updateUI() {
    }
   

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void deleteSwitchBindDevice() {
        // Without an attached activity there is no place to refresh config items or show the
        // change dialog, so no command is sent.
        if (mActivity == null) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)){  //不是主账号则不用恢复默认数据
            return;
        }
        // Config items are refreshed when keys were removed, or when updateGroupPanelKeyInfo
        // edited a group's members even though nothing was removed.
        if (!ListUtil.isEmpty(deletedSwitchDevice) || isChangeGroupInnerDevice) {
            mActivity.setDeviceConfigItem();
        }
        if (!ListUtil.isEmpty(deletedSwitchDevice)) {
            mActivity.showDeviceChangeDialog();
            // The address is parsed once and reused as the source of every clear command below;
            // Integer.parseInt throws NumberFormatException if the stored value is not a decimal
            // number.
            int fromAddress = Integer.parseInt(mDeviceInfo.getMeshAddress()); //面板的mesh地址


            for (SmartPanelConfigInfo.SwitchInfo switchInfo : deletedSwitchDevice) {
                if (TextUtils.isEmpty(switchInfo.getDeviceCode())) { //为分组
                    List<String> groupDeviceMeshAddress = switchInfo.getGroupDeviceMeshAddress();
                    // A group entry with no recorded member addresses has nothing to clear and is
                    // skipped.
                    if (ListUtil.isEmpty(groupDeviceMeshAddress)) {
                        continue;
                    }
                    FamilyRoomInfo groupInfo = DBHelper.getInstance().getGroupInfo(switchInfo.getGroupCode());
                    Logger.d("--groupInfo = " + groupInfo);
                    if (groupInfo != null) {//分组存在，这里清除组
                        // While the group still exists in the local database, one clear command to
                        // the switch's own mesh address is sent and the per-member loop is
                        // skipped.
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(switchInfo.getMeshAddress(), fromAddress, false, false);
                        continue;
                    }
                    // The group is gone from the database, so each former member is cleared one by
                    // one; members "5" and "12" give two commands, to addresses 5 and 12.
                    for (String destAddress : groupDeviceMeshAddress) {
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(Integer.parseInt(destAddress), fromAddress, false, false);
                    }
                } else {
                    // A single device that still belongs to any related device group keeps its
                    // binding; its relation is cleared only when no group's member list holds its
                    // mesh address.
                    if (mRelatedInfo != null && !ListUtil.isEmpty(mRelatedInfo.getDeviceGroup())) {
                        boolean isDeleteGroupDevice = true;
                        for (DeviceRelatedInfo.GroupDeviceInfo groupDeviceInfo : mRelatedInfo.getDeviceGroup()) {
                            if (ListUtil.isEmpty(groupDeviceInfo.getGroupDeviceCodes())) {
                                continue;
                            }
                            List<String> meshAddressList = new ArrayList<>();
                            for (DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes groupDeviceCodes : groupDeviceInfo.getGroupDeviceCodes()) {
                                meshAddressList.add(groupDeviceCodes.getMeshAddress());
                            }
                            Logger.d("--meshAddressList = " + meshAddressList);
                            // Member addresses are strings, so the switch's int mesh address is
                            // converted with String.valueOf before the lookup.
                            if (meshAddressList.contains(String.valueOf(switchInfo.getMeshAddress()))) {
                                isDeleteGroupDevice = false;
                                break;
                            }
                        }
                        Logger.d("--switchInfo.getMeshAddress() = " + switchInfo.getMeshAddress());
                        //设备仍属于某个分组时，不清除该开关的配置
                        if (isDeleteGroupDevice) {
                            LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(switchInfo.getMeshAddress(), fromAddress, false, false);
                        }

                        // Skips the unconditional clear below, which runs only for single devices
                        // when there is no related group info.
                        continue;
                    }
                  /*
                    这里表示单灯设备
                    */
                    LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(switchInfo.getMeshAddress(), fromAddress, false, false);
                }
            }
        }
    }

    /**
     * 更新分组面板按键信息
     * 设置当前开关的设备地址
     */
    @Override
    public void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo switchInfo, List<String> deviceMeshAddressList, List<String> selectMeshAddressList) {
        // The panel's own mesh address is the source of every command this method sends.
        int fromAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        boolean isSome = SmartPanelUtil.isListContainsAll(selectMeshAddressList, deviceMeshAddressList);
        if (!isSome) {
            //直接比较旧组中是否包含新组中的某个成员
            for (String destAddress : deviceMeshAddressList) {
                //如果旧组中不包括新组中的某个成员，则清除该设备的控制
                if (!selectMeshAddressList.contains(destAddress)) {
                    Logger.d("--destAddress = " + destAddress);
                    // Each address that is no longer in the selection gets a full relation clear
                    // toward this panel.
                    LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(Integer.parseInt(destAddress), fromAddress, false, false);
                }
            }
        }
        // Marks that group membership changed, so a later deleteSwitchBindDevice refreshes the
        // activity's config items even when no key was deleted.
        isChangeGroupInnerDevice = true;
        //添加单灯设备信息
        LPWPanelSendCodeClient.getInstance().addKeyToSwitchLight(switchInfo.getMeshAddress(), switchInfo.getKey(), fromAddress, false, false);

        //遍历场景的sceneInfo
        for (SmartPanelConfigInfo.Scene scene : mSmartPanelConfigInfo.getScene()) {
            // Within a scene, only the first sceneInfo whose key matches is applied, because the
            // break after the switch ends the inner loop.
            List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfoList = scene.getSceneInfo();
            if (ListUtil.isEmpty(sceneInfoList)) {
                continue;
            }
            for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo : sceneInfoList) {
                if (switchInfo.getKey() == sceneInfo.getSwitchInfo_key()) {
                    // taskType 0 sends nothing. Types 1 and 2 bind the scene key to the switch,
                    // passing 0 or 1. Any other value binds the key to the scene id, passing 8,
                    // and then pushes brightness, colour and CCT to the device.
                    int taskType = sceneInfo.getTaskType();
                    switch (taskType) {
                        case 0:
                            break;
                        case 1:
                            //添加场景信息
                            LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(switchInfo.getMeshAddress(), scene.getPanelKey(), fromAddress, 0, false, false);
                            break;
                        case 2:
                            LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(switchInfo.getMeshAddress(), scene.getPanelKey(), fromAddress, 1, false, false);
                            break;
                        default:
                            //添加场景信息
                            LPWPanelSendCodeClient.getInstance().addKeyToScene(switchInfo.getMeshAddress(), scene.getPanelKey(), fromAddress, 8, scene.getSceneId(), false, false);
                            // Colour stays 0 unless the scene entry is flagged as RGB, so a
                            // non-RGB entry never sends its stored rgb value.
                            int rgb = 0;
                            if (sceneInfo.getIsRGB()) {
                                rgb = sceneInfo.getRgb();
                            }
                            LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(switchInfo.getMeshAddress(), scene.getSceneId(), sceneInfo.getBrightness(), rgb, sceneInfo.getDeviceCct(), false, false);
                            break;
                    }
                    break;
                }
            }
        }

        //遍历倒计时
        SmartPanelConfigInfo.Countdown countdown = mSmartPanelConfigInfo.getCountdown();
        List<SmartPanelConfigInfo.Countdown.CountdownInfo> countDownInfoList = countdown.getCountDownInfo();
        // The countdown binding is the last step, so an empty countdown list simply ends the
        // method.
        if (ListUtil.isEmpty(countDownInfoList)) {
            return;
        }
        for (SmartPanelConfigInfo.Countdown.CountdownInfo countdownInfo : countDownInfoList) {
            // Only the first countdown entry for this key is considered; if it is not marked to
            // execute, no countdown command is sent.
            if (switchInfo.getKey() == countdownInfo.getSwitchInfo_key()) {
                if (countdownInfo.getIsExecute()) {
                    // Both calls pass 101, and the second one also passes the delay from the
                    // shared countdown config.
                    LPWPanelSendCodeClient.getInstance().addKeyToCountdown(switchInfo.getMeshAddress(), 24, fromAddress, 101, false, false);
                    LPWPanelSendCodeClient.getInstance().lpwPanelAddCountdown(switchInfo.getMeshAddress(), 101, 255, countdown.getDelay(), false, false);
                }
                break;
            }
        }
    }
}
