/*
 * Carries one mesh device's status: address, brightness, temperature, scene mode, tenId,
 * connection flag, rgb value, rgb-mode and gateway flags, and MAC. The long constructor fills the
 * first seven values, and the short one sets only the address and connection flag, leaving the
 * other numbers at 0. isRgbState, isGateway and mac are set only through their setters, so they
 * stay false or null until a caller sets them.
 */
package cn.welnovel.lhzm.api.wicom.downlight.event;

public class WiComOnlineStatusEvent {

    private int meshAddress;
    private int brightness;
    private int temperature;
    private int sceneMode;
    private int tenId;
    private boolean isConnected;
    private int rgb;
    private boolean isRgbState; //是否是rgb模式
    private boolean isGateway; //是否是网关
    private String mac;

    /**
     * Full status form; isRgbState, isGateway and mac still have to be set through their setters
     * afterwards.
     */
    public WiComOnlineStatusEvent(int meshAddress, int brightness, int temperature, int sceneMode, int tenId, boolean isConnected, int rgb) {
        this.meshAddress = meshAddress;
        this.brightness = brightness;
        this.temperature = temperature;
        this.sceneMode = sceneMode;
        this.tenId = tenId;
        this.isConnected = isConnected;
        this.rgb = rgb;
    }

    /**
     * Connection-change form: brightness, temperature, sceneMode, tenId and rgb stay 0, so a 0
     * here is not a reported level.
     */
    public WiComOnlineStatusEvent(int meshAddress, boolean isConnected) {
        this.meshAddress = meshAddress;
        this.isConnected = isConnected;
    }


    public boolean isGateway() {
        return isGateway;
    }

    public void setGateway(boolean gateway) {
        isGateway = gateway;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setSceneMode(int sceneMode) {
        this.sceneMode = sceneMode;
    }

    public void setTenId(int tenId) {
        this.tenId = tenId;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public int getRgb() {
        return rgb;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public int getSceneMode() {
        return sceneMode;
    }

    public int getTenId() {
        return tenId;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isRgbState() {
        return isRgbState;
    }

    public void setRgbState(boolean rgbState) {
        isRgbState = rgbState;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        // Prints every field, under the name OnlineStatusEvent rather than the class name.
        return "OnlineStatusEvent{" +
                "meshAddress=" + meshAddress +
                ", brightness=" + brightness +
                ", temperature=" + temperature +
                ", sceneMode=" + sceneMode +
                ", tenId=" + tenId +
                ", isConnected=" + isConnected +
                ", rgb=" + rgb +
                ", isRgbState=" + isRgbState +
                ", isGateway=" + isGateway +
                ", mac='" + mac + '\'' +
                '}';
    }
}
