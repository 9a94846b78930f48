/*
 * Handles a panel's reply to a key command for one panel key and, depending on the command echoed
 * back (0 or 1), either sends default scene and countdown settings to the panel or clears the
 * bindings, keeping the activity's shared SmartPanelConfigInfo in step. Three event handlers
 * (WiCom, BLE low-cost and sig mesh) keep only replies from the panel the host activity is
 * operating on, cancel the activity's pending delayed subscription and pass the command byte to
 * backSmartPanelInfo. setSmartPanelDeviceInfo must be called before a reply arrives, because it
 * stores the target and rearms the isUpdateData latch that lets each reply be acted on once. The
 * sending runs on an io thread with 500 ms gaps between commands, then returns to the main thread
 * to refresh the activity.
 */
package cn.welnovel.lhzm.products.panel_switch.xinchip.fragment;

import android.os.Bundle;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_CONFIG_RMTKEY_ECHO;
import selsaria.espressif.response.pro_light.CMD_CONFIG_RMTKEY_ECHO_SET;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.api.wicom.panel.event.WicomPanelReadEvent;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshLightPanelSwitchEvent;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSwitchSetActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by SmartPanelSwitchSetActivity: init casts the activity to it, and most methods
 * read its public fields mLastDeviceInfo, mSmartPanelConfigInfo, lampType and isNewBindDevice
 * directly.
 */
public class XinchipPanelSwitchSetFragment extends BaseFragment{

    /**
     * Set when a reply has been handled and cleared by setSmartPanelDeviceInfo, so duplicate
     * replies for the same operation trigger the work only once.
     */
    private boolean isUpdateData;
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Set in init and nulled in onDestroy.
     */
    private SmartPanelSwitchSetActivity mActivity;
    /**
     * The key this fragment configures, compared against the key carried in WiCom and BLE replies.
     */
    private SmartPanelConfigInfo.SwitchInfo mSwitchInfo;
    /**
     * Only its presence is checked, in backSmartPanelInfo; the work after that reads the
     * activity's mLastDeviceInfo.
     */
    private SmartPanelDeviceInfo last_deviceInfo;

    private final static String TAG = "XinchipPanelSwitchSetFragment";

    @Override
    protected int getViewId() {
        return R.layout.fragment_panel_switch_set;
    }

    @Override
    protected void init(Bundle bundle) {
        // The creator must put "device_info" and "SwitchInfo" as Serializable values; without an
        // arguments bundle both fields stay null.
        Bundle arguments = getArguments();
        if(arguments != null){
            mDeviceInfo = (DevicelistInfo.DeviceInfo) arguments.getSerializable("device_info");
            mSwitchInfo = (SmartPanelConfigInfo.SwitchInfo) arguments.getSerializable("SwitchInfo");
        }

        mActivity = (SmartPanelSwitchSetActivity) getActivity();
    }

    /**
     * The host calls this before sending a command for the given device, which rearms the
     * isUpdateData latch so the next matching reply is processed once.
     */
    public void setSmartPanelDeviceInfo(SmartPanelDeviceInfo deviceInfo){
        isUpdateData = false;
        last_deviceInfo = deviceInfo;
    }

