/*
 * Builds SIG mesh command objects for a down light or a group of lights and sends them through the
 * shared SigMeshManager. Most public methods first check whether the current device in
 * DownLightWIComClient uses the Wi-Com connect model; if it does, they hand the call to that
 * client and build nothing. Otherwise they fill a Raw subclass, usually putting
 * onlineSingleAddressByGroup into an address or ack byte, and pass it to sendMessage. sendMessage
 * drops everything until setNodeSuccess is true, may show a timeout tip, records the command in
 * SigMeshBack, sends it as a group or unicast message, and may schedule one resend after two
 * seconds. A few methods use sendBroadcast directly and skip all of that, and a separate
 * reqRunnable loop can drain reqQueue at a paced rate while isRun is set.
 */
package cn.welnovel.lhzm.api.mesh.sigmesh;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import selsaria.espressif.protrocol.UniqueBlockingQueue;

import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.blu.AdvertiseClient;
import cn.welnovel.lhzm.util.blu.PANEL_ADVERTISE_DATA;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.bean.MK_ALARM_PARAM;
import com.cyvelia.sigmeshlib.bean.MK_CFG_GRP_IDX_PARAM;
import com.cyvelia.sigmeshlib.bean.MK_MARQ_DIY_PARA;
import com.cyvelia.sigmeshlib.bean.MK_OP_RMTKEY_CONTROL;
import com.cyvelia.sigmeshlib.bean.MK_RMTKEY_PARA;
import com.cyvelia.sigmeshlib.bean.MK_SCENE_PARAM;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_EFFECT;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_MUSIC;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_MUSIC_CFG;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_MUSIC_V2;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_SCENE;
import com.cyvelia.sigmeshlib.bean.NEW_MK_WIFICFG_PARA;
import com.cyvelia.sigmeshlib.bean.NEW_SMVM_MLO_EFFECT_PARAM;
import com.cyvelia.sigmeshlib.bean.NEW_SMVM_MLO_UPDATE_PARAM;
import com.cyvelia.sigmeshlib.bean.Raw;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ACK_DEVINFO;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_CLR_CFG_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_EFFECT_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONOFF_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SYNCTIME_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SYNCTIME_SIMPLE_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_TIMER_PARAM;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Process-wide singleton whose public fields are shared mutable state read by every command
 * method. The main pattern is: optional Wi-Com delegation, build a parameter object, stamp the
 * target address, then call sendMessage.
 */
public class SigmeshClient {

    public static final String TAG = "SigmeshClient";

    /**
     * Filled lazily by getInstance; left public, so code elsewhere can also read it directly.
     */
    public static SigmeshClient instance;

    /**
     * Target address written into addrLow, ack or func bytes. Each write casts to byte, so only
     * the low 8 bits reach the device: 0x1234 becomes 0x34, and 200 becomes the byte -56. It is
     * assigned outside this class.
     */
    public int onlineSingleAddressByGroup;

    /**
     * Only reqRunnable takes from this queue. sendMessage sends directly and never adds to it, so
     * nothing is paced unless other code puts commands here.
     */
    public BlockingQueue<Raw> reqQueue = new UniqueBlockingQueue<>(100);

    /**
     * When set, this activity receives timeout tips and holds the sendCommNum counter and the
     * mDeviceDto that isNeedState reads; when null, both of those features are skipped.
     */
    public DownLightSigMeshActivity sigMeshActivity;

    public DevicelistInfo.DeviceInfo onSwitchSigmeshDeviceInfo;

