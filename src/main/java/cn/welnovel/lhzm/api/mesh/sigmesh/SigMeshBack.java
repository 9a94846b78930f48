/*
 * Receives the sigmesh library's callbacks for network setup, scanning and connection, and mostly
 * turns them into EventBus events, passing some on to SigmeshUtils. The single shared instance
 * holds connection state: whether a node is connected, which device it is, and that node's mesh
 * address, looked up in HomeFragment's device list. meshData sends raw mesh traffic to the cloud
 * shadow through MqttManager and refreshes online timestamps, unless there is no network or the
 * command in currentSendRaw is one whose traffic is not reported. currentSendRaw is public and is
 * only read here.
 */
package cn.welnovel.lhzm.api.mesh.sigmesh;

import android.os.Handler;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.NewSigmeshLightUpdateEvent;
import cn.welnovel.lhzm.event.SigmeshBindCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshConnCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshImportFinishEvent;
import cn.welnovel.lhzm.event.SigmeshInitFinishedEvent;
import cn.welnovel.lhzm.event.SigmeshLightBindGroupEvent;
import cn.welnovel.lhzm.event.SigmeshLightConfigEvent;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.event.SigmeshLightDelGroupEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightEffectEvent;
import cn.welnovel.lhzm.event.SigmeshLightPanelSwitchEvent;
import cn.welnovel.lhzm.event.SigmeshLightPowerStateEvent;
import cn.welnovel.lhzm.event.SigmeshLightProgressEvent;
import cn.welnovel.lhzm.event.SigmeshLightRemoteControlEvent;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.event.SigmeshScanCallbackEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.products.down_light.sigmesh.NewSigmeshLightAlarmEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.NewSigmeshLightSceneEvent;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.cyvelia.sigmeshlib.bean.MK_ALARM_PARAM;
import com.cyvelia.sigmeshlib.bean.MK_CFG_GRP_IDX_PARAM;
import com.cyvelia.sigmeshlib.bean.MK_OP_RMTKEY_CONTROL;
import com.cyvelia.sigmeshlib.bean.MK_RMTKEY_PARA;
import com.cyvelia.sigmeshlib.bean.MK_SCENE_PARAM;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_MUSIC_CFG;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_MUSIC_V2;
import com.cyvelia.sigmeshlib.bean.NEW_MK_WIFICFG_PARA;
import com.cyvelia.sigmeshlib.bean.NEW_SMVM_MLO_UPDATE_PARAM;
import com.cyvelia.sigmeshlib.bean.Raw;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_UPDATE_PROGRESS;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ACK_DEVINFO;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_EFFECT_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SYNCTIME_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_TIMER_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_WIFICFG_PARAM;
import com.cyvelia.sigmeshlib.callback.OnConfigNetCallback;
import com.cyvelia.sigmeshlib.callback.OnConnectCallback;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.cyvelia.sigmeshlib.scan.SigScanCallback;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.transport.ConfigModelSubscriptionDelete;
import no.nordicsemi.android.mesh.transport.MeshMessage;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * One object implements all three library callback interfaces, so a single registered instance
 * receives every config, scan and connect notification.
 */
public class SigMeshBack implements OnConfigNetCallback, SigScanCallback, OnConnectCallback {


    private static final String TAG = "SigMeshBack";

    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static SigMeshBack instance = null;

    /**
     * Holds decimal-string mesh addresses of nodes whose appkey bind succeeded. Entries are only
     * added here, with a duplicate check, and are never removed in this class.
     */
    public static List<String> sigmeshBindSuccessAddressList = new ArrayList<>();



    /**
     * Written by onChangeConnectStatu. meshData also reads it, to stop subscription-delete traffic
     * from being uploaded while a node is connected.
     */
    public boolean isSigmeshNodeConnSuccess;

    //标记是不是扫描到设备去连接
    public boolean isSacnDeviceToConn;

    //标记Sigmesh连接上的节点address
    public String connNodeAddress;

    //当前连接上了的设备
    public ExtendedBluetoothDevice currentConnDevice;

    /**
     * unSubscription cancels and nulls this subscription.
     */
    private Subscription subscription;

    //已经注册了这个回调
    private boolean callbacksRegistered = false;
    //当前正在发送的指令
    public Raw currentSendRaw;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that first call must run on a thread that has a Looper, such as the main thread.
     */
    public Handler handler = new Handler();

    private SigMeshBack() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SigMeshBack getInstance() {
        if (instance == null) {
            instance = new SigMeshBack();
        }
        return instance;
    }


    @Override
    public void success(ExtendedBluetoothDevice device) {
        showLog("SigMeshBack OnConfigNetCallback success ");
    }

