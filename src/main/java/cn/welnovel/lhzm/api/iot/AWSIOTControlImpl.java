/*
 * Keeps one MQTT connection to AWS IoT and routes every device message through it. init() reads
 * the saved server config to build a Cognito credentials provider and an MQTT manager, connect()
 * opens the session, and disconnect() drops the manager so init() must run again before
 * reconnecting. The four topic maps hold every active subscription (key to topic) so that each
 * Connected status replays them all. Incoming payloads are routed by topic substring to mesh,
 * sigmesh, wicom, region-server or shadow parsers, while publishes go out on the Rx io scheduler
 * and report delivery through analytics events chosen by a type code.
 */
package cn.welnovel.lhzm.api.iot;

import android.text.TextUtils;
import android.util.Log;

import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.bean.Raw;

import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.mesh.MeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.IotBean;
import cn.welnovel.lhzm.event.MqttConnectEvent;
import cn.welnovel.lhzm.event.MqttConnectStateChangeEvent;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.iotdata.AWSIotDataClient;
import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.utils.Utils;
import com.library.dto.ServerCountryConfigInfo;
import com.library.event.RegionServerUpgradeEvent;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.UmengUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AWSIOTControlImpl implements IIOTControl {
    private static final String TAG = "AWSIOTControlImpl";
    // MQTT client
    public AWSIotMqttManager mqttManager;
    public AWSIotDataClient iotDataClient;

    /**
     * Built in awsIotInit() and passed to each connect(); it stays null when the saved config is
     * incomplete, but connect() then returns early anyway because mqttManager is also null.
     */
    private CognitoCachingCredentialsProvider credentialsProvider;

    //shadow更新应答的主题
    private HashMap<String, String> updateAcceptedTopicMap = new HashMap<>();
    //控制主动上传的主题
    private HashMap<String, String> publishTopicHashMap = new HashMap<>();
    //获取shadow应答的主题
    private HashMap<String, String> getAcceptedTopicMap = new HashMap<>();
    //订阅服务器主题
    private HashMap<String, String> regionServerHashMap = new HashMap<>();

    /**
     * Status from the previous callback; starts null, so the first status after a connect never
     * posts a state-change event, and disconnect() does not reset it.
     */
    private AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus lastConnState;

    //是否已连接上aws
    private boolean isConnectAws = false;
    /**
     * A fresh random client id per instance, so two instances never share an MQTT session id.
     */
    private String clientId = null;//设置唯一值

    /**
     * Only the client id is fixed here; no network objects exist until init() runs.
     */
    public AWSIOTControlImpl() {
        clientId = UUID.randomUUID().toString();
    }

    Gson gson ;

    {
        gson = new Gson();
    }

    @Override
    public void init() {
        awsIotInit();
    }

    /**
     * Requires Hawk key "server_config_info" with pool id, area and endpoint all non-empty; if any
     * is missing, nothing is built and mqttManager stays null, which turns connect, subscribe and
     * publish into no-ops.
     */
    private void awsIotInit() {
        ServerCountryConfigInfo.ConfigInfo configInfo = Hawk.get("server_config_info");
        if (configInfo != null && StringUtil.unEmpty(configInfo.getIotPoolId()) && StringUtil.unEmpty(configInfo.getIotAndroidArea()) && StringUtil.unEmpty(configInfo.getIotEndpoint())) {
            String IOT_IDENTITY_POOL_ID = configInfo.getIotPoolId();
            // The stored area must match a Regions name, otherwise fromName throws and init()
            // fails before the manager is created.
            Regions IOT_REGION_POOL_ID = Regions.fromName(configInfo.getIotAndroidArea());
            String CUSTOMER_SPECIFIC_ENDPOINT = configInfo.getIotEndpoint();
            LogUtil.e("AWSIOTControlImpl---poolId:" + IOT_IDENTITY_POOL_ID + "--region:" + IOT_REGION_POOL_ID + "--endpoint:" + CUSTOMER_SPECIFIC_ENDPOINT);


            // Initialize the Amazon Cognito credentials provider
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    MyApplication.getApp(),
                    IOT_IDENTITY_POOL_ID,
                    IOT_REGION_POOL_ID
            );

            // A new manager replaces any earlier one without disconnecting it, so callers should
            // disconnect() before calling init() again.
            mqttManager = new AWSIotMqttManager(clientId, CUSTOMER_SPECIFIC_ENDPOINT);
            // Android网络环境不稳定,要手动设置重连策略
            mqttManager.setKeepAlive(60);

            // Set the auto reconnect timeout to 30 seconds,
            // and the max auto reconnect interval to 1 minute.
            mqttManager.setReconnectRetryLimits(30, 60);

            // Together with the negative attempt limit below, the SDK keeps retrying with no cap,
            // waiting 30 to 60 seconds between tries as set above.
            mqttManager.setAutoReconnect(true);
            mqttManager.setMaxAutoReconnectAttempts(-1);

        }
    }


    @Override
    public void connect() {
        // Returns at once when already connected or when init() has not produced a manager,
        // including after disconnect() nulled it. The SDK reports progress asynchronously through
        // the callback, so isConnectAws is still false when this method returns.
        if (isConnectAws) {
            return;
        }
        if (mqttManager == null) {
            return;
        }
        // MQTT Client
        mqttManager.connect(credentialsProvider, new AWSIotMqttClientStatusCallback() {
            @Override
            public void onStatusChanged(final AWSIotMqttClientStatus status,
                                        final Throwable throwable) {
                try {
                    // Only Connected sets the flag true; Connecting, Reconnecting, ConnectionLost
                    // and any other status clear it, so publish and subscribe paths that check the
                    // flag stop until the next Connected.
                    if (status == AWSIotMqttClientStatus.Connecting) {
                        isConnectAws = false;
                        LogUtil.e(" AWSIOTControlImpl Connecting");
                    } else if (status == AWSIotMqttClientStatus.Connected) {
                        LogUtil.e(" AWSIOTControlImpl Connected");
                        isConnectAws = true;
                        // Replays every stored subscription, because after a reconnect the broker
                        // session may carry none of them; this depends on the maps surviving
                        // disconnect() and ConnectionLost.
                        reSubscribeTopics();
                        EventBus.getDefault().post(new MqttConnectEvent());
                    } else if (status == AWSIotMqttClientStatus.Reconnecting) {
                        LogUtil.e(" AWSIOTControlImpl Reconnecting");
                        isConnectAws = false;
                    } else if (status == AWSIotMqttClientStatus.ConnectionLost) {
                        LogUtil.e(" AWSIOTControlImpl ConnectionLost");
                        if (throwable != null) {
                            LogUtil.e("AWSIOTControlImpl--AWSIOTControlImpl error = " + throwable);
                        }
                        isConnectAws = false;
                    } else {
                        isConnectAws = false;
                    }
                    // Posts only on an actual transition, e.g. Connecting then Connected posts
                    // true, but Connected then Connected posts nothing; the very first callback is
                    // skipped since lastConnState is null.
                    if (lastConnState != null && lastConnState != status) {
                        EventBus.getDefault().post(new MqttConnectStateChangeEvent(isConnectAws));
                    }
                    lastConnState = status;
                } catch (Exception e) {
                    isConnectAws = false;
                    LogUtil.e("AWSIOTControlImpl--Connection error.", e.toString());
                }
            }
        });
    }

    /**
     * Iterates the live maps while holding the object lock, which the synchronized add and remove
     * methods also take, so they cannot change a map mid-loop.
     */
    private synchronized void reSubscribeTopics() {
        for (String key : updateAcceptedTopicMap.keySet()) {
            final String topic = updateAcceptedTopicMap.get(key);
            subscribeTopic(topic, false);
        }
        for (String key : publishTopicHashMap.keySet()) {
            final String topic = publishTopicHashMap.get(key);
            subscribeTopic(topic, false);
        }
        for (String key : getAcceptedTopicMap.keySet()) {
            final String topic = getAcceptedTopicMap.get(key);
            // Only get-accepted topics go to the shadow parser with getShadow true; every other
            // map routes through the topic-substring dispatcher.
            subscribeTopic(topic, true);
        }

        for (String key : regionServerHashMap.keySet()) {
            final String topic = regionServerHashMap.get(key);
            subscribeTopic(topic, false);
        }
    }

    /**
     * Resubscribes without touching the maps; the isGetShadow flag picks the parser, true for
     * shadow get replies and false for the general dispatcher.
     */
    public void subscribeTopic(String topic, boolean isGetShadow) {
        LogUtil.e("---reSubscribeTopics---topic：" + topic);
        if (mqttManager == null) {
            return;
        }
        mqttManager.subscribeToTopic(topic, AWSIotMqttQos.QOS0, new AWSIotMqttNewMessageCallback() {
            @Override
            public void onMessageArrived(final String topic, final byte[] data) {
                if (isGetShadow) {
                    parseSubscribeTopic(topic, data, true);
                } else {
                    parseSubscribeUpdateAccepted(topic, data);
                }
            }
        });
    }

    @Override
    public void reconnection() {
        // Called before each publish; it only starts an asynchronous connect and does not wait, so
        // that publish may still go out on a closed connection.
        if (!isConnectAws) {
            connect();
        }
    }

    @Override
    public void getShadow(String mac) {
        // The device mac is turned into a topic and an empty payload is published to it with type
        // -1, which the delivery callback treats as "send no analytics event".
        final String topic = AWSIotConfig.getTopic(mac);
        LogUtil.e("---getShadow----topic:" + topic);
        Observable.just("getShadow").observeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                publishString(topic, "", -1);
            }
        });
    }

    @Override
    public void updateShadow(String mac, String msg, int type) {

        // Types 0, 1 and 2 record a send attempt for home, details and hub screens; 3 and any
        // other value record nothing, and the same type later picks the matching success event.
        switch (type) {
            case 0:
                //主页
                UmengUtils.sendHomeSocketEvent();
                break;

            case 1:
                //详情
                UmengUtils.sendDetailsSocketEvent();
                break;
            case 2:
                //hub
                UmengUtils.sendHubEvent();
                break;
            case 3:
                break;
        }

        // Here the mac argument is used directly as the publish topic, unlike getShadow which
        // derives a topic from it.
        final String topic = mac;
        final String message = msg;
        // The publish runs on the Rx io scheduler so the caller thread, often the UI, never blocks
        // on the MQTT call.
        Observable.just(type).observeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer type) {

                publishString(topic, message, type);
            }
        });

    }

    @Override
    public synchronized void subscribeUpdateAccepted(String mac, int type) {
        // Nothing is recorded or subscribed while disconnected, so callers must subscribe again
        // after Connected; a topic is stored before subscribing so reconnects replay it. An
        // unknown type leaves the topic empty and returns.
        if (!isConnectAws) {
            return;
        }
        String subscribeTopic = "";
        switch (type) {
            case 1:
                subscribeTopic = AWSIotConfig.subscribeUpdateAcceptedTopic(mac);
                // A key already present means the topic is already live, so a duplicate call
                // neither resubscribes nor replaces the stored topic.
                if (updateAcceptedTopicMap.containsKey(mac)) {
                    return;
                }
                updateAcceptedTopicMap.put(mac, subscribeTopic);
                break;
            case 2:
                //订阅服务器升级
                subscribeTopic = AWSIotConfig.subscribeRegionServerTopic(Http.user_code);
                // The region-server entry is keyed by the logged-in user code, not by mac, so one
                // entry exists per user however many devices call this.
                if (regionServerHashMap.containsKey(Http.user_code)) {
                    return;
                }
                regionServerHashMap.put(Http.user_code, subscribeTopic);
                break;
            case 3:
                //订阅mesh设备上报
                subscribeTopic = AWSIotConfig.subscribeMeshDeviceUpdateTopic(mac);
                if (publishTopicHashMap.containsKey(mac)) {
                    return;
                }
                publishTopicHashMap.put(mac, subscribeTopic);
                break;
        }
        // Only the unknown-type case arrives here with an empty topic, since every known case sets
        // one before any return.
        if (TextUtils.isEmpty(subscribeTopic)) {
            return;
        }
        Logger.e("AWSIOTControlImpl--subscribeUpdateAccepted---topic:" + subscribeTopic);
        if (mqttManager == null) {
            return;
        }
        mqttManager.subscribeToTopic(subscribeTopic, AWSIotMqttQos.QOS0, new AWSIotMqttNewMessageCallback() {
            @Override
            public void onMessageArrived(final String topic, final byte[] data) {
                parseSubscribeUpdateAccepted(topic, data);
            }
        });
    }

    @Override
    public synchronized void subscribeGetAccepted(String mac, int type) {
        // Same connected and duplicate checks as above, but replies here are parsed as shadow data
        // with getShadow true, and a subscribe failure is logged while the map entry stays in
        // place.
        if (!isConnectAws) {
            return;
        }
        if (mqttManager == null) {
            return;
        }
        String subscribeTopic = AWSIotConfig.subscribeGetAcceptedTopic(mac);
        if (getAcceptedTopicMap.containsKey(mac)) {
            return;
        }
        // Stored before the subscribe call, so even if that call throws, reSubscribeTopics retries
        // this topic on the next Connected.
        getAcceptedTopicMap.put(mac, subscribeTopic);

        try {
            mqttManager.subscribeToTopic(subscribeTopic, AWSIotMqttQos.QOS0,
                    new AWSIotMqttNewMessageCallback() {
                        @Override
                        public void onMessageArrived(final String topic, final byte[] data) {
                            parseSubscribeTopic(topic, data, true);
                        }
                    });
        } catch (Exception e) {
            Logger.e("AWSIOTControlImpl--- error." + e.getMessage());
        }
    }

    /**
     * 订阅sigmesh主题
     *
     * @param mac
     */
    @Override
    public synchronized void subSigmeshDevice(String mac, int type) {
        if (!isConnectAws) {
            return;
        }
        if (mqttManager == null) {
            return;
        }
        String topic = AWSIotConfig.appSubSigmeshTopic(mac);
        // The "sigmesh_" prefix keeps this entry apart from a mesh-report entry for the same mac
        // in the same map, e.g. mac "A1" is stored as both "A1" and "sigmesh_A1".
        String key = "sigmesh_" + mac;
        if (publishTopicHashMap.containsKey(key)) {
            return;
        }
        publishTopicHashMap.put(key, topic);
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        LogUtil.e("AWSIOTControlImpl subSigmeshDevice ,topic:" + topic);

        mqttManager.subscribeToTopic(topic, AWSIotMqttQos.QOS0,
                new AWSIotMqttNewMessageCallback() {
                    @Override
                    public void onMessageArrived(final String topic, final byte[] data) {
                        parseSubscribeUpdateAccepted(topic, data);
                    }
                });
        // Reporting of app state starts only after the first successful registration, because a
        // duplicate key returns before reaching here.
        SigmeshUtils.intervalReportAppState(mac);
    }

    /**
     * 取消订阅设备
     *
     * @param deviceCode 设备ID
     */
    @Override
    public synchronized void unsubscribeDevice(String deviceCode) {
        LogUtil.e("AWSIOTControlImpl---unsubscribeDevice---deviceCode:" + deviceCode);
        if (mqttManager == null) {
            return;
        }
        if (TextUtils.isEmpty(deviceCode)) {
            return;
        }
        try {
            // Removes entries keyed by the plain device code from three maps; prefixed sigmesh or
            // wicom keys and the region-server map are not looked up here. An exception skips the
            // remaining maps.
            if (updateAcceptedTopicMap.containsKey(deviceCode)) {
                mqttManager.unsubscribeTopic(updateAcceptedTopicMap.get(deviceCode));
                updateAcceptedTopicMap.remove(deviceCode);
            }
            if (publishTopicHashMap.containsKey(deviceCode)) {
                mqttManager.unsubscribeTopic(publishTopicHashMap.get(deviceCode));
                publishTopicHashMap.remove(deviceCode);
            }
            if (getAcceptedTopicMap.containsKey(deviceCode)) {
                mqttManager.unsubscribeTopic(getAcceptedTopicMap.get(deviceCode));
                getAcceptedTopicMap.remove(deviceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("AWSIOTControlImpl--unsubscribeByDeviceCode--" + e.toString());
        }
    }


    @Override
    public synchronized void unsubscribeAllTopic() {
        //取消所有主题
        if (mqttManager == null) {
            // With no manager there is no live subscription to cancel, but the maps are still
            // cleared so a later connect does not replay old topics.
            clearTopic();
            return;
        }
        try {
            for (String key : updateAcceptedTopicMap.keySet()) {
                String value = updateAcceptedTopicMap.get(key);
                mqttManager.unsubscribeTopic(value);
            }
            for (String key : publishTopicHashMap.keySet()) {
                String value = publishTopicHashMap.get(key);
                mqttManager.unsubscribeTopic(value);
            }
            for (String key : getAcceptedTopicMap.keySet()) {
                String value = getAcceptedTopicMap.get(key);
                mqttManager.unsubscribeTopic(value);
            }
            for (String key : regionServerHashMap.keySet()) {
                String value = regionServerHashMap.get(key);
                mqttManager.unsubscribeTopic(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if an unsubscribe threw, so the maps are always empty afterwards.
        clearTopic();
    }

    @Override
    public synchronized void clearTopic() {
        updateAcceptedTopicMap.clear();
        publishTopicHashMap.clear();
        getAcceptedTopicMap.clear();
        regionServerHashMap.clear();
    }

    @Override
    public boolean getIotConnectStatus() {
        return isConnectAws;
    }

    @Override
    public void disconnect() {
        try {
            // The flag is cleared first so concurrent publish and subscribe paths stop before the
            // manager goes away.
            isConnectAws = false;
            if (mqttManager != null) {
                mqttManager.disconnect();
                // Dropping the manager means connect() is a no-op until init() builds a new one;
                // the topic maps are kept, so the next Connected resubscribes them.
                mqttManager = null;
            }
        } catch (Exception e) {
            Logger.e("AWSIOTControlImpl--Disconnect error.", e);
        }
    }

    @Override
    public synchronized void subWiComDevice(String deviceId, int type) {
        if (!isConnectAws) {
            return;
        }
        String topic = "";
        // Unlike the other subscribe methods, there is no duplicate check: each call overwrites
        // the "wicom_" entry and subscribes again.
        topic = AWSIotConfig.appSubWiComTopic(deviceId);
        String key = "wicom_" + deviceId;
        publishTopicHashMap.put(key, topic);
        if (mqttManager == null || TextUtils.isEmpty(topic)) {
            return;
        }
        LogUtil.e("AWSIOTControlImpl--subWiComDevice---topic:" + topic);
        mqttManager.subscribeToTopic(topic, AWSIotMqttQos.QOS0,
                new AWSIotMqttNewMessageCallback() {
                    @Override
                    public void onMessageArrived(final String topic, final byte[] data) {
                        parseSubscribeUpdateAccepted(topic, data);
                    }
                });
        // Starts periodic app-state reporting for the wicom device each time this subscribe path
        // completes.
        DownLightWIComClient.getInstance().wicomIntervalReportAppState(deviceId);
    }

    //发布消息
    private void publishString(final String topic, final String msg, final int type) {
        if (mqttManager == null) {
            return;
        }
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        // Publishing proceeds whether or not this reconnect succeeds; QOS0 gives no retry if the
        // message is lost.
        reconnection();
        try {
            mqttManager.publishString(msg, topic, AWSIotMqttQos.QOS0, new AWSIotMqttMessageDeliveryCallback() {

                @Override
                public void statusChanged(MessageDeliveryStatus status, Object userData) {
                    // Any status other than Fail counts as delivered and fires the success event
                    // for types 0 to 2; type -1 from getShadow and type 3 do nothing.
                    if (status != MessageDeliveryStatus.Fail) {
                        switch (type) {
                            case -1:
                                break;
                            case 0:
                                UmengUtils.sendHomeSocketSuccessEvent();
                                break;
                            case 1:
                                UmengUtils.sendDetailsSocketSuccessEvent();
                                break;
                            case 2:
                                UmengUtils.sendHubSuccessEvent();
                                break;
                        }
                    }
                }
            }, Integer.valueOf(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parseSubscribeUpdateAccepted(String topic, byte[] data) {
        try {
            LogUtil.e("AWSIOTControlImpl-parseSubscribeUpdateAccepted---topic:" + topic + "---msg:" + new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        // Checks run in this order and the first matching substring wins, so a topic containing
        // two of these fragments is handled by the earlier branch.
        if (topic.contains("app/user/message/about/")) {
            parseRegionServerResp(data);
        } else if (topic.contains("meshgateway/devpub/")) {
            parseMeshResp(data);
        } else if (topic.contains("smgw/appsub/")) {
            //收到网关的控制应答
            SigMeshManager.getInstance().sendMeshMessage(new String(data));
        } else if (topic.contains("wigw/appsub/")) {
            //收到wicom应答
            try {
                // The wicom reply is JSON whose ack list holds base64 strings, each decoding to
                // one or more raw frames.
                String body = new String(data);
                IotBean.Ack ack = gson.fromJson(body, IotBean.Ack.class);
                for (String deviceData : ack.getAck()) {
                    // Each decoded frame list is offered to both the down-light and inductor-lamp
                    // clients with the same first argument 0, leaving each client to decide
                    // whether the frame concerns it.
                    byte[] decodeFromString = Utils.base64Decode(deviceData);
                    ArrayList<Raw> ret = WiComParseUtil.parser(decodeFromString);
                    if (ret != null && ret.size() > 0) {
                        for (int i = 0; i < ret.size(); i++) {
                            DownLightWIComClient.getInstance().devicesResponse(0, ret.get(i));
                            InductorLampWiComClient.getInstance().devicesResponse(0, ret.get(i));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "parseSubscribeUpdateAccepted: ", e);
            }
        } else if (!WiFiLightManager.getInstance().isTestLocal()) {
            parseSubscribeTopic(topic, data, false);
        }
    }

    /**
     * Mesh收到的数据
     *
     * @param data
     */
    private void parseMeshResp(byte[] data) {
        try {
            String msg = new String(data, "UTF-8");
            if (!TextUtils.isEmpty(msg)) {
                // The code, address and payload bytes are read from the same gateway JSON; a code
                // of 0 or a missing byte array means there is nothing to dispatch.
                byte type = JsonParser.parseGatewayPublishToCode(msg);
                int address = JsonParser.parseGatewayPublishToAddress(msg);
                byte[] data1 = JsonParser.parseGatewayPublishToByteArr(msg);
                if (type != 0 && data1 != null) {
                    MeshBack.getInstance().switchNotificationEvent(type, data1, address, null, true);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void parseRegionServerResp(byte[] data) {
        try {
            String msg = new String(data, "UTF-8");
            if (!TextUtils.isEmpty(msg)) {
                Logger.e("AWSIOTControlImpl--subscribeRegionServerMsg---message:" + msg);
                JSONObject jsonObject = JSON.parseObject(msg);
                // fastjson's getIntValue yields 0 when "type" is absent, so such messages still
                // post an event with type 0.
                int type = jsonObject.getIntValue("type");
                String message = jsonObject.getString("message");
                String areaCode = jsonObject.getString("areaCode");
                EventBus.getDefault().post(new RegionServerUpgradeEvent(type, message, areaCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parseSubscribeTopic(String topic, byte[] data, boolean getShadow) {
        try {
            String msg = new String(data, "UTF-8");
            String mac = "";
            // The mac is the third path segment, e.g. "x/y/AB12/z" splits into four parts and
            // gives "AB12".
            if (!TextUtils.isEmpty(topic) && topic.split("/").length > 1) {
                mac = topic.split("/")[2];
            }

            // Messages without a reported state are dropped, as are topics that yield no mac.
            if (TextUtils.isEmpty(mac) || !JsonParser.isContainsReported(msg)) {
                return;
            }
            // Reports whose reported block starts with an rssi field are ignored here.
            if (msg.contains("{\"state\":{\"reported\":{\"rssi\":")) {
                return;
            }
            // The raw message is passed twice, once as the payload to parse and once in the last
            // argument.
            WiFiDeviceJsonParser.getInstance().parseSubscribeTopic(mac, msg, getShadow,
                    true, msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
