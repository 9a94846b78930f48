/*
 * Describes the state of one lamp or gateway at a mesh address: connection, brightness,
 * temperature, scene mode, tenId, colour value and a set of device-kind flags. A sender picks the
 * short or the full constructor. It then marks the device kind through setType or the setTypeX
 * methods and fills mac, createTime and the remaining flags through setters. Any field that is
 * never set keeps its Java default of 0, false or null. isSameData compares two such events field
 * by field, with a mac check and a createTime window.
 */
package cn.welnovel.lhzm.event;

import com.library.utils.StringUtil;

public class OnlineStatusEvent {
    private int meshAddress;
    private int brightness;
    private int temperature;
    private int sceneMode;
    private int tenId;
    private boolean isConnected;
    private int rgb;
    /**
     * 是否有彩光，用于判断是否有彩光灯的状态上报
     */
    private boolean isRgbState;

    //是否是网关
    private boolean isGateway;

    //网关mac地址
    private String mac;

    //是否telink设备
    private boolean isTelink;

    private boolean isWicom;

    private boolean isProLamp;

    private boolean isSigMesh;

    //是否是翻转的指示灯
    private boolean isReverse;

    /**
     * isSameData accepts two events only when this value minus the other event's value is at most
     * 1000.
     */
    private long createTime;

    /**
     * Only stored and printed; isSameData does not compare it.
     */
    private boolean isReported;

    /**
     * Like isReported, it is not part of the isSameData comparison.
     */
    private boolean isAllOffline;

    /**
     * Short form for a plain online or offline change. Brightness, temperature, sceneMode, tenId
     * and rgb stay 0, and every flag stays false.
     */
    public OnlineStatusEvent(int meshAddress, boolean isConnected) {
        this.meshAddress = meshAddress;
        this.isConnected = isConnected;
    }

    /**
     * Full form. The kind flags, mac and createTime still need their setters afterwards.
     */
    public OnlineStatusEvent(int meshAddress, int brightness, int temperature, int sceneMode, int tenId, boolean isConnected, int rgb) {
        this.meshAddress = meshAddress;
        this.brightness = brightness;
        this.temperature = temperature;
        this.sceneMode = sceneMode;
        this.tenId = tenId;
        this.isConnected = isConnected;
        this.rgb = rgb;
    }

    public boolean isReverse() {
        return isReverse;
    }

    public void setReverse(boolean reverse) {
        isReverse = reverse;
    }

    public boolean isTelink() {
        return isTelink;
    }

    public void setTelink(boolean telink) {
        isTelink = telink;
    }

    public boolean isWicom() {
        return isWicom;
    }

    public void setWicom(boolean wicom) {
        isWicom = wicom;
    }

    public boolean isProLamp() {
        return isProLamp;
    }

    public void setProLamp(boolean proLamp) {
        isProLamp = proLamp;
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

    public boolean isSigMesh() {
        return isSigMesh;
    }

    public void setSigMesh(boolean sigMesh) {
        isSigMesh = sigMesh;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    public boolean isAllOffline() {
        return isAllOffline;
    }

    public void setAllOffline(boolean allOffline) {
        isAllOffline = allOffline;
    }

    @Override
    public String toString() {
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
                ", isTelink=" + isTelink +
                ", isWicom=" + isWicom +
                ", isProLamp=" + isProLamp +
                ", isSigMesh=" + isSigMesh +
                ", isReverse=" + isReverse +
                ", createTime=" + createTime +
                ", isReported=" + isReported +
                ", isAllOffline=" + isAllOffline +
                '}';
    }

    /**
     * Sets three kind flags in one call and leaves isTelink untouched, so a Telink mark made
     * earlier survives.
     */
    public void setType(boolean isSigMesh, boolean isProLamp, boolean isWicom) {
        this.isSigMesh = isSigMesh;
        this.isProLamp = isProLamp;
        this.isWicom = isWicom;
    }

    /**
     * Each setTypeX method only raises its own flag to true and none clears the others, so calling
     * two of them leaves both flags set.
     */
    public void setTypeTelink() {
        this.isTelink = true;
    }

    public void setTypeSigmesh() {
        this.isSigMesh = true;
    }

    public void setTypePro() {
        this.isProLamp = true;
    }

    public void setTypeWicom() {
        this.isWicom = true;
    }

    /**
     * Returns true only when all listed fields match. In addition, StringUtil.isEmpty must report
     * mac as non-empty on both events, and the two macs must be equal ignoring case. So two events
     * that both lack a mac never count as the same. isTelink, isReported and isAllOffline are not
     * compared. The time test uses the signed difference this.createTime minus event.createTime.
     * For example, 5000 and 4200 give 800, which passes; 6500 and 5000 give 1500, which fails;
     * 4200 and 5000 give -800, which passes.
     */
    public boolean isSameData(OnlineStatusEvent event) {
        return this.meshAddress == event.meshAddress
                && this.brightness == event.brightness
                && this.temperature == event.temperature
                && this.sceneMode == event.sceneMode
                && this.tenId == event.tenId
                && this.isConnected == event.isConnected
                && this.rgb == event.rgb
                && this.isRgbState == event.isRgbState
                && this.isGateway == event.isGateway
                && !StringUtil.isEmpty(this.mac)
                && !StringUtil.isEmpty(event.mac)
                && this.mac.equalsIgnoreCase(event.mac)
                && this.isWicom == event.isWicom
                && this.isProLamp == event.isProLamp
                && this.isSigMesh == event.isSigMesh
                && this.isReverse == event.isReverse
                && (this.createTime - event.createTime) <= 1000;
    }
}