    @Override
    public void error() {
        showLog("SigMeshBack OnConfigNetCallback error ");
    }


    @Override
    public void statueChange(String state) {
        showLog("SigMeshBack OnConfigNetCallback statueChange state:" + state);
    }

    /**
     * Posts the bind event for both success and failure. Only a successful bind records the
     * address.
     */
    @Override
    public void bindAppkey(boolean result, int address) {
        showLog("SigMeshBack OnConfigNetCallback bindAppkey " + result + " , " + address);
        // The address is stored as text, so 3 becomes "3". A second successful bind for the same
        // node adds nothing.
        if (result && !sigmeshBindSuccessAddressList.contains(String.valueOf(address))) {
            sigmeshBindSuccessAddressList.add(String.valueOf(address));
        }

        EventBus.getDefault().post(new SigmeshBindCallbackEvent(result, address));

    }

    /**
     * Routes each incoming model message by its concrete type to a matching event. The checks run
     * top to bottom and the first match wins.
     */
    @Override
    public void remoteMessage(Raw raw) {
        showLog("SigMeshBackremoteMessage_raw:" + raw.toString());
        if (raw instanceof SMVM_MLA_LIGHT_STATE) {
            SMVM_MLA_LIGHT_STATE response = (SMVM_MLA_LIGHT_STATE) raw;
            EventBus.getDefault().post(new SigmeshLightStateEvent(response));
            // Light-state messages also reach SigmeshUtils, after the event has been posted.
            SigmeshUtils.remoteMessage(response);
        } else if (raw instanceof MK_SCENE_PARAM) {
            EventBus.getDefault().post(new NewSigmeshLightSceneEvent((MK_SCENE_PARAM) raw));
        } else if (raw instanceof MK_ALARM_PARAM) {
            EventBus.getDefault().post(new NewSigmeshLightAlarmEvent((MK_ALARM_PARAM) raw));
        } else if (raw instanceof SMVM_MLO_SCENE_PARAM) {
            EventBus.getDefault().post(new SigmeshLightSceneEvent((SMVM_MLO_SCENE_PARAM) raw));
        } else if (raw instanceof SMVM_MLO_TIMER_PARAM) {
            EventBus.getDefault().post(new SigmeshLightCountDownEvent((SMVM_MLO_TIMER_PARAM) raw));
        } else if (raw instanceof SMVM_MLO_EFFECT_PARAM) {
            EventBus.getDefault().post(new SigmeshLightEffectEvent((SMVM_MLO_EFFECT_PARAM) raw));
        } else if (raw instanceof SMVM_MLO_ALARM_PARAM) {
            EventBus.getDefault().post(new SigmeshLightTimerEvent((SMVM_MLO_ALARM_PARAM) raw));
        } else if (raw instanceof SMVM_MLO_ACK_DEVINFO) {
            EventBus.getDefault().post(new SigmeshLightDeviceInfoEvent((SMVM_MLO_ACK_DEVINFO) raw));
        } else if (raw instanceof SMVM_MLO_ONSTATE_PARAM) {
            EventBus.getDefault().post(new SigmeshLightPowerStateEvent((SMVM_MLO_ONSTATE_PARAM) raw));
        } else if (raw instanceof SMVM_MLO_WIFICFG_PARAM) {
            //WiFi配置回复不做处理
        } else if (raw instanceof NEW_SMVM_MLO_UPDATE_PARAM) {
            EventBus.getDefault().post(new NewSigmeshLightUpdateEvent((NEW_SMVM_MLO_UPDATE_PARAM) raw));
        } else if (raw instanceof SMVM_MLA_UPDATE_PROGRESS) {
            EventBus.getDefault().post(new SigmeshLightProgressEvent((SMVM_MLA_UPDATE_PROGRESS) raw));
        } else if (raw instanceof NEW_MK_WIFICFG_PARA) {
            EventBus.getDefault().post(new SigmeshLightConfigEvent((NEW_MK_WIFICFG_PARA) raw));
        } else if (raw instanceof MK_OP_RMTKEY_CONTROL) {
            EventBus.getDefault().post(new SigmeshLightRemoteControlEvent((MK_OP_RMTKEY_CONTROL) raw));
        } else if (raw instanceof MK_RMTKEY_PARA) {
            EventBus.getDefault().post(new SigmeshLightPanelSwitchEvent((MK_RMTKEY_PARA) raw));
        } else if (raw instanceof MK_CFG_GRP_IDX_PARAM) {
            LogUtil.e("MK_CFG_GRP_IDX_PARAM---"+raw.toString());
        }
    }