    /**
     * 底盘配置 灯具回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(WiComPanelEvent event) {
        // rmtAddr names the replying panel, and the activity decides whether it is the one being
        // configured.
        if(!mActivity.isOpPanelResp(event.rmtAddr)){
            return;
        }

        // Only a reply for this fragment's key cancels the activity's delayed subscription;
        // replies for other keys are ignored here.
        if(event.key == mSwitchInfo.getKey()){
            mActivity.unDelaySubscription();
            backSmartPanelInfo(event.resp.cmd);
        }
    }


    /**
     * 底盘配置 灯具回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // isFinishing comes from BaseFragment; once it reports true, the reply is dropped.
        if(isFinishing()){
            return;
        }
        BaseRespMode respMode = event.baseRespMode;
        // Responses with code "01" return before the switch, and of the rest only "F9" is handled.
        if (respMode.cmdResponse.equals("01")) {
            return;
        }
        switch (respMode.cmdResponse) {
            case "F9":
                if(respMode instanceof  CMD_CONFIG_RMTKEY_ECHO){
                    CMD_CONFIG_RMTKEY_ECHO resp = (CMD_CONFIG_RMTKEY_ECHO) respMode;
                }
                // Only the ECHO_SET form is matched on remote address and key.
                if(respMode instanceof CMD_CONFIG_RMTKEY_ECHO_SET){
                    CMD_CONFIG_RMTKEY_ECHO_SET resp = (CMD_CONFIG_RMTKEY_ECHO_SET) respMode;
                    String addr = resp.rmtkey.rmtAddr;
                    if(!mActivity.isOpPanelResp(addr)){
                        return;
                    }
                    //key值是否相同
                    String key = resp.rmtkey.key;
                    // The key arrives as a hex string, so "0D" parses to 13 before the comparison
                    // with the integer key, and a non-hex string throws NumberFormatException
                    // inside this subscriber.
                    int intKey = Integer.parseInt(key,16);
                    if(intKey == mSwitchInfo.getKey()){
                        mActivity.unDelaySubscription();
                        backSmartPanelInfo(resp.cmd);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(SigmeshLightPanelSwitchEvent event) {
        LogUtil.e(TAG + " , xinchip_sigmesh 响应:" + event.param.toString());
        // The sig mesh reply carries the panel MAC as bytes, which are turned into the string form
        // that isOpPanelResp compares.
        byte[] addr = event.param.rmtkey.mac;
        String remoteControllerMac = SmartPanelUtil.getMacString(addr);
        // Replies from panels other than the one the activity is operating on are ignored.
        if(!mActivity.isOpPanelResp(remoteControllerMac)){
            return;
        }
        // Unlike the other two handlers, this one makes no key comparison, so any reply from the
        // operated panel cancels the delay and is processed.
        mActivity.unDelaySubscription();
        backSmartPanelInfo(event.param.cmd);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void readEvent(WicomPanelReadEvent event){

    }

    /**
     * Dispatches on the command echoed by the panel: 0 sends the default scenes and countdown, 1
     * clears the bindings and the local config, and any other value is ignored. Each handled case
     * sets isUpdateData first, so a later duplicate is skipped until setSmartPanelDeviceInfo
     * resets it.
     */
    private void backSmartPanelInfo(byte cmd){

        if(last_deviceInfo == null){
            return;
        }
        switch (cmd) {
            case 0:
                if(isUpdateData){
                    return;
                }
                isUpdateData = true;
                setInitData();
                break;
            case 1:
                // A device the activity has just bound skips the clear step, and isUpdateData then
                // stays false.
                if(mActivity.isNewBindDevice){
                    return;
                }
                if(isUpdateData){
                    return;
                }
                isUpdateData = true;

                showToast(R.string.remote127);
                // Local config is cleared before setDeviceConfigItem is called, so the activity
                // reads the config after the removal.
                setClearData(mActivity.mLastDeviceInfo);
                mActivity.setDeviceConfigItem();

                break;
            default:
                break;
        }
    }

