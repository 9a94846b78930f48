/*
 * Describes one mesh device or group for display and control. It holds identity strings, mesh
 * addresses, a Boolean map keyed by strings, brightness and temperature, the room, online and
 * selection flags, and RemoteInfo references for the group, night light, scene and two timing
 * slots, plus a scene list. The constructor fills seven fields and the rest keep their defaults
 * until their setters run. The class is Serializable but declares no serialVersionUID, so the
 * computed id changes when the class changes. Serializing also throws NotSerializableException
 * unless the RemoteInfo objects and the map and list implementations are serializable too.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <p>设备的具体信息</p>
 *
 */
public class WicomDeviceGroupExpandInfo implements Serializable {

    private String  deviceCode;
    private String deviceName;
    private String deviceImage;
    private String deviceMeshAddress;
    private String remotrMeshAddress;
    private boolean isGroup;
    private String groupCode;
    /**
     * Stored by reference from the constructor or setter, so entries the caller adds or removes
     * later show up here; the class puts no rule on its keys or values.
     */
    private Map<String,Boolean> meshAddressList;
    private int brightness;//亮度
    private int temperature;//温度
    private String roomCode;///所在房间
    private String roomName;///所在房间
    /**
     * One field backs two accessor pairs, isOnLine/setOnLine and isMeshOnLine/setMeshOnLine, so
     * writing through either pair changes what both return.
     */
    private boolean meshOnLine;//判断WICOM设备是否在线
    private boolean gatewayOnLine;//判断网关是否在线
    private boolean check;
    /**
     * Null until setScneneinfoList is called; it is held separately from the single sceneinfo
     * reference and nothing keeps the two consistent.
     */
    private List<RemoteInfo> scneneinfoList;

    /**
     * The fourth argument goes to deviceMac, not deviceMeshAddress, which stays null until
     * setDeviceMeshAddress is called. brightness and temperature start at 0, the room strings,
     * groupCode and RemoteInfo fields at null, and the online, check and position flags at false.
     */
    public WicomDeviceGroupExpandInfo(String deviceCode, String deviceName, String deviceImage, String deviceMac, String remotrMeshAddress, boolean isGroup, Map<String,Boolean> meshAddressList) {
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.deviceImage = deviceImage;
        this.deviceMac = deviceMac;
        this.remotrMeshAddress = remotrMeshAddress;
        this.isGroup = isGroup;
        this.meshAddressList = meshAddressList;
    }

    /**
     * Declared after the constructor, but Java sets up every field before the constructor body
     * runs, so the constructor's assignment to deviceMac still holds.
     */
    private RemoteInfo groupinfo;//所属组的信息
    private String deviceMac;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public RemoteInfo getTiming15() {
        return timing15;
    }

    public void setTiming15(RemoteInfo timing15) {
        this.timing15 = timing15;
    }

    public RemoteInfo getTiming30() {
        return timing30;
    }

    public void setTiming30(RemoteInfo timing30) {
        this.timing30 = timing30;
    }

    private RemoteInfo  nightinfo;//夜灯的mesh地址信息
    private RemoteInfo  sceneinfo;//场景的mesh地址信息
    /**
     * timing15 and timing30 are separate references with separate accessors; setting one leaves
     * the other unchanged.
     */
    private RemoteInfo  timing15;///定时草配的mesh地址
    private RemoteInfo  timing30;///定时草配的mesh地址
    private boolean isPostion;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public RemoteInfo getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(RemoteInfo groupinfo) {
        this.groupinfo = groupinfo;
    }

    public RemoteInfo getNightinfo() {
        return nightinfo;
    }

    public void setNightinfo(RemoteInfo nightinfo) {
        this.nightinfo = nightinfo;
    }

    public RemoteInfo getSceneinfo() {
        return sceneinfo;
    }

    public void setSceneinfo(RemoteInfo sceneinfo) {
        this.sceneinfo = sceneinfo;
    }

    public List<RemoteInfo> getScneneinfoList() {
        return scneneinfoList;
    }

    public void setScneneinfoList(List<RemoteInfo> scneneinfoList) {
        this.scneneinfoList = scneneinfoList;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceImage() {
        return deviceImage;
    }

    public void setDeviceImage(String deviceImage) {
        this.deviceImage = deviceImage;
    }

    public String getDeviceMeshAddress() {
        return deviceMeshAddress;
    }

    public void setDeviceMeshAddress(String deviceMeshAddress) {
        this.deviceMeshAddress = deviceMeshAddress;
    }

    public String getRemotrMeshAddress() {
        return remotrMeshAddress;
    }

    public void setRemotrMeshAddress(String remotrMeshAddress) {
        this.remotrMeshAddress = remotrMeshAddress;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public Map<String, Boolean> getMeshAddressList() { return meshAddressList; }

    public void setMeshAddressList(Map<String, Boolean> meshAddressList) { this.meshAddressList = meshAddressList; }

    public String getRoomCode() { return roomCode; }

    public void setRoomCode(String roomCode) { this.roomCode = roomCode; }

    public String getRoomName() { return roomName; }

    public void setRoomName(String roomName) { this.roomName = roomName; }

    /**
     * Reads meshOnLine only; the gateway's state is kept apart in gatewayOnLine.
     */
    public boolean isOnLine() {
        return meshOnLine;
    }

    public void setOnLine(boolean onLine) {
        this.meshOnLine = onLine;
    }

    public boolean isGatewayOnLine() {
        return gatewayOnLine;
    }

    public void setGatewayOnLine(boolean gatewayOnLine) {
        this.gatewayOnLine = gatewayOnLine;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isMeshOnLine() { return meshOnLine; }

    public void setMeshOnLine(boolean meshOnLine) { this.meshOnLine = meshOnLine; }

    public boolean isPostion() { return isPostion; }

    public void setPostion(boolean postion) { isPostion = postion; }


    /**
     * The printed label is "DeviceGroupExpandInfo". String fields and meshAddressList are wrapped
     * in single quotes, and the map and the RemoteInfo objects print through their own toString.
     * The onLine entry shows meshOnLine, while deviceMac, temperature, gatewayOnLine and isPostion
     * are not printed.
     */
    @Override
    public String toString() {
        return "DeviceGroupExpandInfo{" +
                "deviceCode='" + deviceCode + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceImage='" + deviceImage + '\'' +
                ", deviceMeshAddress=" + deviceMeshAddress +
                ", remotrMeshAddress=" + remotrMeshAddress +
                ", isGroup=" + isGroup +
                ", groupCode='" + groupCode + '\'' +
                ", meshAddressList='" + meshAddressList + '\'' +
                ", brightness=" + brightness +
                ", roomCode='" + roomCode + '\'' +
                ", roomName='" + roomName + '\'' +
                ", onLine=" + meshOnLine +
                ", check=" + check +
                ", scneneinfoList=" + scneneinfoList +
                ", groupinfo=" + groupinfo +
                ", sceneinfo=" + sceneinfo +
                ", nightinfo=" + nightinfo +
                ", timing15=" + timing15 +
                ", timing30=" + timing30 +
                '}';
    }
}