    /**
     * Reports both adding a single device to a group and removing it, as the log text says.
     */
    @Override
    public void configGroup(boolean result, int address) {
        showLog("SigMeshBack建组/移除单设备 ，result：" + result + " ,address：" + address);
        EventBus.getDefault().post(new SigmeshLightBindGroupEvent(result, address));
    }

    @Override
    public void delGroup(boolean result) {
        showLog("SigMeshBack delGroup result:" + result);
        EventBus.getDefault().post(new SigmeshLightDelGroupEvent(result));
    }

    @Override
    public void delNodeSuccess() {
        showLog("SigMeshBack delNodeSuccess:");
    }

    @Override
    public void initFinish() {
        showLog("SigMeshBack initFinish");
        EventBus.getDefault().post(new SigmeshInitFinishedEvent());
        SigmeshUtils.initComplete();
    }

    @Override
    public void importFinish() {
        // SigmeshUtils.importFinish runs first, so subscribers of the import event see its
        // effects.
        showLog("SigMeshBack importFinish");
        SigmeshUtils.importFinish();
        EventBus.getDefault().post(new SigmeshImportFinishEvent());
    }

    @Override
    public void importFailed(String msg) {
        SigmeshUtils.importFail();
        showLog("SigMeshBack importFailed:" + msg);
    }

    /**
     * Mirrors outgoing mesh traffic to the cloud, filtered by the command currently being sent.
     */
    @Override
    public void meshData(MeshMessage meshMessage, String macAddress, String rawData) {
        // Without a network connection nothing is uploaded, and device online timestamps are not
        // refreshed either.
        if (!NetworkUtils.isConnected())
            return;
        if (null != meshMessage)
            showLog("SigMeshBack meshData ,className:" + meshMessage.getClass().getName());
        //这几类指令的数据不上报到云端
        if (currentSendRaw != null) {
            if (currentSendRaw instanceof MO_ONOFF_MUSIC_CFG) {
                MO_ONOFF_MUSIC_CFG cfg = (MO_ONOFF_MUSIC_CFG) currentSendRaw;
                // The byte cast is needed because Java bytes are signed. The int literal 0xCD
                // (205) could never equal a byte field, while (byte) 0xCD can. Other run values of
                // this command are still uploaded.
                if (cfg.run == (byte) 0xCD || cfg.run == (byte) 0xCE)
                    return;
            }
            // Music V2 and time-sync commands are never reported, whatever their contents.
            if (currentSendRaw instanceof MO_ONOFF_MUSIC_V2) {
                return;
            } else if (currentSendRaw instanceof SMVM_MLO_SYNCTIME_PARAM) {

                return;
            }
        }
        // Subscription-delete messages are uploaded only while no node is connected.
        if (meshMessage instanceof ConfigModelSubscriptionDelete) {
            if (isSigmeshNodeConnSuccess)
                return;
        }
        showLog("SigMeshBack meshData:" + rawData);
        // Publishes the raw data unchanged to the sigmesh topic built from the user's topic id.
        MqttManager.getInstance().updateShadow(AWSIotConfig.deviceSubSigmeshTopic(SigmeshUtils.getUserTopicId()), rawData,0);
        // One timestamp is written both to SigmeshUtils.senIotTime and to every item in the
        // sigmesh WiFi device list, marking them all as online at the same moment.
        long time = System.currentTimeMillis();
        SigmeshUtils.senIotTime = time;
        for (DeviceListMultipleItem item : HomeFragment.sigmeshWifiDeviceList) {
            item.getDeviceInfo().setOnlineTimeStamp(time);
        }
    }

    /**
     * Always posts the scan event. The list is also passed to SigmeshUtils for connecting only
     * when isShow is false and isSacnDeviceToConn is set.
     */
    @Override
    public void onScanDevice(List<ExtendedBluetoothDevice> blueDeviceList, boolean isShow) {
        for (ExtendedBluetoothDevice dev : blueDeviceList) {
            showLog("SigMeshBack扫描到设备 ,mac地址:" + dev.getAddress() + ", serialNumber:" + dev.getSerialNumber() + " ,isNotAdded:" + isShow);
        }
        EventBus.getDefault().post(new SigmeshScanCallbackEvent(isShow, blueDeviceList));
        if (!isShow && isSacnDeviceToConn) {
            LogUtil.e("SWITCH_NODE ScanDevice mac:" + blueDeviceList.get(0).getAddress());
            SigmeshUtils.onDeviceScaned(blueDeviceList);
        }
    }