    /**
     * Sends panel key defaults for the activity's current device: scenes 13 to 17 and the
     * countdown go out only when no entry in the shared config is already bound to that device
     * code. The checks and sends run on Schedulers.io because every send is followed by a 500 ms
     * sleep; with all seven pieces missing, that is six sends and about 3.5 s including the first
     * wait.
     */
    private void setInitData() {

        // Read on the calling thread for the WiCom countdown send, while the scene sends read the
        // MAC again inside the worker.
        final String devAddr = mActivity.mLastDeviceInfo.getMac();

        // The empty-string item only starts the chain, and the map returns null, which the success
        // action receives as its argument.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                String sceneDeviceCode = mActivity.mLastDeviceInfo.getDeviceCode();
                List<SmartPanelConfigInfo.Scene> scene = mActivity.mSmartPanelConfigInfo.getScene();
                SmartPanelConfigInfo.Countdown countdown = mActivity.mSmartPanelConfigInfo.getCountdown();

                // Each flag starts true and is cleared once the scene for that panel key has an
                // entry bound to this device code, so nothing already present is sent again.
                boolean isAdd13 = true;
                boolean isAdd14 = true;
                boolean isAdd15 = true;
                boolean isAdd16 = true;
                boolean isAdd17 = true;
                boolean isAddCountdown = true;

                if (scene != null) {
                    for (SmartPanelConfigInfo.Scene scene1 : scene) {
                        List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfo = scene1.getSceneInfo();
                        if (sceneInfo == null) {
                            continue;
                        }
                        for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo1 : sceneInfo) {
                            String boundDeviceCode = sceneInfo1.getBoundDeviceCode();
                            // Panel keys outside 13 to 17 match no case and change no flag.
                            switch (scene1.getPanelKey()) {
                                case 13:
                                    if (!StringUtil.isEmpty(boundDeviceCode) && boundDeviceCode.equalsIgnoreCase(sceneDeviceCode)) {
                                        isAdd13 = false;
                                    }
                                    break;
                                case 14:
                                    if (!StringUtil.isEmpty(boundDeviceCode) && boundDeviceCode.equalsIgnoreCase(sceneDeviceCode)) {
                                        isAdd14 = false;
                                    }
                                    break;
                                case 15:
                                    if (!StringUtil.isEmpty(boundDeviceCode) && boundDeviceCode.equalsIgnoreCase(sceneDeviceCode)) {
                                        isAdd15 = false;
                                    }
                                    break;
                                case 16:
                                    if (!StringUtil.isEmpty(boundDeviceCode) && boundDeviceCode.equalsIgnoreCase(sceneDeviceCode)) {
                                        isAdd16 = false;
                                    }
                                    break;
                                case 17:
                                    if (!StringUtil.isEmpty(boundDeviceCode) && boundDeviceCode.equalsIgnoreCase(sceneDeviceCode)) {
                                        isAdd17 = false;
                                    }
                                    break;

                            }
                        }
                    }
                }
                // One matching countdown entry is enough to skip the countdown send, so the loop
                // stops at the first match.
                if (countdown != null) {
                    List<SmartPanelConfigInfo.Countdown.CountdownInfo> countDownInfo = countdown.getCountDownInfo();
                    if (countDownInfo != null) {
                        for (SmartPanelConfigInfo.Countdown.CountdownInfo countdownInfo : countDownInfo) {
                            String boundDeviceCode = countdownInfo.getBoundDeviceCode();
                            if (!StringUtil.isEmpty(boundDeviceCode) && boundDeviceCode.equalsIgnoreCase(sceneDeviceCode)) {
                                isAddCountdown = false;
                                break;
                            }
                        }
                    }
                }

