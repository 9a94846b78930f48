package cn.welnovel.lhzm.api.iot;

/**
 * The cloud link of Wi-Fi devices and gateways: device shadows and topics over MQTT.
 */
public interface IIOTControl {

    void init();

    void connect();

    void reconnection();

    void getShadow(String mac);

    /** Publishes msg on the topic; type tells the reply handling apart (-1 none). */
    void updateShadow(String topic, String msg, int type);

    /** type 1 shadow update replies, 2 the user's server messages, 3 a mesh gateway's reports. */
    void subscribeUpdateAccepted(String mac, int type);

    void subscribeGetAccepted(String mac, int type);

    void subSigmeshDevice(String mac, int type);

    void subWiComDevice(String deviceId, int type);

    void unsubscribeDevice(String deviceCode);

    void unsubscribeAllTopic();

    void clearTopic();

    boolean getIotConnectStatus();

    void disconnect();
}