    /**
     * Bound to the main looper, so delayed resends from iotSendCommandDouble run on the UI thread.
     */
    public Handler handler;
    /**
     * Written by isNeedState and read later by showSendCommandTimeoutTip. Methods that skip
     * isNeedState leave the previous command's value in place, so that value decides their tip.
     */
    public boolean isNeedReturnState;
    /**
     * Chooses sendGroupMessage over sendMessage in sendMessage, in reqRunnable and in the delayed
     * resend. The resend reads it when the delay ends, not when the resend was posted.
     */
    public boolean isGroup;
    /**
     * Worker loop meant to run on its own thread after start(). It spaces sends by at least 300 ms
     * measured from the start of the previous iteration, and exits only when isRun is seen false
     * between iterations.
     */
    public Runnable reqRunnable = () -> {
        long sendMsgTimeMillis = 0;
        while (this.isRun) {
            try {
                long curTime = System.currentTimeMillis();
                long diff = curTime - sendMsgTimeMillis;
                // Example: the previous iteration began at 1000 ms and now is 1100 ms, so diff is
                // 100 and the thread sleeps 200 ms. On the first pass sendMsgTimeMillis is 0, so
                // diff is huge and there is no sleep.
                if (diff < 300) {
                    Thread.sleep(300 - diff);
                }
                // Recorded before take(), so time spent blocked on an empty queue counts toward
                // the next gap. After a long wait, the next item goes out with no extra sleep.
                sendMsgTimeMillis = curTime;
                // Blocks until an item arrives. Clearing isRun therefore ends the loop only after
                // the pending take returns.
                Raw raw = reqQueue.take();
                if (raw != null) {
                    LogUtil.e("SigmeshClient sendMessage opCode:" + raw.opCode);
                    if (isGroup) {
                        SigMeshManager.getInstance().sendGroupMessage(raw);
                    } else {
                        SigMeshManager.getInstance().sendMessage(raw);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG, "ReqRunnable run: ", e);
            }
        }
    };
    /**
     * Volatile so that start()/stop() called on another thread become visible to the loop in
     * reqRunnable.
     */
    public volatile boolean isRun;
    /**
     * Gate for sendMessage: while false, every command routed through it is dropped without any
     * signal to the caller. Direct sendBroadcast calls ignore it.
     */
    public boolean setNodeSuccess;

    /**
     * Package-private, so callers outside the package go through getInstance. The main-looper
     * Handler is created once here.
     */
    SigmeshClient() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked creation under the class lock, so at most one instance is built even when two
     * threads race on the first call.
     */
    public static SigmeshClient getInstance() {
        if (instance == null) {
            synchronized (SigmeshClient.class) {
                if (instance == null) {
                    instance = new SigmeshClient();
                }
            }
        }
        return instance;
    }

    /**
     * Only raises the flag. The caller must still run reqRunnable on a thread of its own; if it
     * runs before this call, the loop exits at once.
     */
    public void start() {
        isRun = true;
    }

    /**
     * The loop notices this only after its current take() or sleep returns.
     */
    public void stop() {
        isRun = false;
    }

    /**
     * Order matters: the tip check and the isGetDeviceState update run before the send, and
     * currentSendRaw is set before the send so SigMeshBack already holds this command when the
     * library call happens. The resend is scheduled last.
     */
    public void sendMessage(final Raw raw) {
        // Silent drop: nothing is sent, recorded or rescheduled until setNodeSuccess is true.
        if (!setNodeSuccess) {
            return;
        }
        showSendCommandTimeoutTip(raw);
        unNotifyGroupDevicesStata(raw);
        LogUtil.e("SigmeshClient isGetDeviceState:" + SigmeshUtils.isGetDeviceState);
        // Overwritten on every send, so only the latest command is held; the previous one is
        // replaced even if no answer has come yet.
        SigMeshBack.getInstance().currentSendRaw = raw;
        if (isGroup) {
            SigMeshManager.getInstance().sendGroupMessage(raw);
        } else {
            SigMeshManager.getInstance().sendMessage(raw);
        }
        // Runs after the first transmission; it may queue a second copy two seconds later.
        iotSendCommandDouble(raw);
    }

    /**
     * Resends once after 2000 ms, and only while SigMeshBack reports no node connection. Only
     * three kinds qualify: on/off parameters other than func -5 and -6 (switchLight with func -1
     * qualifies, getState with -5 does not), MO_ONOFF_SCENE with func -11 (switchLightScene), and
     * MK_ALARM_PARAM with cmd_ack 2 (getAllTimer). Every other type returns at once.
     */
    public void iotSendCommandDouble(final Raw raw) {
        if(SigMeshBack.getInstance().isSigmeshNodeConnSuccess){
            return;
        }
        if (raw instanceof SMVM_MLO_ONOFF_PARAM) {
            SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = (SMVM_MLO_ONOFF_PARAM) raw;
            if (smvm_mlo_onoffMode_param.func == -5 || smvm_mlo_onoffMode_param.func == -6) { //-5:读取状态，-6:定位
                return;
            }
        } else if (raw instanceof MO_ONOFF_SCENE) {
            MO_ONOFF_SCENE smvm_mlo_onoffMode_param = (MO_ONOFF_SCENE) raw;
            if (smvm_mlo_onoffMode_param.func != -11) {//-11:切换情景协议
                return;
            }
        } else if (raw instanceof MK_ALARM_PARAM) {
            MK_ALARM_PARAM smvm_mlo_alarm_param = (MK_ALARM_PARAM) raw;
            if (smvm_mlo_alarm_param.cmd_ack != 2) {//2:读取全部
                return;
            }
        } else {
            return;
        }

        // Drops every pending callback on this handler first. Two qualifying commands sent within
        // two seconds therefore yield only one resend, that of the later command.
        handler.removeCallbacksAndMessages(null);
        // The lambda holds on to the same raw object, so any field changed on it before the delay
        // ends goes out in the resend.
        handler.postDelayed(() -> {
            LogUtil.e("SigmeshClient iotSendCommandDouble");
            if (isGroup) {
                SigMeshManager.getInstance().sendGroupMessage(raw);
            } else {
                SigMeshManager.getInstance().sendMessage(raw);
            }
        }, 2000);
    }

    /**
     * 提示发送命令超时
     */
    public void showSendCommandTimeoutTip(final Raw raw) {
        // Acts only while a node connection exists and an activity is attached. It is the opposite
        // condition to iotSendCommandDouble, so a given send either may get a tip or may get a
        // resend, never both.
        if(!SigMeshBack.getInstance().isSigmeshNodeConnSuccess){
            return;
        }
        if (sigMeshActivity != null) {
            if (raw instanceof SMVM_MLO_ONOFF_PARAM) {
                SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = (SMVM_MLO_ONOFF_PARAM) raw;
                // Locate commands (-6) never raise a tip. Other on/off commands raise one only
                // when the latest isNeedState result was true.
                if (isNeedReturnState && smvm_mlo_onoffMode_param.func != -6) {
                    sigMeshActivity.sendCommandTimeoutTip();
                }
            } else if (raw instanceof SMVM_MLO_SYNCTIME_PARAM
                    || raw instanceof MK_ALARM_PARAM
                    || raw instanceof MK_SCENE_PARAM
                    || raw instanceof NEW_SMVM_MLO_EFFECT_PARAM
                    || raw instanceof MO_ONOFF_SCENE
                    || raw instanceof MO_ONOFF_MUSIC_CFG
                    || raw instanceof MO_ONOFF_MUSIC_V2
                    || raw instanceof MK_MARQ_DIY_PARA
                    || raw instanceof MO_ONOFF_EFFECT
                    || raw instanceof MK_CFG_GRP_IDX_PARAM
                    || raw instanceof MO_ONOFF_MUSIC) {
                // Scene, effect, music, timer, sync-time and group-index commands are excluded
                // from tips whatever isNeedReturnState holds.
                return;
            } else {
                // Every type not listed above, such as power state, timers read by getTimer or
                // remote-key binding, uses only the stored flag.
                if (isNeedReturnState) {
                    sigMeshActivity.sendCommandTimeoutTip();
                }
            }
        }
    }

    /**
     * 判断是否请求单灯的状态
     *
     * @return
     */
    public boolean isNeedState() {
        isNeedReturnState = true;
        if (sigMeshActivity != null) {
            // Group detection reads the activity's device DTO, not isGroup or
            // DownLightWIComClient.
            if (sigMeshActivity.mDeviceDto != null && sigMeshActivity.mDeviceDto.isGroup()) {//多灯灯时
                sigMeshActivity.sendCommNum++;
                LogUtil.e("SigmeshClient isNeedState ,sendCommNum:" + sigMeshActivity.sendCommNum);
                // Callers set addrLow only when this returns true, so within a group nine of every
                // ten commands leave the address byte at its default.
                if (sigMeshActivity.sendCommNum >= 10) {
                    sigMeshActivity.sendCommNum = 0;
                    isNeedReturnState = true;
                } else {
                    isNeedReturnState = false;
                }
            }
        }
        return isNeedReturnState;
    }

    /**
     * 发送调色，调光，彩光等不需要通知，不需要蓝牙回复的协议
     *
     * @param raw
     */
    public void unNotifyGroupDevicesStata(Raw raw) {
        // Any on/off command except a status read (-5) clears SigmeshUtils.isGetDeviceState; all
        // other types leave it unchanged. sendMessage calls this before the actual send.
        if (raw instanceof SMVM_MLO_ONOFF_PARAM) {
            if (((SMVM_MLO_ONOFF_PARAM) raw).func != -5) {
                SigmeshUtils.isGetDeviceState = false;
            }
        }
    }

    /**
     * 开启广播定位
     */
    public void startAdvertisLocation(String mac, boolean isOldSigMesh, boolean isLocation) {
        // Sends over AdvertiseClient rather than the mesh, so setNodeSuccess, the tip logic and
        // resends do not apply.
        if (StringUtil.isEmpty(mac)) {
            return;
        }
        // For older devices the MAC is first rewritten by MeshLightUtils.getAppendMac, and that
        // result can be empty; hence the second emptiness check below.
        if (isOldSigMesh) {
            mac = MeshLightUtils.getAppendMac(mac);
        }
        LogUtil.e("SigmeshClient startAdvertisLocation mac:" + mac);
        if (StringUtil.isEmpty(mac)) {
            return;
        }
        PANEL_ADVERTISE_DATA advertiseData = new PANEL_ADVERTISE_DATA();
        advertiseData.rmtAddr = mac;
        // The key byte and the four-byte zero payload are the same as in startAdvertisReset. Only
        // the op byte differs between locate, the opposite flag and reset.
        advertiseData.key = 0xc4;
        if (isLocation) {
            advertiseData.op = 0xff;
        } else {
            advertiseData.op = 0xfe;
        }
        advertiseData.para = new byte[]{0, 0, 0, 0};
        AdvertiseClient.getInstance().sendMessage(advertiseData);
    }

    /**
     * 开启广播重置
     */
    public void startAdvertisReset(String mac, boolean isAppend) {
        // The same advertising frame as startAdvertisLocation, but the MAC is transformed with
        // calculateNewMac instead of getAppendMac, and the op is fixed.
        if (StringUtil.isEmpty(mac)) {
            return;
        }
        if (isAppend) {
            mac = MeshLightUtils.calculateNewMac(mac);
        }
        LogUtil.e("SigmeshClient startAdvertisReset mac:" + mac);
        if (StringUtil.isEmpty(mac)) {
            return;
        }
        PANEL_ADVERTISE_DATA advertiseData = new PANEL_ADVERTISE_DATA();
        advertiseData.rmtAddr = mac;
        advertiseData.key = 0xc4;
        advertiseData.op = 0xfd;
        advertiseData.para = new byte[]{0, 0, 0, 0};
        AdvertiseClient.getInstance().sendMessage(advertiseData);
    }

    /**
     * 打开关闭灯
     *
     * @param isChecked
     */
    public void switchLight(boolean isChecked) {

        // This null-plus-connect-model check appears in most methods. When it passes,
        // DownLightWIComClient receives the call and no mesh object is created.
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().switchLight(DownLightWIComClient.mDeviceInfo.getDeviceMac(), isChecked);
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = isChecked ? (byte) -1 : 0;
        smvm_mlo_onoffMode_param.lum = (byte) (isChecked ? 100 : 0);
        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }

        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient switchLight_ ,param:" + smvm_mlo_onoffMode_param.toString());
    }

    /**
     * 单灯开启冷光
     */
    public void switchOpenCT() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().switchOpenCT(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -2;    //开冷光
        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClientswitchOpenCT ,param:" + smvm_mlo_onoffMode_param.toString());
    }

