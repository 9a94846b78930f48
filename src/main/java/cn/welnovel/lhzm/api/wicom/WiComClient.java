/*
 * Singleton bridge between BluManager's WiCom Bluetooth link and the rest of the app. init
 * registers it as BluManager's callback; it tracks the link in a static status string and posts
 * scan, connect and MTU results as EventBus events. Incoming device frames are filtered by the
 * user's wid when logged in and handed to registered WiComCallback listeners whose getType
 * matches, and parser lookups are delegated to those same listeners. Outgoing Raw commands get a
 * wid stamped and go over Bluetooth when connected, or are serialized and pushed to the user's IoT
 * shadow over MQTT when that link is up.
 */
package cn.welnovel.lhzm.api.wicom;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import selsaria.espressif.BluManager;
import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.OnWiComCallbackLisListener;
import selsaria.espressif.wicom.bean.Raw;
import selsaria.espressif.wicom.bean.SMVM_MLO_BIND_REQ;
import selsaria.espressif.wicom.bean.SMVM_MLO_CLR_CFG_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_WIFICFG_PARAM;

import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComScanCallbackEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomConnectEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomSetMtuEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.IotBean;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.util.HomeUtil;

import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.utils.Utils;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WiComClient implements OnWiComCallbackLisListener {

    public static final String DISCONNECT = "DISCONNECT";
    public static final String CONNECTING = "CONNECTING";
    public static final String CONNECT_SUCCESS = "CONNECT_SUCCESS";
    protected static final String TAG = "WiComClient";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WiComClient mWiComClient;
    /**
     * Parsed once at class load and again in init; Integer.parseInt throws NumberFormatException
     * if the user id is not numeric.
     */
    protected static int wid = Integer.parseInt(Http.getUserID());
    /**
     * Static, so shared by every caller; as a HashSet, adding the same listener twice keeps one
     * entry, and iteration order is not defined, so when several listeners qualify, which one
     * selectParser picks first is not fixed.
     */
    private static HashSet<WiComCallback> mWiComCallbacks = new HashSet<>();

    /**
     * Holds one of the three constants above; written by connect, disconnet, connectWicomResult
     * and the timeout runnable.
     */
    public static String CONNECT_STATU = DISCONNECT;

    public static WiComClient getInstance() {
        if (mWiComClient == null) {
            synchronized (WiComClient.class) {
                if (mWiComClient == null) {
                    mWiComClient = new WiComClient();
                }
            }
        }
        return mWiComClient;
    }

    private Context mContext;

    /**
     * Must run before BluManager delivers callbacks, because this is where the client registers
     * itself; only the application context is kept, not the Activity.
     */
    public void init(Activity activity) {
        mContext = activity.getApplicationContext();
        wid = Integer.parseInt(Http.getUserID());
        BluManager.getInstance().setOnWiComCallbackLisListener(this);
    }

    public void addListeners(WiComCallback wiComCallback) {
        mWiComCallbacks.add(wiComCallback);
    }

    public void removeListeners(WiComCallback wiComCallback) {
        mWiComCallbacks.remove(wiComCallback);
    }

    public int deviceType = 0;

    /**
     * 加密结果回调
     *
     * @param status
     */
    @Override
    public void encryptionResult(int status) {
        LogUtil.e("WiComClient encryptionResult,status:" + status);
    }

    /**
     * 解析数据失败回调
     *
     * @param status
     */
    @Override
    public void parseDataError(int status) {
        LogUtil.e("WiComClient parseDataError,status:" + status);
    }

    public boolean isConnected() {
        return TextUtils.equals(CONNECT_STATU, CONNECT_SUCCESS);
    }

    public boolean isConnecting() {
        // True for both CONNECTING and CONNECT_SUCCESS, so connect uses it to refuse a second
        // attempt while one is pending.
        return TextUtils.equals(CONNECT_STATU, CONNECT_SUCCESS) || TextUtils.equals(CONNECT_STATU, CONNECTING);
    }

    /**
     * 0 : 连接成功
     *
     * @param status
     */
    @Override
    public void connectWicomResult(int status) {
        // Only status 0 counts as success; any other value sets DISCONNECT.
        if (status == 0) {
            Log.e(TAG, "连接成功connectWicomResult: " + status);
            CONNECT_STATU = CONNECT_SUCCESS;
        } else {
            CONNECT_STATU = DISCONNECT;
            Log.e(TAG, "连接失败connectWicomResult: " + status);
        }
        // Cancels the 30 s timeout armed by connect so it cannot later overwrite this result with
        // DISCONNECT.
        MyApplication.handler.removeCallbacks(mRunnable);
        Log.e(TAG, "connectWicomResult:移除超时 ");
        // While a sigmesh device is being added, the state is still updated but no
        // WicomConnectEvent is posted.
        if (SigmeshUtils.isAddDeviceing)
            return;
        EventBus.getDefault().post(new WicomConnectEvent(TextUtils.equals(CONNECT_STATU, CONNECT_SUCCESS)));
    }

    /**
     * Armed by connect with a 30000 ms delay; if no connectWicomResult arrives first, it resets
     * the state to DISCONNECT so later connect calls are no longer blocked. It posts no event.
     */
    static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            CONNECT_STATU = DISCONNECT;
            Log.e(TAG, "run:连接超时修改状态 ");
        }
    };

    /**
     * blufi扫描回调
     */
    @Override
    public void onScanBleWiComCallback(BluetoothDevice device, String name, int status) {
        EventBus.getDefault().post(new WiComScanCallbackEvent(device, name, status));
    }

    /**
     * 设备数据回调，按设备类型分发给监听者
     */
    @Override
    public void devicesResponse(int beaconType, Raw bean) {
        if (bean == null)
            return;
        // 过滤wid
        if (HomeUtil.isLogin()) {
            // Logged in: frames carrying another user's wid are dropped. Logged out: every frame
            // passes.
            if (bean.wid != wid) {
                return;
            }
        }
        for (WiComCallback wiComCallback : mWiComCallbacks) {
            // Every listener whose type equals the frame's deviceType receives it, so two
            // listeners of the same type both get the frame.
            if (bean.deviceType == wiComCallback.getType()) wiComCallback.devicesResponse(bean);

        }
    }

    @Override
    public void sendDataResult(int status, byte[] bytes) {
        // Also called by sendMessage with status -1 when Bluetooth is down; status is only logged,
        // and the bytes are dropped unless the IoT MQTT link is connected.
        Log.e(TAG, "sendDataResult: " + status);
        if (!MqttManager.getInstance().getIotConnectStatus())
            return;
        Log.e(TAG, "bytes: " + Arrays.toString(bytes));
        IotBean.Cmd cmd = new IotBean.Cmd();
        List<String> list = new ArrayList<>();
        // The frame is Base64-encoded into a one-element cmd list, then serialized with Gson as
        // the shadow payload.
        list.add(Utils.base64EncodeStr(bytes));
        cmd.setCmd(list);
        String json = mGson.toJson(cmd);
        MqttManager.getInstance().updateShadow(AWSIotConfig.deviceSubWiComTopic(SigmeshUtils.getUserTopicId()), json, 0);
    }

    @Override
    public void onSetMtuStatus(boolean setMtuResult) {
        EventBus.getDefault().post(new WicomSetMtuEvent(setMtuResult));
    }

    Gson mGson = new Gson();

    /**
     * Reused by selectParser2: each call clears it and returns the same list, so a returned list's
     * contents change on the next call.
     */
    ArrayList<WiComParseUtil.CustomParser> results = new ArrayList<>();

    @Override
    public ArrayList<WiComParseUtil.CustomParser> selectParser2(String mac, Raw raw) {

        // Collects the non-null parser of every listener for this mac; raw is not used.
        results.clear();
        for (WiComCallback callback : mWiComCallbacks) {
            WiComParseUtil.CustomParser psrser = callback.psrser(mac);
            if (psrser != null) results.add(psrser);
        }
        return results;
    }

    @Override
    public WiComParseUtil.CustomParser selectParser(String mac, Raw raw) {
        // Null raw, or any opCode other than 242, goes to DownLightWIComClient listeners; the
        // first non-null parser found is returned.
        if (raw != null) {
            // 242 交给感应灯解析
            if (raw.opCode == 242) {
                for (WiComCallback callback : mWiComCallbacks) {
                    if (callback instanceof InductorLampWiComClient) {
                        WiComParseUtil.CustomParser psrser = callback.psrser(mac);
                        if (psrser != null) {
                            return psrser;
                        }
                    }
                }
            } else {
                for (WiComCallback callback : mWiComCallbacks) {
                    if (callback instanceof DownLightWIComClient) {
                        WiComParseUtil.CustomParser psrser = callback.psrser(mac);
                        if (psrser != null) return psrser;
                    }
                }
            }
        } else {
            for (WiComCallback callback : mWiComCallbacks) {
                if (callback instanceof DownLightWIComClient) {
                    WiComParseUtil.CustomParser psrser = callback.psrser(mac);
                    if (psrser != null) return psrser;
                }
            }
        }
        // Reached when no listener of the chosen class offers a parser for this mac.
        return null;
    }

    public void stopScan() {
        BluManager.getInstance().stopScan();
    }

    /**
     * 未连接时转为mqtt发送
     *
     * @param raw
     */

    public void sendMessage(Raw raw) {
        // WiFi config frames always carry wid 0, bind requests only when cmd is 0, everything else
        // carries the user's wid. Example: a bind request with cmd 1 gets wid while logged in.
        if (raw instanceof SMVM_MLO_WIFICFG_PARAM) {
            raw.wid = 0;
        } else if (raw instanceof SMVM_MLO_BIND_REQ) {
            if (((SMVM_MLO_BIND_REQ) raw).cmd == 0) {
                raw.wid = 0;
            } else {
                raw.wid = wid;
            }
        } else {
            raw.wid = wid;
        }
        // Logged out overrides all of the above: wid becomes 0 for every frame.
        if (!HomeUtil.isLogin()) {
            raw.wid = 0;
        }
        // Also taken while CONNECTING. The frame is serialized and routed through sendDataResult,
        // which sends it over MQTT only if IoT is connected; otherwise nothing is sent.
        if (!TextUtils.equals(CONNECT_STATU, CONNECT_SUCCESS)) {
            Log.e(TAG, "sendMessage: wicom未连接");
            sendDataResult(-1, WiComParseUtil.parser(raw));
            return;
        }
        LogUtil.e("WiComClient---" + "sendMessage: " + raw);
        Log.e(TAG, "sendMessage: " + raw);
        BluManager.getInstance().sendWiComData(raw);
    }

    /**
     * 扫描无网设备
     */
    public void scanWiComDevice() {
        // A bind request with cmd 0 to the all-F destination; sendMessage therefore sends it with
        // wid 0.
        SMVM_MLO_BIND_REQ bindReq = new SMVM_MLO_BIND_REQ();
        bindReq.dst = "FFFFFFFFFFFF";
        bindReq.cmd = 0;
        sendMessage(bindReq);
    }

    public void addDevicesToNet(String ssid, String ps) {
        // A null mac becomes the all-zero destination in the three-argument overload.
        addDevicesToNet(null, ssid, ps);
    }

    public void rest(String ssid) {
        SMVM_MLO_CLR_CFG_PARAM param = new SMVM_MLO_CLR_CFG_PARAM();
        // The argument is used as the destination address, not as a WiFi name.
        param.dst = ssid;
        param.cmd_ack = -128;
        sendMessage(param);
        LogUtil.e("WiComClient-" + "clearData-" + param.toString());
    }

    /**
     * The user id travels in mWid, because sendMessage forces the frame's own wid to 0 for this
     * type.
     */
    public void addDevicesToNet(String mac, String ssid, String ps) {
        SMVM_MLO_WIFICFG_PARAM param = new SMVM_MLO_WIFICFG_PARAM();
        param.dst = mac == null ? "000000000000" : mac;
        param.mWid = wid;
        // cmd_ack is 0 only when both ssid and ps are null or empty; ("", "") gives 0, ("home",
        // "") gives 3.
        if (TextUtils.isEmpty(ssid) && TextUtils.isEmpty(ps)) {
            param.cmd_ack = 0;
        } else {
            param.cmd_ack = 3;
        }
        param.conn = 0;
        param.ssid = ssid;
        param.pass = ps;
        param.name = "XIAOHE";
        // region and host are filled only if these Hawk entries exist; otherwise the param keeps
        // its defaults.
        ServerCountryConfigInfo.CountryInfo countryInfo = Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo configInfo = Hawk.get("server_config_info");
        if (countryInfo != null)
            param.region = countryInfo.getNameAbb();
        if (configInfo != null) {
            param.host = configInfo.getDeviceServerUrl();
        }
        sendMessage(param);
    }

    /**
     * Same payload shape as addDevicesToNet but with cmd_ack 6, empty credentials and the all-F
     * destination.
     */
    public void notifyDeviceWithWIFIInformationToBroadcast() {
        SMVM_MLO_WIFICFG_PARAM param = new SMVM_MLO_WIFICFG_PARAM();
        param.dst = "FFFFFFFFFFFF";
        param.mWid = wid;
        param.cmd_ack = 6;
        param.conn = 0;
        param.ssid = "";
        param.pass = "";
        param.name = "XIAOHE";
        ServerCountryConfigInfo.CountryInfo countryInfo = Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo configInfo = Hawk.get("server_config_info");
        if (countryInfo != null)
            param.region = countryInfo.getNameAbb();
        if (configInfo != null) {
            param.host = configInfo.getDeviceServerUrl();
        }
        // The identical frame is sent twice in a row, each time through the connected/MQTT check.
        sendMessage(param);
        sendMessage(param);
        LogUtil.e("WiComClient" + "addDevicesToNetForDiscovery-" + param.toString());
    }

    /**
     * Matches addDevicesToNet(mac, "", "") (cmd_ack 0), except the frame is sent twice.
     */
    public void addDevicesToNetForDiscovery(String mac) {
        SMVM_MLO_WIFICFG_PARAM param = new SMVM_MLO_WIFICFG_PARAM();
        param.dst = mac == null ? "000000000000" : mac;
        param.mWid = wid;
        param.cmd_ack = 0;
        param.conn = 0;
        param.ssid = "";
        param.pass = "";
        param.name = "XIAOHE";
        ServerCountryConfigInfo.CountryInfo countryInfo = Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo configInfo = Hawk.get("server_config_info");
        if (countryInfo != null)
            param.region = countryInfo.getNameAbb();
        if (configInfo != null) {
            param.host = configInfo.getDeviceServerUrl();
        }
        sendMessage(param);
        sendMessage(param);
        LogUtil.e("WiComClient" + "addDevicesToNetForDiscovery-" + param.toString());
    }

    /**
     * 只发送指令
     */
    public void sendMessage(byte[] data) {
        BluManager.getInstance().sendWiComData(data);
    }

    /**
     * Synchronized so two callers cannot both start a connection. Otherwise it cancels any old
     * timeout, stops scanning, starts the link, marks CONNECTING and arms a fresh 30 s timeout.
     */
    public synchronized void connect(BluetoothDevice device) {
        Log.e(TAG, "WiCom_connect " + " CONNECT_STATU:" + CONNECT_STATU);
        if (isConnected()) return;
        if(isConnecting()) return;
        MyApplication.handler.removeCallbacks(mRunnable);
        BluManager.getInstance().stopScan();
        BluManager.getInstance().connectWiCom(device);
        CONNECT_STATU = CONNECTING;
        MyApplication.handler.postDelayed(mRunnable, 30000);
        Log.e(TAG, "WiCom_connect_device ," + "mac:" + device.getAddress());

    }

    /**
     * Sets DISCONNECT without posting an event or cancelling a pending timeout; if that timeout
     * fires later, it only sets DISCONNECT again.
     */
    public void disconnet() {
        BluManager.getInstance().disWiComconnect();
        BluManager.getInstance().closeWiCom();
        CONNECT_STATU = DISCONNECT;
        Log.e(TAG, "切换家庭断开连接扫描: ");
    }
}
