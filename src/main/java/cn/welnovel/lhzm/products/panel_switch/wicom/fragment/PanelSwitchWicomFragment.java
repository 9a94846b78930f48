/*
 * Runs the panel switch screen for a WiCom panel. Five seconds after init it fetches the device
 * record. If no upgrade prompt has been shown yet, it asks the server whether the firmware needs
 * an upgrade and shows a dialog. When key bindings change, it clears panel bindings through
 * PanelSwitchClient for removed lights or groups that the server's related-device list no longer
 * holds. Light-state events arrive on the main thread and update each bound key's on/off and
 * online state in mSwitchInfoList before refreshing the key UI.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.fragment;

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
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PanelSwitchWicomFragment  extends BasePanelSwitchWicomlFragment {

    /**
     * Becomes true once the upgrade dialog has been shown, so later device-info responses skip the
     * firmware check. It stays false while the server reports no upgrade is needed.
     */
    private boolean                              isPromptedUpgradeTips;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private CommonCenterDialog               commonCenterDialog;
    /**
     * Holds the delayed device-info request posted in init, so onDestroy can cancel it.
     */
    private Handler handler=new Handler();
    @Override
    protected void init() {

        // The device-info request waits 5000 ms. If the fragment is destroyed before then,
        // onDestroy removes the callback and no request is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceInfo();

            }
        },5000);

    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed fetch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    public void getDeviceInfo() {

        // The fail callback is empty, so on failure nothing is shown and nothing is retried.
        mDeviceApi.getDeviceInfo(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo mDeviceSingleInfo) {

               dismissLoading();
                if(mDeviceSingleInfo!=null) {
                    LogUtil.e("mDeviceSingleInfo = " + mDeviceSingleInfo);
                    // The firmware version comes from the nested device info of the response and
                    // is sent to the server check below.
                    String versionNum = mDeviceSingleInfo.getDeviceInfo().getFirmwareVersion();
                    if(!isPromptedUpgradeTips) {
                        checkFirmwareUpdate(versionNum);
                    }
                }


            }

            @Override
            public void fail(int i) {


            }
        });
    }
    private void checkFirmwareUpdate(String versionCode) {
        // The raw version is converted by MeshLightUtils.getRequestFirmwareVersion before it is
        // sent, together with the user code and the device code.
        versionCode = MeshLightUtils.getRequestFirmwareVersion(versionCode);

        requestApi.checkFirmwareUpdate(Http.getUserCode(), versionCode, mDeviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // The response can arrive after the host screen has started finishing, so no
                // dialog is built in that case.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                if (firmwareUpgradeInfo.isNeedUpgrade()) {
                    // The upgrade is forced only when the server's isForce field equals 1; any
                    // other value makes it optional.
                    final boolean  isForce = firmwareUpgradeInfo.getFirmwareVersion().getIsForce() == 1;

                    FirmwareUpgradeInfo.FirmwareVersionBean mFirmwareVersion =firmwareUpgradeInfo.getFirmwareVersion();

                    // Picks the release notes for the current language from the eight localized
                    // content fields.
                    String content = MeshLightUtils.getNameByLanguage(mFirmwareVersion.getContent(),
                            mFirmwareVersion.getContentEn(), mFirmwareVersion.getContentJp(),
                            mFirmwareVersion.getContentDe(), mFirmwareVersion.getContentFr(),
                            mFirmwareVersion.getContentEs(), mFirmwareVersion.getContentIt(),
                            mFirmwareVersion.getContentRu());

                    // For a forced upgrade one more line of text is appended, giving "notes\n"
                    // followed by the remote155 string; optional upgrades keep the notes
                    // unchanged.
                    content = content + ( isForce ? "\n" + getResources().getString(R.string.remote155) : "");

                    commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154), content, getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // The update activity receives the current device under the key
                            // "bundle_key_device_item_info".
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("bundle_key_device_item_info", mDeviceInfo);
                            startActivity(mBundle, MeshFirmwareUpdateActivity.class);
                        }

                        @Override
                        public void onCancel() {
                            // 强制升级
                            if ( isForce) {
                                // Cancelling a forced upgrade closes SmartPanelActivity, so the
                                // panel cannot be used without upgrading.
                                AppManager.getAppManager().finishActivity(SmartPanelActivity.class);
                            }
                        }
                    });


                        commonCenterDialog.setDismiss(isForce);


                    commonCenterDialog.show();

                    // Set only after the dialog is shown, so a later device-info response will not
                    // prompt again.
                    isPromptedUpgradeTips = true;
                }
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    @Override
    protected void deleteSwitchBindDevice() {

    // Without a host activity there is nothing to reconfigure or show.
    if (mActivity == null) {
            return;
        }

        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            //只有主用户可以进行参数设置
            return;
        }
        // The device configuration is pushed again whenever a binding was removed or a group's
        // members changed, even when nothing was deleted.
        if (!ListUtil.isEmpty(deletedSwitchDevice)|| isChangeGroupInnerDevice) {
            //存在删除的组队信息或组队内设备有变动时更新设备配置
            mActivity.setDeviceConfigItem();
        }

        if (!ListUtil.isEmpty(deletedSwitchDevice)) {
            mActivity.showDeviceChangeDialog();
            // The panel's own MAC is the second argument of every clearData call below.
            String switchpanelMac = mDeviceInfo.getDeviceMac();
            //删除的小设备中包含了单个小设备和组队
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : deletedSwitchDevice) {
                // An entry with a device code is a single light; an entry without one is handled
                // as a group in the else branch.
                if (!TextUtils.isEmpty(switchInfo.getDeviceCode())) {
                    //通过小设备code判断

                    if (mRelatedInfo == null || ListUtil.isEmpty(mRelatedInfo.getDeviceGroup())) {
                        //没绑定设备==面板未修改绑定过小设备
                        PanelSwitchClient.getInstance().clearData(switchInfo.getMac(), switchpanelMac);
                    } else {
                        //从后台绑定信息判断改单灯设备在面板中没有绑定
                        boolean clearData = true;//判断该设备是否在面板已绑定的设备中
                        // The labelled break leaves both loops at the first match. clearData stays
                        // true only when the light's MAC appears in no group of mRelatedInfo. For
                        // example, with MAC "aa" and groups [["bb"],["aa","cc"]], the second group
                        // matches and the binding is kept.
                        stop:
                        for (DeviceRelatedInfo.GroupDeviceInfo groupDeviceInfo : mRelatedInfo.getDeviceGroup()) {
                            if (!ListUtil.isEmpty(groupDeviceInfo.getGroupDeviceCodes())) {
                                List<String> macList = new ArrayList<>();
                                for (DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes groupDeviceCodes : groupDeviceInfo.getGroupDeviceCodes()) {
                                    macList.add(groupDeviceCodes.getMac());
                                }
                                // This comparison is case-sensitive, unlike the MAC match in
                                // onLightEvent.
                                if (macList.contains(String.valueOf(switchInfo.getMac()))) {
                                    clearData = false;
                                    break stop;
                                }
                            }
                        }

                        if (clearData) {
                            PanelSwitchClient.getInstance().clearData(switchInfo.getMac(), switchpanelMac);
                        }


                    }



                } else {
                    List<String> groupDeviceMacs = switchInfo.getGroupDeviceMacs();
                    if (!ListUtil.isEmpty(groupDeviceMacs)) {
                        // Looks up the group in the local database by its group code.
                        FamilyRoomInfo groupInfo = DBHelper.getInstance().getGroupInfo(switchInfo.getGroupCode());
                        LogUtil.e("--groupInfo = " + groupInfo);
                        // If the group is known locally, one clearData call is made with the
                        // entry's own MAC; otherwise each member MAC is cleared one by one.
                        if (groupInfo != null) {
                            //如果是用组队添加的
                            PanelSwitchClient.getInstance().clearData(switchInfo.getMac(), switchpanelMac);
                        } else {
                            for (String mac : groupDeviceMacs) {
                                PanelSwitchClient.getInstance().clearData(mac, switchpanelMac);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void getDataByDevice() {

        getCountDownDataByDevice();
    }

    //根据设备数据获取定时数据
    private void getCountDownDataByDevice() {

        // Returns quietly when the configuration, its switch list or its countdown is missing.
        if (mSmartPanelConfigInfo == null) {
            return;
        }
        List<SmartPanelConfigInfo.SwitchInfo> switchInfo = mSmartPanelConfigInfo.getSwitchInfo();
        SmartPanelConfigInfo.Countdown countdown = mSmartPanelConfigInfo.getCountdown();
        if (switchInfo == null || countdown == null) {
            return;
        }
        // Maps panel key to MAC for online switches only; if two switches share a key, the later
        // MAC wins.
        Map<Integer, String> switchMap = new HashMap<>();
        for (SmartPanelConfigInfo.SwitchInfo info : switchInfo) {
            if (info.isDeviceOnLine()) {
                //存入在线设备panelKey
                switchMap.put(info.getKey(), info.getMac());
            }
        }

        if (switchMap.isEmpty()) {
            return;
        }

        List<SmartPanelConfigInfo.Countdown.CountdownInfo> countDownInfo = countdown.getCountDownInfo();

        if (countDownInfo == null) {
            return;
        }

        // The loop returns at the first enabled countdown whose key belongs to an online switch
        // with a non-empty MAC.
        for (SmartPanelConfigInfo.Countdown.CountdownInfo info : countDownInfo) {
            //先判断是否有开启定时
            if (info.getIsExecute()) {
                //判断是否有这个在线设备
                if (switchMap.containsKey(info.getSwitchInfo_key()) && !StringUtil.isEmpty(switchMap.get(info.getSwitchInfo_key()))) {
                    return;
                }
            }
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WiComLightStateEvent mEvent) {
        if (isFinishing() || mEvent == null) {
            return;
        }
        // The source MAC is lowercased. Single lights are matched with equalsIgnoreCase, but group
        // membership uses contains, which matches only lowercase stored MACs.
        String mac = mEvent.light_state.src.toLowerCase();
        for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
            // Keys bound to lights without a room are skipped, so their online state is never
            // updated here.
            if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                //没有绑定房间的设备不做在线更新处理
                continue;
            }

            // On/off is taken from this event's state and recomputed for each switch; the group
            // branch may override it.
            boolean isOn = SigmeshUtils.sigmeshLightOpen(mEvent.light_state.stat);

            // An empty group code marks a key bound to a single light.
            if (TextUtils.isEmpty(switchInfo.getGroupCode())) {
                //绑定的单灯
                if (switchInfo.getMac().equalsIgnoreCase(mac)) {
                    switchInfo.setDeviceOnLine(true);
                    switchInfo.setStatus(isOn);
                    updateSwitchStatusUI(switchInfo.getKey(), isOn);
                } else {
                    continue;
                }
            } else {
                //绑定的组队
                List<String> groupDeviceMacs = switchInfo.getGroupDeviceMacs();
                if (!ListUtil.isEmpty(groupDeviceMacs)) {
                    if (groupDeviceMacs.contains(mac)) {
                        List<String> groupOnlineMacs = switchInfo.getGroupOnlineMacs();//该组队下在线设备
                        List<String> gatewayOnlineMacs = switchInfo.getGatewayOnlineMacs();//该组队下在线网关
                        // A group key shows on if the reporting light is on or if any other group
                        // member has brightness above 0. For example, if the reporting light is
                        // off and another member is at 30, isOn becomes true.
                        boolean isOnGroupState = isOnByGroupState(switchInfo.getGroupCode(), mac);
                        LogUtil.e("---------isOnGroupState------" + isOnGroupState + "-----" + isOn + "---" + mac);
                        if (isOnGroupState) {
                            isOn = true;
                        }
                        //更新开关状态
                        updateSwitchStatusUI(switchInfo.getKey(), isOn);
                        switchInfo.setStatus(isOn);
                        // Gateway and device online flags are true when the matching online MAC
                        // list on this SwitchInfo is not empty.
                        switchInfo.setGatewayOnLine(gatewayOnlineMacs.size() > 0);
                        switchInfo.setDeviceOnLine(groupOnlineMacs.size() > 0);
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            //更新在线状态
            updateSwitchOnLineUI(switchInfo);
        }


    }
    /**
     * 是否是开灯状态
     *
     * @param groupCode_ 组id
     */
    public boolean isOnByGroupState(String groupCode_,String mac) {//排除这个灯的mac
        // Scans the group's devices, skipping entries without a MAC and the reporting light, and
        // returns true at the first one with brightness above 0. It returns false for an empty
        // group.
        List<DeviceListMultipleItem> devicesByGroupcode = HomeUtil.getDevicesByGroupcode(groupCode_);
        for (DeviceListMultipleItem item : devicesByGroupcode) {

            if (!StringUtil.isEmpty(item.getDeviceInfo().getDeviceMac()) &&//有些不是灯
                    !item.getDeviceInfo().getDeviceMac().equalsIgnoreCase(mac)&&
                    item.getDeviceInfo().getLightBrightness() > 0) {

                return true;
            }
        }
        return false;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent mEvent) {
        // Any firmware upgrade event closes the prompt dialog, if one has been created.
        if (commonCenterDialog != null) {
            commonCenterDialog.dismiss();
        }
    }

    /**
     * Left empty, so this hook has no effect in this fragment.
     */
    @Override
    protected void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo panelSwitchInfo, List<String> groupOnlineMacs, List<String> groupAllMacs) {

    }
    /**
     * Sigmesh light events are received but ignored here; WiCom events are handled in
     * onLightEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigmeshLightStateEvent(SigmeshLightStateEvent mEvent) {

    }

    /**
     * Left empty, so a base-class call to updateUI changes nothing here.
     */
    @Override
    protected void updateUI() {

    }

}