    /**
     * 请求开关状态
     */
    public void getState() {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().getState(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -5;
        // Set unconditionally, unlike the control commands, so every status request carries the
        // current target address.
        smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient getState:" + smvm_mlo_onoffMode_param.toString());
    }

    /**
     * 广播请求开关状态
     */
    public void getAllState() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().getAllState();
            return;
        }
        SMVM_MLO_ONOFF_PARAM param = new SMVM_MLO_ONOFF_PARAM();
        param.func = -5;
        param.addrLow = (byte) onlineSingleAddressByGroup;
        SigMeshManager.getInstance().sendBroadcast(param);
        LogUtil.e("SigmeshClient------getAllState------" + param.toString());
    }

    /**
     * 开启单灯定位
     */
    public void setLocation() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setLocation(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -6;
        smvm_mlo_onoffMode_param.lum = -1;
        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient----location---" + smvm_mlo_onoffMode_param.toString());
    }

    /**
     * 设置彩光亮度
     *
     * @param lum
     */
    public void setLightRGBLum(int lum) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setLightRGBLum(DownLightWIComClient.mDeviceInfo.getDeviceMac(), lum);
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -8;
        // The int is cast to byte, so values above 127 arrive as negative bytes with the same low
        // 8 bits; 200 becomes -56.
        smvm_mlo_onoffMode_param.lum = (byte) lum;

        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient------setLightLum------" + smvm_mlo_onoffMode_param.toString());
    }


    /**
     * 单设置亮度
     *
     * @param lum
     */
    public void setLightCtLum(int lum) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setLightCtLum(DownLightWIComClient.mDeviceInfo.getDeviceMac(), lum);
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -2;
        smvm_mlo_onoffMode_param.lum = (byte) lum;
        smvm_mlo_onoffMode_param.ct_red = -1;

        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient------setLightLum------" + smvm_mlo_onoffMode_param.toString());
    }


    /**
     * 设置亮度和色温
     *
     * @param ct  色温
     * @param lum 亮度
     */
    public void setLightCtLum(int ct, int lum) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setLightTempAndLum(DownLightWIComClient.mDeviceInfo.getDeviceMac(), ct, lum);
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -2;
        smvm_mlo_onoffMode_param.lum = (byte) lum;
        smvm_mlo_onoffMode_param.ct_red = (byte) ct;

        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient setLightCtLum ,param：" + smvm_mlo_onoffMode_param.toString());
    }

    /**
     * 设置彩灯的颜色
     *
     * @param color
     */
    public void setLightRgb(int color) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setLightRgb(DownLightWIComClient.mDeviceInfo.getDeviceMac(), color);
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -3;
        smvm_mlo_onoffMode_param.lum = -1;
        smvm_mlo_onoffMode_param.ct_red = (byte) Color.red(color);
        smvm_mlo_onoffMode_param.green = (byte) Color.green(color);
        smvm_mlo_onoffMode_param.blue = (byte) Color.blue(color);

        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient------setLightRgb------" + smvm_mlo_onoffMode_param.toString());
    }

    /**
     * 设置彩灯的颜色,亮度
     *
     * @param color
     * @param lum
     */
    public void setLightRgb(int color, int lum) {
        // Computed before the Wi-Com check because the delegate also takes the transformed color.
        int selectEffect = ColorUtils.getTransformColor(color);
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setLightRgbAndLum(DownLightWIComClient.mDeviceInfo.getDeviceMac(), selectEffect, lum);
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -3;
        smvm_mlo_onoffMode_param.lum = (byte) lum;
        smvm_mlo_onoffMode_param.ct_red = (byte) Color.red(selectEffect);
        smvm_mlo_onoffMode_param.green = (byte) Color.green(selectEffect);
        smvm_mlo_onoffMode_param.blue = (byte) Color.blue(selectEffect);

        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient------setLightRgb------" + smvm_mlo_onoffMode_param.toString());
    }

    /**
     * 开启手机律动
     */
    public void sendCommandOfBeginRhythm() {
        MO_ONOFF_MUSIC_CFG cf_buf = new MO_ONOFF_MUSIC_CFG();//配置参数
        cf_buf.func = -7;
        cf_buf.run = (byte) 0xCC;

        int addr = SigMeshManager.getInstance().provisionerAddress(); //来源地址
        // Only the first two bytes of the array from ByteUtil.intToByteArray_Little are sent, so
        // any higher bytes of the provisioner address are dropped.
        byte[] source = ByteUtil.intToByteArray_Little(addr);
        cf_buf.buf_0 = source[0];
        cf_buf.buf_1 = source[1];
        sendMessage(cf_buf);
    }

    /**
     * 开启手机律动(同步)
     */
    public void sendCommandOfSyncRhythm() {
        MO_ONOFF_MUSIC_CFG cf_buf = new MO_ONOFF_MUSIC_CFG();//配置参数
        cf_buf.func = -7;
        cf_buf.run = (byte) 0xCD;

        int addr = SigMeshManager.getInstance().provisionerAddress(); //来源地址
        byte[] source = ByteUtil.intToByteArray_Little(addr);
        cf_buf.buf_0 = source[0];
        cf_buf.buf_1 = source[1];
        sendMessage(cf_buf);
        LogUtil.e(TAG + " Rhythm_开启手机律动:" + SigmeshUtils.setDeviceNodeAddress);
    }

    /**
     * 停止手机律动
     */
    public void sendCommandOfStopRhythm() {
        MO_ONOFF_MUSIC_CFG cf_buf = new MO_ONOFF_MUSIC_CFG();//配置参数
        cf_buf.func = -7;
        cf_buf.run = (byte) 0xCE;
        int addr = SigMeshManager.getInstance().provisionerAddress(); //来源地址
        byte[] source = ByteUtil.intToByteArray_Little(addr);
        cf_buf.buf_0 = source[0];
        cf_buf.buf_1 = source[1];
        sendMessage(cf_buf);
        LogUtil.e(TAG + " Rhythm_停止手机律动");
    }

    /**
     * 手机律动RGB
     */
    public void syncRhythmForSigmesh(int lum1, int idx1, int lum2, int idx2, int lum3, int idx3, int mode) {
        MO_ONOFF_MUSIC music1 = new MO_ONOFF_MUSIC();
        music1.func = -14;
        music1.lum1 = (byte) (lum1);
        music1.idx1 = (byte) (idx1);
        music1.lum2 = (byte) (lum2);
        music1.idx2 = (byte) (idx2);
        music1.lum3 = (byte) (lum3);
        music1.idx3 = (byte) (idx3);
        music1.mode = (byte) mode;
        sendMessage(music1);
    }

    /**
     * 设置单灯色温
     *
     * @param ct
     */
    public void setLightCt(int ct) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setLightCt(DownLightWIComClient.mDeviceInfo.getDeviceMac(), ct);
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -2;
        smvm_mlo_onoffMode_param.lum = -1;
        smvm_mlo_onoffMode_param.ct_red = (byte) ct;

        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient setLightCt:" + smvm_mlo_onoffMode_param.toString());
    }


    /**
     * 设置色温和亮度
     *
     * @param ct
     * @param lum
     */
    public void setLightCt(int ct, int lum) {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setLightTempAndLum(DownLightWIComClient.mDeviceInfo.getDeviceMac(), ct, lum);
            return;
        }

        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoffMode_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoffMode_param.func = -2;
        smvm_mlo_onoffMode_param.lum = (byte) lum;
        smvm_mlo_onoffMode_param.ct_red = (byte) ct;

        if (isNeedState()) {
            smvm_mlo_onoffMode_param.addrLow = (byte) onlineSingleAddressByGroup;
        }
        sendMessage(smvm_mlo_onoffMode_param);
        LogUtil.e("SigmeshClient setLightCt:" + smvm_mlo_onoffMode_param.toString());
    }

    /**
     * 添加情景
     *
     * @param sceneNumber 情景编号
     * @param brigValue   写入情景的色温字段
     * @param isNew       是否是新增情景
     */
    public void addDynamicScene(int sceneNumber, int brigValue, boolean isNew) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().addDynamicScene(DownLightWIComClient.mDeviceInfo.getDeviceMac(), sceneNumber, brigValue, isNew);
            return;
        }

        SMVM_MLO_SCENE_PARAM addScene = new SMVM_MLO_SCENE_PARAM();
        ArrayList<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> list = new ArrayList();
        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE child = new SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE();
        child.cmd_ack = isNew ? (byte) 3 : 0;
        child.id = (byte) sceneNumber;

        child.lum = -1;//动效为负数
        child.ct = (byte) brigValue;

        list.add(child);
        addScene.smvm_mlo_scene = list;
        sendMessage(addScene);
        LogUtil.e("SigmeshClientaddDynamicScene " + child.toString());
    }

    /**
     * 添加情景（跟随律动、画色彩环）
     *
     * @param sceneNumber 情景编号
     * @param brigValue   子色
     * @param isNew       是否是新增情景
     */
    public void addDynamicScene(int sceneNumber, int ct_speed, int brigValue, boolean isNew) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().addDynamicScene(DownLightWIComClient.mDeviceInfo.getDeviceMac(), sceneNumber, brigValue, isNew);
            return;
        }
        MK_SCENE_PARAM paramGroup = new MK_SCENE_PARAM();//修改以及添加情景
        paramGroup.cmd = isNew ? (byte) 3 : 0;
        paramGroup.ack = (byte) onlineSingleAddressByGroup;
        ArrayList<MK_SCENE_PARAM.manka_scene_t> listGroup = new ArrayList<>();
        // manka_scene_t is an inner class, so Java needs an enclosing instance; a throwaway
        // MK_SCENE_PARAM is created for that, separate from paramGroup.
        MK_SCENE_PARAM.manka_scene_t t = new MK_SCENE_PARAM().new manka_scene_t();
        t.id = (byte) sceneNumber;
        t.lum = 100;//亮度
        t.eft = true;
        t.ct_speed = (byte) ct_speed;
        // This fixed main-color byte differs from the -43 used by addFollowLightDIYScene; both
        // values are sent as they stand.
        t.red_main = -44;
        t.green_sub = (byte) brigValue;
        t.blue = 0;

        listGroup.add(t);
        paramGroup.scn = listGroup;
        sendMessage(paramGroup);
        LogUtil.e("SigmeshClientaddDynamicScene param：" + paramGroup);
    }

    /**
     * 添加彩色模式情景，包括单灯和组灯
     *
     * @param sceneNumber    情景编号
     * @param color          颜色
     * @param brightnessData 亮度
     * @param isNew          是否是新增情景
     */
    public void addRGBScene(int sceneNumber, int color, int brightnessData, boolean isNew) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().addRGBScene(DownLightWIComClient.mDeviceInfo.getDeviceMac(), sceneNumber, color, brightnessData, isNew);
            return;
        }

        MK_SCENE_PARAM paramGroup = new MK_SCENE_PARAM();//修改以及添加情景
        paramGroup.cmd = isNew ? (byte) 3 : 0;
        paramGroup.ack = (byte) onlineSingleAddressByGroup;
        ArrayList<MK_SCENE_PARAM.manka_scene_t> listGroup = new ArrayList<>();
        MK_SCENE_PARAM.manka_scene_t t = new MK_SCENE_PARAM().new manka_scene_t();
        t.id = (byte) sceneNumber;
        t.lum = (byte) brightnessData;//亮度
        t.eft = false;
        t.red_main = (byte) Color.red(color);
        t.green_sub = (byte) Color.green(color);
        t.blue = (byte) Color.blue(color);

        listGroup.add(t);

        paramGroup.scn = listGroup;
        sendMessage(paramGroup);
    }

    /**
     * 添加色温模式情景，包括单灯和组灯
     *
     * @param sceneNumber    情景编号
     * @param brightnessData 亮度
     * @param ctData         色温
     * @param isNew          是否新增情景
     */
    public void addCTScene(int sceneNumber, int brightnessData, int ctData, boolean isNew) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().addCTScene(DownLightWIComClient.mDeviceInfo.getDeviceMac(), sceneNumber, brightnessData, ctData, isNew);
            return;
        }

        MK_SCENE_PARAM paramGroup = new MK_SCENE_PARAM();//修改以及添加情景
        paramGroup.cmd = isNew ? (byte) 3 : 0;
        paramGroup.ack = (byte) onlineSingleAddressByGroup;
        ArrayList<MK_SCENE_PARAM.manka_scene_t> listGroup = new ArrayList<>();
        MK_SCENE_PARAM.manka_scene_t t = new MK_SCENE_PARAM().new manka_scene_t();
        t.id = (byte) sceneNumber;
        t.lum = (byte) brightnessData;//亮度
        t.eft = false;
        t.ct_speed = (byte) ctData;

        t.red_main = 0;
        t.green_sub = 0;
        t.blue = 0;

        listGroup.add(t);

        paramGroup.scn = listGroup;
        sendMessage(paramGroup);
        LogUtil.e("SigmeshClient addCTScene ,child:" + t.toString());

    }

    /**
     * 跟随律动_画色彩环的情景
     *
     * @param id     情景ID
     * @param brigV  输出亮度
     * @param speed  速度
     * @param main   主色
     * @param sub    子色
     * @param isNew  是否是新情景
     */
    public void addFollowLightColorfulScene(int id, int brigV, int speed, int main, int sub, boolean isNew) {
        MK_SCENE_PARAM paramGroup = new MK_SCENE_PARAM();//修改以及添加情景
        paramGroup.cmd = isNew ? (byte) 3 : 0;
        paramGroup.ack = (byte) onlineSingleAddressByGroup;
        ArrayList<MK_SCENE_PARAM.manka_scene_t> listGroup = new ArrayList<>();
        MK_SCENE_PARAM.manka_scene_t t = new MK_SCENE_PARAM().new manka_scene_t();
        t.id = (byte) id;
        t.lum = (byte) brigV;//输出亮度值
        t.eft = true;//颜色模式
        t.ct_speed = (byte) speed;//速度值
        t.red_main = (byte) main;//主色
        t.green_sub = (byte) sub;//子色
        t.blue = 0;
        listGroup.add(t);
        paramGroup.scn = listGroup;
        sendMessage(paramGroup);
        LogUtil.e("SigmeshClient addFollowLightScene ,child:" + t.toString());
    }

    /**
     * 跟随律动_自定义的情景
     *
     * @param id    情景ID
     * @param brigV 输出亮度
     * @param speed 速度
     * @param sub   子色
     * @param isNew 是否是新情景
     */
    public void addFollowLightDIYScene(int id, int brigV, int speed, int sub, boolean isNew) {
        MK_SCENE_PARAM paramGroup = new MK_SCENE_PARAM();//修改以及添加情景
        paramGroup.cmd = isNew ? (byte) 3 : 0;
        paramGroup.ack = (byte) onlineSingleAddressByGroup;
        ArrayList<MK_SCENE_PARAM.manka_scene_t> listGroup = new ArrayList<>();
        MK_SCENE_PARAM.manka_scene_t t = new MK_SCENE_PARAM().new manka_scene_t();
        t.id = (byte) id;
        t.lum = (byte) brigV;//输出亮度值
        t.eft = true;//颜色模式
        t.ct_speed = (byte) speed;//速度值
        t.red_main = -43;//主色
        t.green_sub = (byte) sub;//子色
        t.blue = 0;
        listGroup.add(t);
        paramGroup.scn = listGroup;
        sendMessage(paramGroup);
        LogUtil.e("SigmeshClient addFollowLightScene ,child:" + t.toString());
    }

    /**
     * 打开动效模式时，读取情景
     */
    public void getScenes() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().getScenes(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }

        SMVM_MLO_SCENE_PARAM param = SMVM_MLO_SCENE_PARAM.readAllScene();
        sendMessage(param);
        LogUtil.e("SigmeshClient getScenes ,param:" + param.toString());
    }

    /**
     * 添加动效，包括应用动效
     *
     * @param mId       动效Id
     * @param mSpeed    速度值
     * @param mType     模式
     * @param brigValue 输出亮度
     * @param mColorD   颜色
     */
    public void addDynamic(int mId, int mSpeed, int mType, int brigValue, List<ColorInfo> mColorD, boolean isNew) {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().addDynamic(DownLightWIComClient.mDeviceInfo.getDeviceMac(), mId, mSpeed, mType, brigValue, mColorD, isNew, false);
            return;
        }

        NEW_SMVM_MLO_EFFECT_PARAM param = new NEW_SMVM_MLO_EFFECT_PARAM();
        param.speed = (byte) mSpeed;
        param.cmd = isNew ? (byte) 3 : 0;
        param.ack = (byte) onlineSingleAddressByGroup;

        param.id = (byte) mId;

        int type;
        switch (mType) {
            case 7:
                type = 198;
                break;
            case 8:
                type = 0xc8;   //情景的跟随律动
                break;
            case 9:
                type = 0xc9;   //画色彩环
                break;
            default:
                type = mType;
                break;
        }
        param.mode = (byte) type;
        // The color count is cast to byte, so lists longer than 127 entries yield a negative
        // count.
        param.pnt = (byte) mColorD.size();
        ArrayList<NEW_SMVM_MLO_EFFECT_PARAM.rgblc> list = new ArrayList<>();

        for (ColorInfo colorInfo : mColorD) {
            // The caller's ColorInfo objects are changed in place: each one's brigValue is
            // overwritten with the shared brightness.
            colorInfo.brigValue = brigValue;
            NEW_SMVM_MLO_EFFECT_PARAM.rgblc rgblc = new NEW_SMVM_MLO_EFFECT_PARAM.rgblc();
            if (colorInfo.colorType == 1) {//彩光
                rgblc.lum = (byte) colorInfo.brigValue;
                rgblc.red_lum = (byte) Color.red(colorInfo.colorValue);
                rgblc.green_ct = (byte) Color.green(colorInfo.colorValue);
                rgblc.blue = (byte) Color.blue(colorInfo.colorValue);
            } else {//冷光
                // Temperature-type colors put lum at -1 and move brightness and temperature into
                // the red_lum/green_ct slots; blue is left at its default.
                rgblc.lum = -1;
                rgblc.red_lum = (byte) colorInfo.brigValue;
                rgblc.green_ct = (byte) colorInfo.tempValue;
            }
            list.add(rgblc);
        }
        param.rgblc = list;

        LogUtil.e("SigmeshClient  addDynamic param：" + param);
        sendMessage(param);
    }

    /**
     * 应用动效
     *
     * @param mId       动效Id
     * @param mSpeed    速度值
     * @param mType     模式
     * @param brigValue 输出亮度
     * @param mColorD   颜色
     */
    public void applDynamic(int mId, int mSpeed, int mType, int brigValue, List<ColorInfo> mColorD, boolean isNew) {
        NEW_SMVM_MLO_EFFECT_PARAM param = new NEW_SMVM_MLO_EFFECT_PARAM();
        param.speed = (byte) mSpeed;
        param.cmd = isNew ? (byte) 3 : 0;
        if (isNeedState()) {
            param.ack = (byte) onlineSingleAddressByGroup;
        }

        param.id = (byte) mId;

        int type = mType;
        if (mType == 7) {
            type = 0xc6;
        } else if (mType == 8) {
            type = 0xc8;   //情景的跟随律动
        } else if (mType == 9) {
            type = 0xc9;   //画色彩环
        }
        param.mode = (byte) type;
        param.pnt = (byte) mColorD.size();
        ArrayList<NEW_SMVM_MLO_EFFECT_PARAM.rgblc> list = new ArrayList<>();

        for (ColorInfo colorInfo : mColorD) {
            colorInfo.brigValue = brigValue;
            NEW_SMVM_MLO_EFFECT_PARAM.rgblc rgblc = new NEW_SMVM_MLO_EFFECT_PARAM.rgblc();
            if (colorInfo.colorType == 1) {//彩光
                rgblc.lum = (byte) colorInfo.brigValue;
                rgblc.red_lum = (byte) Color.red(colorInfo.colorValue);
                rgblc.green_ct = (byte) Color.green(colorInfo.colorValue);
                rgblc.blue = (byte) Color.blue(colorInfo.colorValue);
            } else {//冷光
                rgblc.lum = -1;
                rgblc.red_lum = (byte) colorInfo.brigValue;
                rgblc.green_ct = (byte) colorInfo.tempValue;
            }
            list.add(rgblc);
        }
        param.rgblc = list;

        LogUtil.e("SigmeshClient  addDynamic param：" + param);
        sendMessage(param);
    }

    /**
     * 运行动效
     *
     * @param mId 动效Id
     */
    public void runDynamic(int mId) {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().runDynamic(DownLightWIComClient.mDeviceInfo.getDeviceMac(), mId);
            return;
        }

        MO_ONOFF_SCENE param_Single = new MO_ONOFF_SCENE();//单灯参数对象
        param_Single.func = -12;
        param_Single.id = (byte) mId;
        if (isNeedState()) {
            param_Single.addrLow = (byte) onlineSingleAddressByGroup;
        }
        long time = 1000 + System.currentTimeMillis();//设定开始执行的时间参数
        // Keeps only the low 16 bits of (now + 1000 ms). Example: if the sum is 0x18A2B3C4D5E, pts
        // is {0x5E, 0x4D}.
        param_Single.pts = new byte[]{(byte) (time & 0xFF), (byte) ((time >> 8) & 0xFF)};

        LogUtil.e("SigmeshClient-runDynamic-id:" + mId);
        sendMessage(param_Single);
    }

    /**
     * 删除颜色模式
     *
     * @param id 颜色模式ID
     */
    public void delDynamic(int id) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().delDynamic(DownLightWIComClient.mDeviceInfo.getDeviceMac(), id);
            return;
        }

        SMVM_MLO_EFFECT_PARAM param = new SMVM_MLO_EFFECT_PARAM();
        param.cmd_ack = 1;
        param.id = (byte) id;

        sendMessage(param);

        LogUtil.e("SigmeshClient---delDynamic---gap:" + param.gap + " cdm:" + param.cmd_ack + " id:" + param.id + " mode:" + param.mode + " pnt:" + param.pnt + " rgblc:" + param.rgblc);
    }

    /**
     * 删除模式
     *
     * @param sceneId 模式Id
     */
    public void delScene(int sceneId) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().delScene(DownLightWIComClient.mDeviceInfo.getDeviceMac(), sceneId);
            return;
        }

        MK_SCENE_PARAM param = new MK_SCENE_PARAM();//修改以及添加情景
        param.cmd = 0x01;
        param.ack = (byte) onlineSingleAddressByGroup;
        ArrayList<MK_SCENE_PARAM.manka_scene_t> list = new ArrayList<>();
        MK_SCENE_PARAM.manka_scene_t t = new MK_SCENE_PARAM().new manka_scene_t();
        t.id = (byte) sceneId;
        t.lum = 0;//亮度
        t.eft = false;

        list.add(t);
        param.scn = list;
        sendMessage(param);
    }

    /**
     * 切换情景
     *
     * @param mId
     */
    public void switchLightScene(int mId) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().switchLightScene(DownLightWIComClient.mDeviceInfo.getDeviceMac(), mId);
            return;
        }

        MO_ONOFF_SCENE param_Single = new MO_ONOFF_SCENE();//单灯参数对象
        param_Single.func = -11;
        param_Single.id = (byte) mId;
        if (isNeedState()) {
            param_Single.addrLow = (byte) onlineSingleAddressByGroup;
        }
        long time = 1000 + System.currentTimeMillis();//设定开始执行的时间参数
        // Only the low two bytes of the millisecond clock plus one second are carried, so the
        // value wraps every 65 536 ms.
        param_Single.pts = new byte[]{(byte) (time & 0xFF), (byte) ((time >> 8) & 0xFF)};
        sendMessage(param_Single);

        LogUtil.e("SigmeshClient-switchLightScene-id:" + mId);
    }

    /**
     * 设置倒计时
     *
     * @param trigger
     * @param state
     */
    public void addCountdown(int trigger, boolean state) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().addCountdown(DownLightWIComClient.mDeviceInfo.getDeviceMac(), trigger, state, true);
            return;
        }
        SMVM_MLO_TIMER_PARAM timer = new SMVM_MLO_TIMER_PARAM();
        timer.trigger = trigger;
        timer.cmd = 0;
        // The timer is addressed through ack, not addrLow, and is always set, with no isNeedState
        // call.
        timer.ack = (byte) onlineSingleAddressByGroup;//单灯时是单灯的短地址
        timer.func = (byte) (state ? 0xFF : 0x00);//参数，0x00:关闭；非0x00:开启
        sendMessage(timer);
        LogUtil.e("SigmeshClient-addCountdown-" + timer.toString());
    }

    /**
     * 读取倒计时,组灯时需要获取列表中倒计时返回的
     */
    public void getCountdown() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            if (DownLightWIComClient.mDeviceInfo.isGroup()) {
                DownLightWIComClient.getInstance().getCountdown(groupSelectDevice());
            } else {
                DownLightWIComClient.getInstance().getCountdown(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            }
            return;
        }

        SMVM_MLO_TIMER_PARAM param = new SMVM_MLO_TIMER_PARAM();
        param.cmd = 2;
        param.ack = (byte) onlineSingleAddressByGroup;//单灯时是单灯的短地址
        sendMessage(param);
        LogUtil.e("SigmeshClient-getCountdown-" + param.toString());
    }

    /**
     * 删除倒计时
     *
     * @param state
     */
    public void delCountdown(boolean state) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            if (DownLightWIComClient.mDeviceInfo.isGroup()) {
                DownLightWIComClient.getInstance().delCountdown(DownLightWIComClient.mDeviceInfo.getDeviceMac(), state);
            } else {
                DownLightWIComClient.getInstance().delCountdown(DownLightWIComClient.mDeviceInfo.getDeviceMac(), state);
            }
            return;
        }

        SMVM_MLO_TIMER_PARAM timer = new SMVM_MLO_TIMER_PARAM();
        timer.cmd = 1;
        timer.ack = (byte) onlineSingleAddressByGroup;//单灯时是单灯的短地址
        timer.func = (byte) (state ? 0xFF : 0x00);//参数，0x00:关闭；非0x00:开启
        sendMessage(timer);
        LogUtil.e("SigmeshClient-delCountdown-" + timer.toString());
    }

    /**
     * 修改定时的启用/禁用标记
     *
     * @param b
     */
    public void updateTimerEnable(MeshLightTimerInfo mMeshLightTimerInfo, boolean b) {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().updateTimerEnable(DownLightWIComClient.mDeviceInfo.getDeviceMac(), mMeshLightTimerInfo, b);
            return;
        }

        int startTime = DateUtils.getUTCTimeByHM(mMeshLightTimerInfo.getStartHour(), mMeshLightTimerInfo.getStartMin());
        int stopTime = DateUtils.getUTCTimeByHM(mMeshLightTimerInfo.getEndHour(), mMeshLightTimerInfo.getEndMin());
        addTimer(startTime, stopTime, mMeshLightTimerInfo.getId(), mMeshLightTimerInfo.getSceneId(), b, mMeshLightTimerInfo.getRepeate());
    }

    /**
     * 同步时间戳 (供定时使用)
     */
    public void syncTime() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().syncTime(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }

        SMVM_MLO_SYNCTIME_PARAM param = new SMVM_MLO_SYNCTIME_PARAM();

        long tempUs = System.currentTimeMillis();
        param.utc0 = (int) (tempUs / 1000);
        System.nanoTime();
        // Multiplication happens in long before the modulus, so the result is below 1000000 and
        // fits an int.
        int tempTotleUs = (int) (tempUs * 1000 % 1000000);
        param.us = (int) (tempUs * 1000 % 1000000);

        param.cmd_ack = 0;
        sendMessage(param);
        LogUtil.e(TAG + " Rhythm_开启手机律动组校时,us:" + tempTotleUs);
    }

    /**
     * Same timestamp payload as syncTime, but broadcast directly: no setNodeSuccess gate, no tip,
     * no record in SigMeshBack.
     */
    public void syncTimeBroadcast() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().syncTime(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }
        SMVM_MLO_SYNCTIME_PARAM param = new SMVM_MLO_SYNCTIME_PARAM();

        long tempUs = System.currentTimeMillis();
        param.utc0 = (int) (tempUs / 1000);
        System.nanoTime();
        int tempTotleUs = (int) (tempUs * 1000 % 1000000);
        param.us = (int) (tempUs * 1000 % 1000000);

        param.cmd_ack = 0;
        SigMeshManager.getInstance().sendBroadcast(param);
        LogUtil.e(TAG + " Rhythm_开启手机律动广播校时,us:" + tempTotleUs);
    }

    /**
     * Carries only whole seconds, with no microsecond field; it is also broadcast outside
     * sendMessage.
     */
    public void syncTimeSimpleBroadcast() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().syncTime(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }
        SMVM_MLO_SYNCTIME_SIMPLE_PARAM param = new SMVM_MLO_SYNCTIME_SIMPLE_PARAM();
        param.utc0 = (int) (System.currentTimeMillis() / 1000);
        SigMeshManager.getInstance().sendBroadcast(param);
        LogUtil.e(TAG + " Rhythm_开启手机律动广播校时（simple）,utc0:" + param.utc0);
    }

    /**
     * 添加定时
     *
     * @param startTime
     * @param endTime
     * @param timerId   定时ID
     * @param func      定时执行的功能
     * @param isEnable
     */
    public void addTimer(int startTime, int endTime, int timerId, int func, boolean isEnable, int mRepeate) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            if (DownLightWIComClient.mDeviceInfo.isGroup()) {
                DownLightWIComClient.getInstance().addTimer(DownLightWIComClient.mDeviceInfo.getDeviceMac(), startTime, endTime, timerId, func, isEnable, mRepeate);
            } else {
                DownLightWIComClient.getInstance().addTimer(DownLightWIComClient.mDeviceInfo.getDeviceMac(), startTime, endTime, timerId, func, isEnable, mRepeate);
            }

            return;
        }

        MK_ALARM_PARAM param = new MK_ALARM_PARAM();
        param.cmd_ack = 0;
        // Appends to the alm list that the new MK_ALARM_PARAM already holds, rather than assigning
        // a new list.
        ArrayList<MK_ALARM_PARAM.manka_alarm_t> list = param.alm;
        MK_ALARM_PARAM.manka_alarm_t t = new MK_ALARM_PARAM.manka_alarm_t();
        t.enter = (short) startTime;
        t.exit = (short) endTime;
        t.id = (byte) timerId;
        t.enable = isEnable;
        t.func = (byte) func;
        t.repeat = (byte) (mRepeate & 0xFF);
        list.add(t);
        sendMessage(param);
        LogUtil.e("SigmeshClient-addTimer-" + param.toString());
    }

    /**
     * 删除单个定时
     */
    public void delTimer(int id) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().delTimer(DownLightWIComClient.mDeviceInfo.getDeviceMac(), id);
            return;
        }
        MK_ALARM_PARAM param = new MK_ALARM_PARAM();
        param.cmd_ack = 1;
        ArrayList<MK_ALARM_PARAM.manka_alarm_t> list = param.alm;
        MK_ALARM_PARAM.manka_alarm_t t = new MK_ALARM_PARAM.manka_alarm_t();
        t.id = (byte) id;
        t.func = (byte) onlineSingleAddressByGroup;
        list.add(t);
        sendMessage(param);
        LogUtil.e("SigmeshClient-delTimer-" + param.toString());
    }

    /**
     * 读取单个定时
     */
    public void getTimer(int id) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().getTimer(DownLightWIComClient.mDeviceInfo.getDeviceMac(), id);
            return;
        }

        SMVM_MLO_ALARM_PARAM param = new SMVM_MLO_ALARM_PARAM();
        // Assigns a fresh list to the param and keeps a local reference, so the entry added below
        // lands in the param.
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> list = param.mSMVM_mlo_alarms = new ArrayList<>();
        SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM mlo_alarm = new SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM();
        mlo_alarm.id = (byte) id;
        mlo_alarm.cmd_ack = 2;//读取
        list.add(mlo_alarm);
        sendMessage(param);
        LogUtil.e("SigmeshClient-delTimer-" + param.toString());
    }

    /**
     * 读取组灯的定时
     */
    public void getAllTimer() {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            if (DownLightWIComClient.mDeviceInfo.isGroup()) {
                DownLightWIComClient.getInstance().getAllTimer(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            } else {
                DownLightWIComClient.getInstance().getAllTimer(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            }
            return;
        }

        MK_ALARM_PARAM param = new MK_ALARM_PARAM();
        param.cmd_ack = 0x02;
        ArrayList<MK_ALARM_PARAM.manka_alarm_t> list = param.alm;
        MK_ALARM_PARAM.manka_alarm_t t = new MK_ALARM_PARAM.manka_alarm_t();
        t.func = (byte) (onlineSingleAddressByGroup);
        list.add(t);
        LogUtil.e("SigmeshClient getAllTimer param:" + param.toString());
        sendMessage(param);
    }

    /**
     * xinchip下灯手机律动
     *
     * @param isOpen
     */
    public void startDeviceRhythm(boolean isOpen) {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().startDeviceRhythm(DownLightWIComClient.mDeviceInfo.getDeviceMac(), isOpen);
            return;
        }
        sendCommandOfBeginRhythm();
    }

    /**
     * 手机开启同步律动
     */
    public void startSyncDeviceRhythm(int cmdAck) {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().startSyncDeviceRhythm(DownLightWIComClient.mDeviceInfo.getDeviceMac(), cmdAck);
            return;
        }
        sendCommandOfSyncRhythm();
    }

    /**
     * 手机律动RGB
     *
     * @param mac
     * @param type
     * @param mode
     */
    public void setPhoneRhythm(String mac, int type, int lum1, int idx1, int lum2, int idx2, int lum3, int idx3, int mode) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setPhoneRhythm(mac, lum1, idx1, lum2, idx2, lum3, idx3, mode);
            return;
        }


        syncRhythmForSigmesh(lum1, idx1, lum2, idx2, lum3, idx3, mode);
    }

    /**
     * 设置手机律动
     */
    public void setPhoneRhythm(int rLum, int rCt, int gLum, int gCt, int mode) {
        MO_ONOFF_MUSIC_V2 param = new MO_ONOFF_MUSIC_V2();
        param.func = -14;
        param.lum1 = (byte) rLum;
        param.idx1 = (byte) rCt;
        param.lum2 = (byte) gLum;
        param.idx2 = (byte) gCt;
        param.mode = (byte) mode;
        LogUtil.e(TAG + " Rhythm_手机律动RGB param:" + param);
        sendMessage(param);
    }

    /**
     * xinchip 停止手机律动
     */
    public void stopRhythm() {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().stopRhythm(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }

        sendCommandOfStopRhythm();
    }

    /**
     * 读取设备的信息 blueDev_SMVM_mlo_ack_devInfo_t
     */
    public void getDeviceInfo(boolean isMesh) {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(DownLightWIComClient.mDeviceInfo.getDeviceMac(), isMesh);
            return;
        }

        SMVM_MLO_ACK_DEVINFO param = new SMVM_MLO_ACK_DEVINFO();
        sendMessage(param);
        LogUtil.e("SigmeshClient getDeviceInfo ,param：" + param.toString());
    }

    /**
     * 获取通电状态
     */
    public void getPowerState() {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().getPowerState(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }

        SMVM_MLO_ONSTATE_PARAM param = new SMVM_MLO_ONSTATE_PARAM();
        param.cmd = 2;//读取
        param.ack = (byte) onlineSingleAddressByGroup;
        sendMessage(param);
        LogUtil.e("SigmeshClient-getPowerState-" + param.toString());
    }

    /**
     * 设置通电状态
     *
     * @param mode
     * @param lightness 亮度
     * @param ct        色温
     * @param rgb       彩光颜色
     */
    public void setPowerState(int mode, int lightness, int ct, int rgb) {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().setPowerState(DownLightWIComClient.mDeviceInfo.getDeviceMac(), mode, lightness, ct, rgb);
            return;
        }

        SMVM_MLO_ONSTATE_PARAM param = new SMVM_MLO_ONSTATE_PARAM();
        param.cmd = 0;//设置
        param.ack = (byte) onlineSingleAddressByGroup;
        param.mode = (byte) mode;
        param.lum = (byte) lightness;
        param.ct = (byte) ct;
        param.rgblum = (byte) lightness;
        param.red = (byte) Color.red(rgb);
        param.green = (byte) Color.green(rgb);
        param.blue = (byte) Color.blue(rgb);
        sendMessage(param);
        LogUtil.e("SigmeshClient-setPowerState-" + param.toString());
    }

    /**
     * 设置遥控器模式
     *
     */
    public void setRemoreControl(int mode) {
        MK_OP_RMTKEY_CONTROL param = new MK_OP_RMTKEY_CONTROL();
        param.cmd = 0;//设置
        param.mode = (byte) mode;
        sendMessage(param);
        LogUtil.e("SigmeshClient-setRemoreControl, param" + param.toString());
    }

    /**
     * 读取遥控器
     */
    public void readRemoreControl() {
        MK_OP_RMTKEY_CONTROL param = new MK_OP_RMTKEY_CONTROL();
        param.cmd = 2;//读取
        sendMessage(param);
        LogUtil.e("SigmeshClient-readRemoreControl, param" + param.toString());
    }

    /**
     * 删除遥控器
     *
     * @param key
     */
    public void clearRemoreControl(int key) {
        MK_OP_RMTKEY_CONTROL param = new MK_OP_RMTKEY_CONTROL();
        param.cmd = 1;//删除
        param.count = (byte) key;
        sendMessage(param);
        LogUtil.e("SigmeshClient-clearRemoreControl, param" + param.toString());
    }

    /**
     * 获取wifi配置信息
     *
     */
    public void getConfigWifi() {
        NEW_MK_WIFICFG_PARA param = new NEW_MK_WIFICFG_PARA();
        param.cmd = 2;
        LogUtil.e("SigmeshClient configWifi, param" + param.toString());
        sendMessage(param);
    }


    /**
     * 配置wifi
     *
     * @param ssid
     * @param psw
     */
    public void configWifi(boolean isSet, String ssid, String psw) {
        NEW_MK_WIFICFG_PARA param = new NEW_MK_WIFICFG_PARA();
        param.cmd = 0;// 0-设置、2-读取
        param.ack = (byte) onlineSingleAddressByGroup;
        param.rsvd_1 = 0;
        param.rsvd_2 = 0;
        // Integer.parseInt throws NumberFormatException when the user id is null or not a decimal
        // number, and then nothing is sent.
        param.nid = Integer.parseInt(Http.getUserID());
        param.ssid = ssid;
        param.pass = psw;
        param.name = "BRIGHTNEST";
        // Each cached value is optional; when missing, region or host keeps the field's default
        // and the command is still sent.
        ServerCountryConfigInfo.CountryInfo mCountryInfo = (ServerCountryConfigInfo.CountryInfo) Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo mConfigInfo = (ServerCountryConfigInfo.ConfigInfo) Hawk.get("server_config_info");
        if (mCountryInfo != null) {
            param.region = mCountryInfo.getNameAbb();
        }
        if (mConfigInfo != null) {
            param.host = mConfigInfo.getDeviceServerUrl();
        }

        LogUtil.e("SigmeshClient configWifi, param" + param.toString());
        sendMessage(param);
    }

    /**
     * 固件更新
     *
     * @param update
     */
    public void updateFirmware(boolean update, int sh, int sm, int eh, int em) {

        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().updateFirmware(DownLightWIComClient.mDeviceInfo.getDeviceMac(), update, sh, sm, eh, em);
            return;
        }

        DateUtils.getUTCTimeByHM(sh, sm);
        DateUtils.getUTCTimeByHM(eh, em);
        NEW_SMVM_MLO_UPDATE_PARAM param = new NEW_SMVM_MLO_UPDATE_PARAM();
        param.cmd = 0;//设置
        param.mode = (byte) 2;//升级模式
        sendMessage(param);
        LogUtil.e("SigmeshClient updateFirmware ,param:" + param.toString());
    }

    /**
     * 读取固件升级信息
     */
    public void readUpdate() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().readUpdate(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }

        NEW_SMVM_MLO_UPDATE_PARAM param = new NEW_SMVM_MLO_UPDATE_PARAM();
        param.cmd = 2;//读取
        sendMessage(param);
        LogUtil.e("SigmeshClient-readUpdate-" + param.toString());
    }


    /**
     * 清空数据
     */
    public void clearData() {
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().clearData(DownLightWIComClient.mDeviceInfo.getDeviceMac());
            return;
        }

        SMVM_MLO_CLR_CFG_PARAM param = new SMVM_MLO_CLR_CFG_PARAM();
        param.cmd = 0x1F;
        param.ack = (byte) onlineSingleAddressByGroup;
        sendMessage(param);
        LogUtil.e("SigmeshClient-clearData-" + param.toString());
    }

    /**
     * 组时取组内第一个设备，否则取当前设备
     */
    private String groupSelectDevice() {
        if (DownLightWIComClient.mDeviceInfo.isGroup()) {
            // Which member counts as first depends on the iteration order of the map that
            // getGroupDevice returns. An empty group falls through to the device's own MAC.
            Iterator<String> iterator = DownLightWIComClient.mDeviceInfo.getGroupDevice().keySet().iterator();
            if (iterator.hasNext()) {
                return iterator.next();
            }
        }
        return DownLightWIComClient.mDeviceInfo.getDeviceMac();
    }

    /**
     * 设备遥控器绑定开关
     *
     * @param remoreMac
     */
    public void switchKey(String remoreMac, int addrLow, boolean isOn) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 7;
        param.ack = 0; //应答
        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T remoreItem = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        // SmartPanelUtil.getMacBytes converts the text MAC to bytes; the second argument is passed
        // as null in every caller here.
        remoreItem.mac = SmartPanelUtil.getMacBytes(remoreMac, null);
        remoreItem.key = (byte) addrLow;
        remoreItem.op = isOn ? (byte) 1 : 0;
        param.rmtkey = remoreItem;
        SigMeshManager.getInstance().sendBroadcast(param);
        LogUtil.e("SigmeshClient , switchKey" + param);
    }

    /**
     * 设备遥控器绑定情景
     *
     * @param remoreMac
     * @param addrLow
     */
    public void sceneKey(String remoreMac, int addrLow) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 7;
        param.ack = 0;            //应答
        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T remoreItem = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        remoreItem.mac = SmartPanelUtil.getMacBytes(remoreMac, null);
        remoreItem.key = (byte) addrLow;
        remoreItem.op = (byte) 0xff;
        param.rmtkey = remoreItem;
        SigMeshManager.getInstance().sendBroadcast(param);
        LogUtil.e("SigmeshClient , sceneKey" + param);
    }

    /**
     * 使用遥控器绑定按键关闭定时
     *
     * @param remoreMac
     */
    public void stopTimer(String remoreMac) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 7;
        param.ack = 0;            //应答
        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T remoreItem = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        remoreItem.mac = SmartPanelUtil.getMacBytes(remoreMac, null);
        remoreItem.key = 0x12;
        remoreItem.op = 0x0d;
        param.rmtkey = remoreItem;
        SigMeshManager.getInstance().sendBroadcast(param);
        LogUtil.e(TAG + " ,xinchip sigmesh stopTimer , param:" + param);
    }

    /**
     * Same frame as stopTimer with op 0x0c, the pair that bindCountDown binds. ack is not set
     * here.
     */
    public void startTimer(String remoreMac) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 7;
        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T remoreItem = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        remoreItem.mac = SmartPanelUtil.getMacBytes(remoreMac, null);
        remoreItem.key = 0x12;
        remoreItem.op = 0x0c;
        param.rmtkey = remoreItem;
        SigMeshManager.getInstance().sendBroadcast(param);
        LogUtil.e(TAG + " ,xinchip sigmesh stopTimer , param:" + param);
    }

    /**
     * 解绑
     *
     * @param mac
     * @param keyId
     */
    public void delBind(String mac, int keyId) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 1;//取消绑定
        param.ack = (byte) onlineSingleAddressByGroup;

        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T item = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        item.mac = SmartPanelUtil.getMacBytes(mac, null);
        item.key = (byte) keyId;
        item.op = 0x01;
        param.rmtkey = item;
        sendMessage(param);
        LogUtil.e(TAG + " , unBindGroup" + param);
    }

    /**
     * 添加绑定
     *
     * @param mac
     * @param keyId
     */
    public void addBind(String mac, int keyId) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 0;//绑定
        param.ack = (byte) onlineSingleAddressByGroup;

        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T item = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        item.mac = SmartPanelUtil.getMacBytes(mac, null);
        item.key = (byte) keyId;
        item.para = new byte[]{0, 0, 0, 0};
        param.rmtkey = item;
        LogUtil.e(TAG + " ,xinchip_sigmesh addBind 设置, param:" + param);
        sendMessage(param);
    }

    /**
     * 添加绑定
     *
     * @param mac
     * @param keyId
     */
    public void addBindScene(String mac, int keyId, boolean isOn) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 0;//绑定
        param.ack = (byte) onlineSingleAddressByGroup;

        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T item = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        item.mac = SmartPanelUtil.getMacBytes(mac, null);
        item.key = (byte) keyId;
        item.op = isOn ? (byte) 1 : (byte) 0;
        item.para = new byte[]{0, 0, 0, 0};
        param.rmtkey = item;
        LogUtil.e(TAG + " ,xinchip_sigmesh addBind 设置, param:" + param);
        sendMessage(param);
    }

    /**
     * 删除绑定
     *
     * @param mac
     * @param keyId
     */
    public void delScene(String mac, int keyId) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 1;//取消绑定
        param.ack = (byte) onlineSingleAddressByGroup;

        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T item = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        item.mac = SmartPanelUtil.getMacBytes(mac, null);
        item.key = (byte) keyId;
        item.op = 0x0b;
        param.rmtkey = item;
        LogUtil.e("SigmeshClient-delScene-" + param);
        sendMessage(param);
    }

    /**
     * 设置自定义模式 （色温）
     *
     * @param mac
     * @param keyId
     * @param cct
     * @param lum
     */
    public void setCustomCCTScene(String mac, int keyId, int cct, int lum) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 0;//绑定
        param.ack = (byte) onlineSingleAddressByGroup;

        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T item = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        item.mac = SmartPanelUtil.getMacBytes(mac, null);
        item.key = (byte) keyId;
        item.op = 0x0f;
        item.para = new byte[]{(byte) cct, (byte) lum, 0, 0};

        param.rmtkey = item;
        LogUtil.e(TAG + " xinchip_sigmesh setCustomCCTScene param:" + param);
        sendMessage(param);
    }

    /**
     * Same op 0x0f as the color-temperature variant, but the first para byte is lum + 100,
     * followed by the RGB channels.
     */
    public void setCustomRGBScene(String mac, int keyId, int lum, int color) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 0;//绑定
        param.ack = (byte) onlineSingleAddressByGroup;

        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T item = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        item.mac = SmartPanelUtil.getMacBytes(mac, null);
        item.key = (byte) keyId;
        item.op = 0x0f;
        // Example: lum 50 gives 150, which as a byte is -106 (bits 0x96). Red 255 is stored as -1.
        item.para = new byte[]{(byte) (lum + 100), (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)};

        param.rmtkey = item;
        LogUtil.e(TAG + " xinchip_sigmesh setCustomRGBScene param:" + param);
        sendMessage(param);
    }

    //绑定按键倒计时
    public void bindCountDown(String mac, int doTime) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 0;//绑定
        param.ack = (byte) onlineSingleAddressByGroup;

        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T item = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        item.mac = SmartPanelUtil.getMacBytes(mac, null);
        item.key = 0x12;
        item.op = 0x0c;
        byte[] bytes = ByteUtil.intToByteArray_Little(doTime);
        item.para = new byte[]{bytes[0], bytes[1], 0, 0,};
        param.rmtkey = item;
        LogUtil.e(TAG + " ,xinchip_sigmesh bindCountDown , param:" + param);
        sendMessage(param);
    }

    //关闭倒计时
    public void delCountDown(String mac) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 1;//取消绑定
        param.ack = (byte) onlineSingleAddressByGroup;
        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T item = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        item.mac = SmartPanelUtil.getMacBytes(mac, null);
        item.key = 0x12;
        item.op = 0x0d;
        param.rmtkey = item;
        LogUtil.e(TAG + " ,xinchip_sigmesh delCountDown 设置, param:" + param);
        sendMessage(param);
    }

    /**
     * 解绑某个按键
     *
     * @param mac
     * @param keyId
     */
    public void unBindKey(String mac, int keyId) {
        MK_RMTKEY_PARA param = new MK_RMTKEY_PARA();
        param.cmd = 1;//取消绑定
        param.ack = (byte) onlineSingleAddressByGroup;
        MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T item = new MK_RMTKEY_PARA().new MK_RMTKEY_ITEM_T();
        item.mac = SmartPanelUtil.getMacBytes(mac, null);
        item.key = (byte) keyId;
        param.rmtkey = item;
        LogUtil.e("SigmeshClient-unBindKey-" + param);
        sendMessage(param);
    }

    /**
     * 设置跟随律动-本地
     *
     * @param hex_addr_l 短地址
     * @param idx        群组内序号，0,1,2,3,4...
     * @param total      群组内设备总数
     */
    public void setFollowLight(String hex_addr_l, int idx, int total) {
        MK_CFG_GRP_IDX_PARAM param = new MK_CFG_GRP_IDX_PARAM();
        // Parsed with radix 10, so "16" yields 16. Non-numeric text throws NumberFormatException,
        // and the int is then cast to short.
        param.addr = (short) Integer.parseInt(hex_addr_l, 10);
        param.idx = (byte) idx;
        param.total = (byte) total;
        LogUtil.e("SigmeshClient-setFollowLight-" + param);
        sendMessage(param);
    }

    /**
     * 开启跟随律动
     *
     * @param brigV   输出亮度
     * @param speed   速度
     * @param mode    模式
     * @param seg_len 段长
     * @param mColors 颜色
     */
    public void setFollowLight2(int brigV, int speed, int mode, int seg_len, List<ColorInfo> mColors, int run_mode) {
        MK_MARQ_DIY_PARA param = new MK_MARQ_DIY_PARA();//参数对象
        param.cmd = 0;//0-设置；1-删除；2-读取
        param.ack = (byte) onlineSingleAddressByGroup;

        param.total = 0;
        param.curr = 0;
        // 0xB0 cast to byte is -80. setFollowLightDIY sends the same value as its sub byte.
        param.id = (byte) 0xB0;//情景为负数
        param.lum = (byte) brigV;
        param.speed = (byte) speed;
        param.mode = (byte) mode;
        param.run_mode = (byte) run_mode;
        param.seg_len = (byte) seg_len;
        param.pnt = (byte) mColors.size();

        ArrayList<MK_MARQ_DIY_PARA.rgblc> list = new ArrayList<>();

        for (ColorInfo colorInfo : mColors) {
            colorInfo.brigValue = brigV;
            MK_MARQ_DIY_PARA.rgblc rgblc = new MK_MARQ_DIY_PARA.rgblc();
            if (colorInfo.colorType == 1) {
                rgblc.lum = (byte) colorInfo.brigValue;
                rgblc.red_lum = (byte) Color.red(colorInfo.colorValue);
                rgblc.green_ct = (byte) Color.green(colorInfo.colorValue);
                rgblc.blue = (byte) Color.blue(colorInfo.colorValue);
            } else {
                rgblc.lum = -1;
                rgblc.red_lum = (byte) colorInfo.brigValue;
                rgblc.green_ct = (byte) colorInfo.tempValue;
            }
            list.add(rgblc);
        }
        param.rgblc = list;
        LogUtil.e("SigmeshClient-setFollowLight2-" + param);
        sendMessage(param);
    }

    /**
     * 开启跟随律动（添加情景）
     *
     * @param sceneId 情景ID
     * @param brigV   输出亮度
     * @param speed   速度
     * @param mode    模式
     * @param seg_len 段长
     * @param mColors 颜色
     */
    public void setFollowLightAddScenes(int sceneId,int brigV, int speed, int mode, int seg_len, List<ColorInfo> mColors, int run_mode) {
        MK_MARQ_DIY_PARA param = new MK_MARQ_DIY_PARA();//参数对象
        param.cmd = 0;//0-设置；1-删除；2-读取
        param.ack = (byte) onlineSingleAddressByGroup;

        param.total = 0;
        param.curr = 0;
        param.id = (byte) sceneId;
        param.lum = (byte) brigV;
        param.speed = (byte) speed;
        param.mode = (byte) mode;
        param.run_mode = (byte) run_mode;
        param.seg_len = (byte) seg_len;
        param.pnt = (byte) mColors.size();

        ArrayList<MK_MARQ_DIY_PARA.rgblc> list = new ArrayList<>();

        for (ColorInfo colorInfo : mColors) {
            colorInfo.brigValue = brigV;
            MK_MARQ_DIY_PARA.rgblc rgblc = new MK_MARQ_DIY_PARA.rgblc();
            if (colorInfo.colorType == 1) {
                rgblc.lum = (byte) colorInfo.brigValue;
                rgblc.red_lum = (byte) Color.red(colorInfo.colorValue);
                rgblc.green_ct = (byte) Color.green(colorInfo.colorValue);
                rgblc.blue = (byte) Color.blue(colorInfo.colorValue);
            } else {
                rgblc.lum = -1;
                rgblc.red_lum = (byte) colorInfo.brigValue;
                rgblc.green_ct = (byte) colorInfo.tempValue;
            }
            list.add(rgblc);
        }
        param.rgblc = list;
        LogUtil.e("SigmeshClient-setFollowLight2-" + param);
        sendMessage(param);
    }

    /**
     * 开启跟随律动-单灯-自定义模式
     */

    public void setFollowLightDIY() {
        MO_ONOFF_EFFECT param_Single = new MO_ONOFF_EFFECT();//单灯参数对象
        param_Single.func = (byte) (0xF3);  //-13
        param_Single.main = -43; //跟随律动
        param_Single.sub = (byte) (0xB0); //情景
        param_Single.speed = (byte) (0x00);//速度
        param_Single.addrLow = (byte) (0x00);
        LogUtil.e("SigmeshClient-setFollowLight3-" + param_Single);
        sendMessage(param_Single);
    }

    /**
     * 开启跟随律动-单灯-自定义模式(添加情景）
     */

    public void setFollowLightAddScenesDIY(int sceneId) {
        MO_ONOFF_EFFECT param_Single = new MO_ONOFF_EFFECT();//单灯参数对象
        param_Single.func = (byte) (0xF3);  //-13
        param_Single.main = -43; //跟随律动
        param_Single.sub = (byte) sceneId; //情景
        param_Single.speed = (byte) (0x00);//速度
        param_Single.addrLow = (byte) (0x00);
        LogUtil.e("SigmeshClient-setFollowLight3-" + param_Single);
        sendMessage(param_Single);
    }

    /**
     * 开启跟随律动-单灯-画色彩环模式
     *
     * @param overCmd
     * @param main
     * @param sub
     * @param speed
     */
    public void setFollowLightColorful(int overCmd, int main, int sub, int speed) {
        MO_ONOFF_EFFECT param_Single = new MO_ONOFF_EFFECT();//单灯参数对象
        param_Single.func = (byte) (0xF3);  //-13
        param_Single.lum = (byte) overCmd;
        param_Single.main = (byte) main;
        param_Single.sub = (byte) sub;
        param_Single.speed = (byte) speed;//速度
        param_Single.addrLow = (byte) (0x00);
        LogUtil.e("SigmeshClient-setFollowLight3-" + param_Single);
        sendMessage(param_Single);
    }
}