    /**
     * The failure event carries a null device list, so subscribers of SigmeshScanCallbackEvent
     * must handle null.
     */
    @Override
    public void onScanFailed(int i) {
        showLog("SigMeshBack onScanFailed  ,i:" + i);
        EventBus.getDefault().post(new SigmeshScanCallbackEvent(false, null));
    }

    /**
     * Records the connection result first, so isSigmeshNodeConnSuccess and currentConnDevice are
     * always current, even while firmware is upgrading.
     */
    @Override
    public void onChangeConnectStatu(ExtendedBluetoothDevice device, boolean result) {
        LogUtil.e("SWITCH_NODE onChangeConnectStatu:" + result + " ,mac:" + device.getAddress());
        showLog("SigMeshBack onChangeConnectStatu  ,result:" + result + " ,connSerialNumber：" + device.getSerialNumber() + " ,connAddress:" + device.getAddress());
        isSigmeshNodeConnSuccess = result;
        if (isSigmeshNodeConnSuccess) {
            currentConnDevice = device;
        } else {
            currentConnDevice = null;
        }
        // During a firmware upgrade the method stops here, so SigmeshUtils, the node-address
        // lookup and the connection event are all skipped.
        if (SigmeshUtils.isFirmwareUpgrading)//只是固件升级中，不影响连接状态
            return;
        // SigmeshUtils.connectState is told about the change only while Bluetooth is enabled. The
        // event below is posted either way.
        if (BluetoothManager.isBluetoothEnabled())
            SigmeshUtils.connectState(result);
        // A disconnect leaves connNodeAddress holding the last connected node's address.
        if (isSigmeshNodeConnSuccess)
            getConnNodeAddress(device);
        EventBus.getDefault().post(new SigmeshConnCallbackEvent(result));
    }

    /**
     * Finds the connected device in HomeFragment.mData and copies its sigmesh address into
     * connNodeAddress. The first matching entry wins, and if nothing matches the field keeps its
     * previous value.
     */
    public void getConnNodeAddress(ExtendedBluetoothDevice device) {
        String connDeviceMac = device.getName();
        // Devices whose name contains MK-MESHLIGHT are matched by serial number, compared with the
        // stored MAC without regard to case.
        if (connDeviceMac.contains("MK-MESHLIGHT")) {
            for (DeviceListMultipleItem item : HomeFragment.mData) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                String deviceMac = deviceInfo.getDeviceMac();
                if (StringUtil.isEmpty(deviceMac) || StringUtil.isEmpty(device.getSerialNumber())) {
                    continue;
                }
                if (!deviceMac.equalsIgnoreCase(device.getSerialNumber())) {
                    continue;
                }
                connNodeAddress = deviceInfo.getSigmeshAddress();
                break;
            }
        } else {
            // Other devices are matched by MAC. The BLE address goes through
            // MeshLightUtils.calculateNewMac, and colons are stripped from both sides before a
            // case-insensitive compare, so a stored "AA:BB:CC:DD:EE:FF" matches a calculated
            // "aabbccddeeff".
            for (DeviceListMultipleItem item : HomeFragment.mData) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                String deviceMac = deviceInfo.getDeviceMac();
                // Entries with an empty stored MAC are skipped rather than compared.
                if (StringUtil.isEmpty(deviceMac) || StringUtil.isEmpty(device.getAddress())) {
                    continue;
                }
                String deviceMacReplace = deviceMac.replace(":", "");
                String newMac = MeshLightUtils.calculateNewMac(device.getAddress()).replace(":", "");
                showLog("SigMeshBack onChangeConnectStatu  ,deviceMac:" + deviceMacReplace + " ,scanMac:" + newMac);
                if (!deviceMacReplace.equalsIgnoreCase(newMac)) {
                    continue;
                }
                connNodeAddress = deviceInfo.getSigmeshAddress();
                break;
            }

        }
        showLog("SigMeshBack onChangeConnectStatu  ,connNodeAddress:" + connNodeAddress);
    }


    /**
     * Can be called more than once. After the first call the field is null and later calls do
     * nothing.
     */
    public void unSubscription() {
        if (subscription != null)
            subscription.unsubscribe();
        subscription = null;
    }


    /**
     * All logging in this class goes through LogUtil.e, at error level.
     */
    public static void showLog(String msg) {
        LogUtil.e(msg);
    }


    /**
     * Only stores the flag. Callers read it back through isCallbacksRegistered to decide whether
     * to register this instance again.
     */
    public void setCallbacksRegistered(boolean callbacksRegistered) {
        this.callbacksRegistered = callbacksRegistered;
    }

    public boolean isCallbacksRegistered() {
        return callbacksRegistered;
    }

}
