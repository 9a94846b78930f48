/*
 * Pushes a panel switch's key relations to the panel through LPWPanelSendCodeClient, addressing
 * each target by mesh address. deleteSwitchBindDevice walks the keys the user removed. For each
 * one it clears that target's relation to the panel, either by the key's own mesh address or by
 * each group member's address. updateGroupPanelKeyInfo clears group members dropped from a key,
 * then re-sends the key binding and any scene and countdown entries tied to that key. Both read
 * state held by the base class, and updateGroupPanelKeyInfo sets isChangeGroupInnerDevice, which
 * deleteSwitchBindDevice later checks before refreshing the activity's config item.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.fragment;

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

public class LPWPanelSwitchTelinkFragment extends BasePanelSwitchTelinklFragment {
    @Override
    protected void getDataByDevice() {

    }

    @Override
    protected void init() {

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
        // Every step below goes through mActivity, so nothing is done while the fragment has no
        // activity.
        if (mActivity == null) {
            return;
        }
        // Only the main user's device may rewrite panel relations; for other users the panel is
        // left as it is.
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            return;
        }
        // The config item is refreshed when keys were deleted or when updateGroupPanelKeyInfo
        // changed a group key's members, even if nothing was deleted.
        if (!ListUtil.isEmpty(deletedSwitchDevice) || isChangeGroupInnerDevice) {
            mActivity.setDeviceConfigItem();
        }
        if (!ListUtil.isEmpty(deletedSwitchDevice)) {
            mActivity.showDeviceChangeDialog();
            // The mesh address is stored as a string, so parseInt throws NumberFormatException if
            // it is not numeric.
            int panelMeshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : deletedSwitchDevice) {
                // A key with no device code is handled as group-bound, and a group key with no
                // member addresses is skipped.
                if (TextUtils.isEmpty(switchInfo.getDeviceCode())) {
                    List<String> groupDeviceMeshAddressList = switchInfo.getGroupDeviceMeshAddress();
                    if (ListUtil.isEmpty(groupDeviceMeshAddressList)) {
                        continue;
                    }
                    // If the group still exists in the local database, one clear on the key's own
                    // mesh address is sent; otherwise each member address is cleared separately.
                    FamilyRoomInfo groupInfo = DBHelper.getInstance().getGroupInfo(switchInfo.getGroupCode());
                    Logger.d("--groupInfo = " + groupInfo);
                    if (groupInfo != null) {
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(switchInfo.getMeshAddress(), panelMeshAddress, false, false);
                    } else {
                        for (String destAddress : groupDeviceMeshAddressList) {
                            LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(Integer.parseInt(destAddress), panelMeshAddress, false, false);
                        }
                    }
                } else {
                    // A device-bound key is cleared only if its mesh address is absent from every
                    // related group's member list, so address 12 listed in any group keeps its
                    // relation. With no related info or no groups, the flag stays true and the
                    // clear is sent.
                    boolean isSwitchDeletedInGroup = true;
                    if (mRelatedInfo != null && !ListUtil.isEmpty(mRelatedInfo.getDeviceGroup())) {
                        for (DeviceRelatedInfo.GroupDeviceInfo groupDeviceInfo : mRelatedInfo.getDeviceGroup()) {
                            if (ListUtil.isEmpty(groupDeviceInfo.getGroupDeviceCodes())) {
                                continue;
                            }
                            // Member addresses are kept as strings, so the key's int address is
                            // compared through String.valueOf.
                            List<String> meshAddressList = new ArrayList<>();
                            for (DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes groupDeviceCodes : groupDeviceInfo.getGroupDeviceCodes()) {
                                meshAddressList.add(groupDeviceCodes.getMeshAddress());
                            }
                            Logger.d("--meshAddressList = " + meshAddressList);
                            if (meshAddressList.contains(String.valueOf(switchInfo.getMeshAddress()))) {
                                isSwitchDeletedInGroup = false;
                                break;
                            }
                        }
                        Logger.d("--switchInfo.getMeshAddress() = " + switchInfo.getMeshAddress());
                    }
                    if (isSwitchDeletedInGroup) {
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(switchInfo.getMeshAddress(), panelMeshAddress, false, false);
                    }
                }
            }
        }
    }


    @Override
    public void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo switchInfo, List<String> originMeshAddressList, List<String> currentMeshAddressList) {
        int panelMeshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        // Each original address missing from the current list has its relation cleared. For
        // example, original [5, 6, 7] and current [5, 7] clears only 6.
        if (!SmartPanelUtil.isListContainsAll(currentMeshAddressList, originMeshAddressList)) {
            for (String destAddress : originMeshAddressList) {
                if (!currentMeshAddressList.contains(destAddress)) {
                    Logger.d("--destAddress = " + destAddress);
                    LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(Integer.parseInt(destAddress), panelMeshAddress, false, false);
                }
            }
        }
        // Read later by deleteSwitchBindDevice to decide whether the config item must be
        // refreshed.
        isChangeGroupInnerDevice = true;
        LPWPanelSendCodeClient.getInstance().addKeyToSwitchLight(switchInfo.getMeshAddress(), switchInfo.getKey(),
                panelMeshAddress, false, false);
        // Within each scene, only the first entry whose key matches is applied. Task type 1 sends
        // addSceneKeyToSwitchLight with mode 0 and type 2 sends it with mode 1. Type 0 sends
        // nothing. Any other type binds the key to the scene id and writes the brightness, colour
        // and colour temperature.
        for (SmartPanelConfigInfo.Scene scene : mSmartPanelConfigInfo.getScene()) {
            List<SmartPanelConfigInfo.Scene.SceneInfo> scenes = scene.getSceneInfo();
            if (ListUtil.isEmpty(scenes)) {
                continue;
            }
            for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo : scenes) {
                //过滤当前路灯在哪个场景配置的
                if (switchInfo.getKey() == sceneInfo.getSwitchInfo_key()) {
                    int taskType = sceneInfo.getTaskType();
                    switch (taskType) {
                        case 1:
                            LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(switchInfo.getMeshAddress(), scene.getPanelKey(),
                                    panelMeshAddress, 0, false, false);
                            break;
                        case 2:
                            LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(switchInfo.getMeshAddress(), scene.getPanelKey(),
                                    panelMeshAddress, 1, false, false);
                            break;
                        case 0:
                            break;
                        //按键动作配置场景
                        default:
                            LPWPanelSendCodeClient.getInstance().addKeyToScene(switchInfo.getMeshAddress(), scene.getPanelKey(),
                                    panelMeshAddress, 8, scene.getSceneId(), false, false);

                            // A scene that is not RGB sends colour 0.
                            int rgb = sceneInfo.getIsRGB() ? sceneInfo.getRgb() : 0;
                            LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(switchInfo.getMeshAddress(),
                                    scene.getSceneId(), sceneInfo.getBrightness(), rgb,
                                    sceneInfo.getDeviceCct(), false, false);
                            break;
                    }
                    // Stops after the first match within this scene; the remaining scenes are
                    // still checked.
                    break;
                }
            }
        }
        SmartPanelConfigInfo.Countdown countdown = mSmartPanelConfigInfo.getCountdown();
        List<SmartPanelConfigInfo.Countdown.CountdownInfo> countDownInfo = countdown.getCountDownInfo();
        // With no countdown entries there is nothing further to re-send.
        if (ListUtil.isEmpty(countDownInfo)) {
            return;
        }
        for (SmartPanelConfigInfo.Countdown.CountdownInfo countdownInfo : countDownInfo) {
            // Only the first entry for this key counts. If its isExecute is false nothing is sent,
            // and the loop still ends. Otherwise the key is bound to the countdown and the
            // countdown is sent using the panel-wide delay.
            if (switchInfo.getKey() == countdownInfo.getSwitchInfo_key()) {
                if (countdownInfo.getIsExecute()) {
                    LPWPanelSendCodeClient.getInstance().addKeyToCountdown(switchInfo.getMeshAddress(), 24, panelMeshAddress,
                            101, false, false);
                    LPWPanelSendCodeClient.getInstance().lpwPanelAddCountdown(switchInfo.getMeshAddress(), 101,
                            255, countdown.getDelay(), false, false);
                }
                break;
            }

        }
    }
}
