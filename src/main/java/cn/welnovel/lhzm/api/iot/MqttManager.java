package cn.welnovel.lhzm.api.iot;

/**
 * The app's entry to the cloud link: one IIOTControl (AWS IoT), set up on first use.
 */
public class MqttManager {
    private static volatile MqttManager instance;
    private final IIOTControl control;

    private MqttManager(IIOTControl control) {
        this.control = control;
        control.init();
    }

    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) instance = new MqttManager(new AWSIOTControlImpl());
            }
        }
        return instance;
    }

    /** Sets the link up again from the server settings saved at login. */
    public void init() {
        control.init();
    }

    public void connect() {
        control.connect();
    }

    public void reconnection() {
        control.reconnection();
    }

    public boolean getIotConnectStatus() {
        return control.getIotConnectStatus();
    }

    public void getShadow(String mac) {
        control.getShadow(mac);
    }

    public void updateShadow(String topic, String msg, int type) {
        control.updateShadow(topic, msg, type);
    }

    public void subscribeUpdateAccepted(String mac, int type) {
        control.subscribeUpdateAccepted(mac, type);
    }

    public void subscribeGetAccepted(String mac, int type) {
        control.subscribeGetAccepted(mac, type);
    }

    public void subSigmeshDevice(String mac, int type) {
        control.subSigmeshDevice(mac, type);
    }

    public void subWiComDevice(String deviceId, int type) {
        control.subWiComDevice(deviceId, type);
    }

    public void unsubscribeDevice(String deviceCode) {
        control.unsubscribeDevice(deviceCode);
    }

    public void clearTopic() {
        control.clearTopic();
    }
}
