/*
 * Helpers for a gateway's cloud shadow. The helpers build the JSON documents sent to the shadow
 * and merge a cloud copy of it into a locally stored copy. They also forward get and update
 * requests to the MqttManager singleton, and clear the gateway-online flag of mesh lamps in the
 * home list once no gateway is left online. The JSON builders only return strings; a caller passes
 * one to updateThingShadow, which resolves the device's update topic and publishes there.
 * gatewayRemoveOrOfflineChangeMeshLampStatus reads and changes HomeFragment.mData directly, and
 * the lazily created singleton keeps no state of its own.
 */
package cn.welnovel.lhzm.api.gateway;

import android.util.Log;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.RemoveGatewayUpdateMeshDeviceStatusEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;

import com.alibaba.fastjson.JSONObject;
import com.library.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GatewayUtils {

    /**
     * Key names used inside the shadow JSON: state wraps desired, desired holds tz, mcfg, led, up
     * or meshup, and the nested objects use the remaining keys.
     */
    private static final String UP = "up";
    private static final String TZ = "tz";
    private static final String FWID = "fwid";
    private static final String ID = "id";
    private static final String STR = "str";
    private static final String MCFG = "mcfg";
    private static final String NAME = "name";
    private static final String PASS = "pass";
    private static final String LTK = "ltk";
    private static final String DESIRED = "desired";
    private static final String LED = "led";
    private static final String MESHUP = "meshup";
    private static final String URL = "url";
    private static final String ENTER = "enter";
    private static final String EXIT = "exit";
    public static final String INDICATOR_LIGHT_ON = "on";
    public static final String INDICATOR_LIGHT_OFF = "off";
    private static final String SCHE = "sche";
    private static final String VER = "ver";
    private static final String MD5 = "md5";

    private static final String STATE = "state";

    public static final String TAG = "GatewayUtils";


    private static GatewayUtils instance;

    public static synchronized GatewayUtils getInstance() {
        if (instance == null) {
            instance = new GatewayUtils();
        }
        return instance;
    }

    private GatewayUtils() {
    }

    /**
     * @param deviceCode 如果网关解绑那么值就为网关的Mac，否则不需要赋值
     */
    public void gatewayRemoveOrOfflineChangeMeshLampStatus(String deviceCode) {
        List<DeviceListMultipleItem> mData = HomeFragment.mData;
        boolean isOnlineGateway = false;
        for (DeviceListMultipleItem mDataItem : mData) {

            DevicelistInfo.DeviceInfo deviceInfo = mDataItem.getDeviceInfo();
            if (deviceInfo == null)
                continue;
            // With deviceCode empty, every product-type-13 item is counted. With deviceCode set,
            // the item carrying that code is skipped, so the gateway being removed cannot keep the
            // lamps marked online. Example: deviceCode "A" with gateway A online and gateway B
            // offline finds no online gateway.
            if (deviceInfo.getProductType() == 13 && (!StringUtil.unEmpty(deviceCode) || !deviceCode.equals(deviceInfo.getDeviceCode()))) {
                if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine())
                    isOnlineGateway = true;
            }
        }
        // The event is posted and the lamp flags are cleared only when no other gateway reported
        // itself online, and the event always carries false here.
        if (!isOnlineGateway) {
            //更新data
            EventBus.getDefault().post(new RemoveGatewayUpdateMeshDeviceStatusEvent(isOnlineGateway));
            for (DeviceListMultipleItem mDataItem : mData) {
                DevicelistInfo.DeviceInfo deviceInfo = mDataItem.getDeviceInfo();
                if (null == deviceInfo)
                    continue;
                // Only Bluetooth lamps that are not LPW devices lose the gateway-online flag; LPW
                // devices keep their current value.
                if (HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress()) && !HomeUtil.isLPWDevice(deviceInfo)) {
                    deviceInfo.setGatewayOnLine(false);
                    Log.e("zxy", "setGatewayOnLine");
                }
            }
        }
    }


    /**
     * Merges into the stored copy in place and returns it; if either side is null, the other side
     * is returned unchanged. Each string field is overwritten only when the cloud value is
     * non-empty, so a partial cloud report does not blank fields already stored.
     */
    public GatewayShadowInfo updateShadowInfo(GatewayShadowInfo DBInfo, GatewayShadowInfo cloudInfo) {

        if (DBInfo == null)
            return cloudInfo;
        if (cloudInfo == null)
            return DBInfo;
        if (StringUtil.unEmpty(cloudInfo.getVer())) {
            DBInfo.setVer(cloudInfo.getVer());
        }
        if (StringUtil.unEmpty(cloudInfo.getSvr())) {
            DBInfo.setSvr(cloudInfo.getSvr());
        }
        if (StringUtil.unEmpty(cloudInfo.getConn())) {
            DBInfo.setConn(cloudInfo.getConn());
        }
        if (StringUtil.unEmpty(cloudInfo.getMesh())) {
            DBInfo.setMesh(cloudInfo.getMesh());
        }
        if (StringUtil.unEmpty(cloudInfo.getLed())) {
            DBInfo.setLed(cloudInfo.getLed());
        }
        if (StringUtil.unEmpty(cloudInfo.getFwid())) {
            DBInfo.setFwid(cloudInfo.getFwid());
        }

        // up is copied without any emptiness check, so the cloud value always replaces the stored
        // one.
        DBInfo.setUp(cloudInfo.getUp());

        GatewayShadowInfo.TZ tzDB = DBInfo.getTz();
        GatewayShadowInfo.TZ tzCloud = cloudInfo.getTz();
        if (tzDB == null) {
            DBInfo.setTz(tzCloud);
        } else {
            if (tzCloud != null) {
                // A stored tz object is updated only when the cloud sends both id and str, so the
                // pair never ends up half from each side; a missing stored tz is replaced by the
                // cloud object as a whole.
                if (StringUtil.unEmpty(tzCloud.getId()) && StringUtil.unEmpty(tzCloud.getStr())) {
                    tzDB.setId(tzCloud.getId());
                    tzDB.setStr(tzCloud.getStr());
                }
            }
        }

        GatewayShadowInfo.MeshUp meshupDB = DBInfo.getMeshup();
        GatewayShadowInfo.MeshUp meshupCloud = cloudInfo.getMeshup();
        if (meshupDB == null) {
            DBInfo.setMeshup(meshupCloud);
        } else {
            if (meshupCloud != null) {
                // All four strings must be non-empty before anything is copied; mode rides along
                // with them and is never copied on its own.
                if (StringUtil.unEmpty(meshupCloud.getVer()) && StringUtil.unEmpty(meshupCloud.getUrl()) && StringUtil.unEmpty(meshupCloud.getEnter()) && StringUtil.unEmpty(meshupCloud.getExit())) {
                    meshupDB.setMode(meshupCloud.getMode());
                    meshupDB.setVer(meshupCloud.getVer());
                    meshupDB.setUrl(meshupCloud.getUrl());
                    meshupDB.setEnter(meshupCloud.getEnter());
                    meshupDB.setExit(meshupCloud.getExit());
                }
            }
        }
        return DBInfo;
    }

    /**
     * 请求更新云端影子任务
     *
     * @param meshName  mesh 网络名字 不更改传null
     * @param meshPwd   mesh密码 不更改传null
     * @param ltk       intltk值，不更改传null
     * @param lightMode 小夜灯模式 不更改传null
     * @param timeZone  时区  不更改传null
     * @param isUpgrade 网关升级生效标志  不更改传false
     */
    public String updateShadowTask(String meshName, String meshPwd, String ltk, String lightMode, TimeZoneDto timeZone, boolean isUpgrade) {
        JSONObject tzObject = new JSONObject();
        // A null timeZone falls back to TimeZoneUtils.getTimeZoneDto, so the document normally
        // carries a time zone even when the caller passes null.
        if (timeZone == null)
            timeZone = TimeZoneUtils.getTimeZoneDto();
        if (timeZone != null) {
            if (StringUtil.unEmpty(timeZone.getTimeZoneID())) {
                tzObject.put(ID, timeZone.getTimeZoneID());
            }
            List<TimeZoneDto> timeZones = TimeZoneUtils.getTimeZoneList();
            for (TimeZoneDto timeZoneDto : timeZones) {
                // The str value is looked up case-insensitively in the known time-zone list; if no
                // entry matches, tz holds only id.
                if (timeZoneDto.getTimeZoneID().equalsIgnoreCase(timeZone.getTimeZoneID())) {
                    tzObject.put(STR, timeZoneDto.getTzstr());
                    break;
                }
            }
        }
        JSONObject mcfgObject = new JSONObject();
        if (StringUtil.unEmpty(meshName)) {
            // The mesh name and password are sent hex-encoded through
            // StringUtil.strintToHexString, while ltk is sent as given.
            mcfgObject.put(NAME, StringUtil.strintToHexString(meshName));
        }
        if (StringUtil.unEmpty(meshPwd)) {
            mcfgObject.put(PASS, StringUtil.strintToHexString(meshPwd));
        }
        if (StringUtil.unEmpty(ltk)) {
            mcfgObject.put(LTK, ltk);
        }
        JSONObject desiredObject = new JSONObject();
        // tz and mcfg are always present, possibly as empty objects, while led and up are added
        // only when requested. Example with only isUpgrade true and no time zone found:
        // {"state":{"desired":{"tz":{},"mcfg":{},"up":1}}}.
        desiredObject.put(TZ, tzObject);
        desiredObject.put(MCFG, mcfgObject);
        if (StringUtil.unEmpty(lightMode)) {
            desiredObject.put(LED, lightMode);
        }
        if (isUpgrade) {
            desiredObject.put(UP, 1);
        }
        JSONObject stateObject = new JSONObject();
        stateObject.put(DESIRED, desiredObject);
        JSONObject object = new JSONObject();
        object.put(STATE, stateObject);
        return object.toJSONString();
    }

    public String getDeviceUpgradeShadowTask() {
        // Produces the same shape that updateShadowTask gives for the upgrade flag alone, but
        // without tz and mcfg: {"state":{"desired":{"up":1}}}.
        JSONObject object_up = new JSONObject();
        object_up.put(UP,1);
        JSONObject object_desired = new JSONObject();
        object_desired.put(DESIRED,object_up);
        JSONObject object_state = new JSONObject();
        object_state.put(STATE,object_desired);
        return object_state.toString();
    }

    public void subscribeRegionServer() {
        MqttManager.getInstance().subscribeUpdateAccepted("",2);
    }

    public void getThingsShadow(String deviceCode) {
        MqttManager.getInstance().getShadow(deviceCode);
    }

    public void updateThingShadow(String deviceCode, String msgJons) {

        LogUtil.e("---updateThingShadow----deviceCode:"+deviceCode+"--msgJons:"+msgJons);
        String topicUpdate = AWSIotConfig.updateTopic(deviceCode);
        // An empty topic or an empty message is dropped without publishing and without any error.
        if (StringUtil.unEmpty(topicUpdate) && StringUtil.unEmpty(msgJons)) {
            MqttManager.getInstance().updateShadow(topicUpdate, msgJons, -1);
        }
    }


    public String meshNetworkUpgradeTask(String ver, String url, String enter, String exit, int sche, String md5) {
        // A null ver or url becomes "" so that those keys still appear. enter, exit and md5 are
        // put as given, and fastjson leaves null values out of the output by default.
        ver = ver == null ? "" : ver;
        url = url == null ? "" : url;
        JSONObject meshup = new JSONObject();
        meshup.put(VER, ver);
        meshup.put(URL, url);
        meshup.put(ENTER, enter);
        meshup.put(EXIT, exit);
        meshup.put(SCHE, sche);
        meshup.put(MD5, md5);
        JSONObject desired = new JSONObject();
        desired.put(MESHUP, meshup);
        // Unlike the other builders, this returns {"meshup":{...}} with no state or desired
        // wrapper around it.
        return desired.toJSONString();
    }


    public boolean bluetoothOnline() {
        return BluetoothManager.isBluetoothEnabled();
    }

    /**
     * Reports MqttManager's own connection flag; no connection check is made here.
     */
    public boolean iotOnline() {
        return MqttManager.getInstance().getIotConnectStatus();
    }
}