                try {
                    // This wait before the first send, plus the one after each send, spaces the
                    // commands 500 ms apart.
                    Thread.sleep(500);
                    //新增 情景
                    if (isAdd13) {
                        // The transport comes from the device's connect model: WiCom sends also
                        // pass the device MAC, sig mesh sends address only the panel MAC, and any
                        // other model sends nothing but still sleeps.
                        if (HomeUtil.isConnectWiCom(mActivity.mLastDeviceInfo.getConnectModel())) {
                            // Key 13 is sent as a custom CCT scene with 100 and 50, the same
                            // values updateScenesByBoundDeivce stores locally as brightness and
                            // cct for key 13.
                            PanelSwitchClient.getInstance().setCustomCCTScene(mActivity.mLastDeviceInfo.getMac(), mDeviceInfo.getDeviceMac(), 13, 100, 50);
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mActivity.mLastDeviceInfo.getConnectModel())) {
                            SigmeshClient.getInstance().setCustomCCTScene(mDeviceInfo.getDeviceMac(), 13, 100, 50);
                        }
                        Thread.sleep(500);
                    }
                    if (isAdd14) {
                        if (HomeUtil.isConnectWiCom(mActivity.mLastDeviceInfo.getConnectModel())) {
                            // Keys 14, 15 and 17 are bound with true and key 16 with false;
                            // locally, key 16 gets brightness 0 and the others 255.
                            PanelSwitchClient.getInstance().bindScene(mActivity.mLastDeviceInfo.getMac(), mDeviceInfo.getDeviceMac(), 14, true);
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mActivity.mLastDeviceInfo.getConnectModel())) {
                            SigmeshClient.getInstance().addBindScene(mDeviceInfo.getDeviceMac(), 14, true);
                        }
                        Thread.sleep(500);
                    }
                    if (isAdd15) {
                        if (HomeUtil.isConnectWiCom(mActivity.mLastDeviceInfo.getConnectModel())) {
                            PanelSwitchClient.getInstance().bindScene(mActivity.mLastDeviceInfo.getMac(), mDeviceInfo.getDeviceMac(), 15, true);
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mActivity.mLastDeviceInfo.getConnectModel())) {
                            SigmeshClient.getInstance().addBindScene(mDeviceInfo.getDeviceMac(), 15, true);
                        }
                        Thread.sleep(500);
                    }
                    if (isAdd16) {
                        if (HomeUtil.isConnectWiCom(mActivity.mLastDeviceInfo.getConnectModel())) {
                            PanelSwitchClient.getInstance().bindScene(mActivity.mLastDeviceInfo.getMac(), mDeviceInfo.getDeviceMac(), 16, false);
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mActivity.mLastDeviceInfo.getConnectModel())) {
                            SigmeshClient.getInstance().addBindScene(mDeviceInfo.getDeviceMac(), 16, false);
                        }
                        Thread.sleep(500);
                    }
                    if (isAdd17) {
                        if (HomeUtil.isConnectWiCom(mActivity.mLastDeviceInfo.getConnectModel())) {
                            PanelSwitchClient.getInstance().bindScene(mActivity.mLastDeviceInfo.getMac(), mDeviceInfo.getDeviceMac(), 17, true);
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mActivity.mLastDeviceInfo.getConnectModel())) {
                            SigmeshClient.getInstance().addBindScene(mDeviceInfo.getDeviceMac(), 17, true);
                        }
                        Thread.sleep(500);
                    }
                    //倒计时
                    if (isAddCountdown && countdown != null) {
                        if (HomeUtil.isConnectWiCom(mActivity.mLastDeviceInfo.getConnectModel())) {
                            // The delay is taken from the shared countdown config, not from a
                            // per-device entry.
                            PanelSwitchClient.getInstance().bindTimer(devAddr, mDeviceInfo.getDeviceMac(), countdown.getDelay());
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mActivity.mLastDeviceInfo.getConnectModel())) {
                            SigmeshClient.getInstance().bindCountDown(mDeviceInfo.getDeviceMac(), countdown.getDelay());
                        }

                        Thread.sleep(500);
                    }

                    if (HomeUtil.isConnectWiCom(mActivity.mLastDeviceInfo.getConnectModel())) {

                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mActivity.mLastDeviceInfo.getConnectModel())) {

                    }

                } catch (InterruptedException e) {
                    // An interrupt skips the remaining sends, yet control still reaches the local
                    // update below.
                    e.printStackTrace();
                }
                // The shared config is updated on the io thread whatever was sent, replacing this
                // device's entries with fresh defaults.
                updateScenesByBoundDeivce(mActivity.mLastDeviceInfo,true);
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Checked because the fragment can finish while the worker is sleeping.
                if(isFinishing()){
                    return;
                }
                // The success toast is shown only after the local config has been updated, then
                // the activity's config items are set again.
                showToast(R.string.remote053);
                mActivity.setDeviceConfigItem();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Leaving the screen during the sleeps nulls mActivity, and the rest is dropped.
                LogUtil.e("--setInitData--throwable = " + throwable);
            }
        });

    }

    /**
     * Removes the first scene entry and the first countdown entry bound to the device code
     * (compared case-insensitively) from the activity's shared config, and with isAdd true appends
     * a fresh default entry for each. For example, with isAdd true a scene under key 16 ends with
     * one entry of brightness 0 for this device, key 13 one with brightness 100 and cct 50, and
     * every other key one with brightness 255. A null scene list becomes an empty list, and a null
     * countdown ends the method after the scenes.
     */
    public void updateScenesByBoundDeivce(SmartPanelDeviceInfo mLastDeviceInfo, boolean isAdd) {
        SmartPanelConfigInfo mSmartPanelConfigInfo = mActivity.mSmartPanelConfigInfo;
        String sceneDeviceCode = mLastDeviceInfo.getDeviceCode();
        //清掉相关的 情景 场景
        for (SmartPanelConfigInfo.Scene scene : mSmartPanelConfigInfo.getScene()) {
            if(scene.getSceneInfo() == null){
                scene.setSceneInfo(new ArrayList<>());
            }
            List<SmartPanelConfigInfo.Scene.SceneInfo> modes = scene.getSceneInfo();
            SmartPanelConfigInfo.Scene.SceneInfo modeRemove = null;
            // The loop stops at the first match and the removal happens after the loop, so the
            // list is not changed while it is being iterated.
            for (SmartPanelConfigInfo.Scene.SceneInfo mode : modes) {
                if (!StringUtil.isEmpty(mode.getBoundDeviceCode()) && mode.getBoundDeviceCode().equalsIgnoreCase(sceneDeviceCode)) {
                    modeRemove = mode;
                    break;
                }
            }
            if(modeRemove != null){
                modes.remove(modeRemove);
            }
            if(!isAdd){
                continue;
            }
            SmartPanelConfigInfo.Scene.SceneInfo addModeInfo;
            if(scene.getPanelKey() == 16){
                // The second argument to getDefaultSceneInfo is 1 for key 16, 3 for key 13 and 2
                // otherwise, and the brightness is then set explicitly.
                addModeInfo = SmartPanelUtil.getDefaultSceneInfo(0,1);
                addModeInfo.setBrightness( 0);
            }else if (scene.getPanelKey() == 13) {
                addModeInfo = SmartPanelUtil.getDefaultSceneInfo(0,3);
                addModeInfo.setRGB(false);
                addModeInfo.setBrightness( 100);
                addModeInfo.setCct( 50);
            }else {
                addModeInfo = SmartPanelUtil.getDefaultSceneInfo(0,2);
                addModeInfo.setBrightness( 255);
            }
            // Tagging the entry with the device code lets the next call find and replace it.
            addModeInfo.setBoundDeviceCode(mLastDeviceInfo.getDeviceCode());
            modes.add(addModeInfo);
        }

        //清掉相关的 倒计时
        SmartPanelConfigInfo.Countdown countdown = mSmartPanelConfigInfo.getCountdown();
        if(countdown == null){
            return;
        }
        List<SmartPanelConfigInfo.Countdown.CountdownInfo> countdownInfos = countdown.getCountDownInfo();
        SmartPanelConfigInfo.Countdown.CountdownInfo modeRemove = null;
        // The same first-match removal as for the scenes, applied to the countdown entries.
        for (SmartPanelConfigInfo.Countdown.CountdownInfo mode : countdownInfos) {
            if (!StringUtil.isEmpty(mode.getBoundDeviceCode()) && mode.getBoundDeviceCode().equalsIgnoreCase(sceneDeviceCode)) {
                modeRemove = mode;
                break;
            }
        }
        if(modeRemove != null){
            countdownInfos.remove(modeRemove);
        }
        if(!isAdd){
            return;
        }
        // The new countdown entry uses switch key 0 and is marked to execute; no delay is set on
        // it here.
        SmartPanelConfigInfo.Countdown.CountdownInfo modeInfo = new SmartPanelConfigInfo.Countdown.CountdownInfo();
        modeInfo.setSwitchInfo_key( 0);
        modeInfo.setExecute(true);
        modeInfo.setBoundDeviceCode(mLastDeviceInfo.getDeviceCode());
        countdownInfos.add(modeInfo);
    }

    /**
     * Removes local scene and countdown entries for the device first, then sends an unbind with 0
     * to the panel. For a COMMON lamp type the WiCom unbind is always sent; for XINCHIP it is
     * skipped when a small-group key still covers the device or group, and otherwise goes over
     * WiCom or sig mesh by connect model. Other lamp types get only the local cleanup.
     */
    public void setClearData(SmartPanelDeviceInfo mLastDeviceInfo) {

        updateScenesByBoundDeivce(mLastDeviceInfo,false);
        if (mActivity.lampType == PanelType.COMMON) {
            PanelSwitchClient.getInstance().delBind(mLastDeviceInfo.getMac(), mDeviceInfo.getDeviceMac(), 0);

        } else if (mActivity.lampType == PanelType.XINCHIP) {
            boolean isBoundOtherKey = unbindDeviceIsBindOtherKey(mLastDeviceInfo);
            if(isBoundOtherKey){
                return;
            }
            if (HomeUtil.isConnectWiCom(mLastDeviceInfo.getConnectModel())) {
                PanelSwitchClient.getInstance().delBind(mLastDeviceInfo.getMac(), mDeviceInfo.getDeviceMac(), 0);
            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mLastDeviceInfo.getConnectModel())) {
                // The node is set from the device's sig mesh address before delBind, which itself
                // takes only the panel MAC.
                SigmeshUtils.setNode(String.valueOf(mLastDeviceInfo.getSigmeshAddress()));
                SigmeshClient.getInstance().delBind(mDeviceInfo.getDeviceMac(), 0);
            }
        }
    }

    /**
     * 被断开绑定的设备 or 分组 是否跟其他 self_key绑定
     */
    public boolean unbindDeviceIsBindOtherKey(SmartPanelDeviceInfo mLastDeviceInfo) {
        List<SmartPanelConfigInfo.SwitchInfo> switchInfos = mActivity.mSmartPanelConfigInfo.getSwitchInfo();
        String deviceCode = mLastDeviceInfo.getDeviceCode();
        if (mLastDeviceInfo.isGroup()) {
            //查找该分组
            DeviceListMultipleItem currentGroupInfo = HomeUtil.getDeviceInfoByCode(deviceCode, true);
            if (currentGroupInfo == null) return false;
            List<String> groupDeviceCodes = currentGroupInfo.getDeviceInfo().getGroupContaindeviceList();
            if (ListUtil.isEmpty(groupDeviceCodes)) {
                return false;
            }
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : switchInfos) {
                // Only small-group switch entries are compared, and the method returns at the
                // first overlap.
                boolean isSD = switchInfo.getIsSmallGroup();
                if(!isSD){
                    continue;
                }
                DeviceListMultipleItem otherGroupInfo = HomeUtil.getDeviceInfoByCode(switchInfo.getGroupCode(), true);
                List<String> otherDeviceCodes = otherGroupInfo.getDeviceInfo().getGroupContaindeviceList();
                LogUtil.e(TAG +" groupDeviceCodes:" + Arrays.toString(groupDeviceCodes.toArray()) + " ,otherGroupDeviceCoes:" + Arrays.toString(otherDeviceCodes.toArray()));
                // disjoint is false when the lists share any element, so ["a","b"] against
                // ["b","c"] shares "b" and the group counts as still bound.
                if (!Collections.disjoint(groupDeviceCodes, otherDeviceCodes)) {
                    return true;
                }
            }
        } else {
            DeviceListMultipleItem currentDeviceInfo = HomeUtil.getDeviceInfoByCode(deviceCode, false);
            if (currentDeviceInfo == null) return false;
            List<String> collectCodes = currentDeviceInfo.getDeviceInfo().getCollectCodeList();
            if (ListUtil.isEmpty(collectCodes)) {
                return false;
            }
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : switchInfos) {
                boolean isSD = switchInfo.getIsSmallGroup();
                if(!isSD){
                    continue;
                }
                LogUtil.e(TAG +" collectCodeList:" + Arrays.toString(collectCodes.toArray()) + " ,groupCode:" + switchInfo.getGroupCode());
                // A device whose collect codes include the entry's group code, such as ["g1"]
                // against "g1", counts as still bound.
                if (collectCodes.contains(switchInfo.getGroupCode())) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Returns the member MACs for a group, or otherwise a new one-element list holding the
     * device's own MAC.
     */
    public List<String> getDeviceMacs(){
        List<String> remotedDeivce = new ArrayList<>();
        if(mActivity.mLastDeviceInfo.isGroup()){
            return mActivity.mLastDeviceInfo.getGroupDeviceMacs();
        }
        remotedDeivce.add(mActivity.mLastDeviceInfo.getMac());
        return remotedDeivce;
    }

    @Override
    public void onDestroy() {
        // Drops the fragment's reference to the host activity, so code that runs after this sees
        // null.
        mActivity = null;
        super.onDestroy();
    }

}
