package cn.welnovel.lhzm.api.iot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cloud topics of the devices and the parameter names of the device-status API. A device's id
 * is always the third segment of its shadow topics.
 */
public class AWSIotConfig {

    /** Online state of each mesh gateway by its name. */
    public static Map<String, Boolean> gatewayStateList = new ConcurrentHashMap<>();

    /** Keys of the device-status API; empty until the server hands them out. */
    public static String accessKey = "";
    public static String accessKeySecret = "";

    public static final String ACTION = "Action";
    public static final String ACTION_GET_SATTUS = "GetDeviceStatus";
    public static final String FORMAT = "Format";
    public static final String VERSION = "Version";
    public static final String ACCESSKEYID = "AccessKeyId";
    public static final String SIGNATURE = "Signature";
    public static final String SIGNATUREMETHOD = "SignatureMethod";
    public static final String SIGNATURENONCE = "SignatureNonce";
    public static final String SIGNATUREVERSION = "SignatureVersion";
    public static final String TIMESTAMP = "Timestamp";
    public static final String REGIONID = "RegionId";
    public static final String PRODUCTKEY = "ProductKey";
    public static final String DEVICENAME = "DeviceName";

    private static String shadow(String mac) {
        return "$aws/things/" + mac + "/shadow/";
    }

    public static String getTopic(String mac) {
        return shadow(mac) + "get";
    }

    public static String updateTopic(String deviceCode) {
        return shadow(deviceCode) + "update";
    }

    public static String appUpdateWiFiLightTopic(String mac) {
        return updateTopic(mac);
    }

    public static String subscribeGetAcceptedTopic(String mac) {
        return shadow(mac) + "get/accepted";
    }

    public static String subscribeUpdateAcceptedTopic(String mac) {
        return shadow(mac) + "update/accepted";
    }

    public static String subscribeRegionServerTopic(String userCode) {
        return "app/user/message/about/" + userCode;
    }

    public static String subscribeMeshDeviceUpdateTopic(String mac) {
        return "meshgateway/devpub/" + mac;
    }

    public static String appUpdateMeshToGatewayTopic(String gatewayName) {
        return "meshgateway/devsub/" + gatewayName;
    }

    public static String appSubSigmeshTopic(String mac) {
        return "smgw/appsub/" + mac;
    }

    public static String deviceSubSigmeshTopic(String userId) {
        return "smgw/devsub/" + userId;
    }

    public static String appSubWiComTopic(String deviceId) {
        return "wigw/appsub/" + deviceId;
    }

    public static String deviceSubWiComTopic(String userId) {
        return "wigw/devsub/" + userId;
    }
}
