/*
 * Describes one device or one group for display and control: its identity, the mesh addresses and
 * MACs on the device side and on the remotr side, room data, online and check flags, and several
 * RemoteInfo slots. The constructor fills only the identity and addressing fields. Brightness,
 * temperature, room, flags and the RemoteInfo slots keep their Java defaults (0, false or null)
 * until a setter runs. The two maps are stored by reference, not copied, so later changes made by
 * the caller show through this object.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DeviceGroupExpandInfo implements Serializable {

    private String deviceCode; //设备编码
    private String deviceName;//设备名称
    private String deviceImage; //设备logo
    private int deviceMeshAddress;//设备对应的mesh地址
    /**
     * Counterpart of deviceMeshAddress on the remotr side. It is set by the constructor or by
     * setRemotrMeshAddress.
     */
    private int remotrMeshAddress;
    private boolean isGroup;
    private String groupCode;
    /**
     * Despite its name this is a Map from an Integer key to a Boolean, so a repeated key keeps
     * only one entry.
     */
    private Map<Integer, Boolean> meshAddressList;
    private int brightness;
    private String roomCode;
    private String roomName;
    /**
     * Backs two accessor pairs, isOnLine/setOnLine and isMeshOnLine/setMeshOnLine. A write through
     * either pair is visible through both.
     */
    private boolean meshOnLine;
    private boolean check;
    /**
     * Kept apart from meshOnLine, and toString does not print it.
     */
    private boolean gatewayOnLine;//网关是否在线
    private RemoteInfo groupinfo;
    private RemoteInfo sceneinfo;
    private RemoteInfo nightinfo;
    private RemoteInfo timing15;
    private RemoteInfo timing30;
    private List<RemoteInfo> scneneinfoList;
    private int temperature;
    private String remotrMac;
    private String deviceMac;
    /**
     * Keyed by String rather than by Integer like meshAddressList. It is held by reference, as the
     * constructor argument was.
     */
    private Map<String, Boolean> deviceMacList;
    /**
     * Set only through setPostion, and false until then.
     */
    private boolean isPostion;

    /**
     * deviceMac comes before remotrMac in the parameter list, and both are Strings. Passing them
     * in the wrong order still compiles and silently swaps the two values. The maps and isGroup
     * are stored as given, and the remaining fields keep their defaults.
     */
    public DeviceGroupExpandInfo(String deviceCode, String deviceName, String deviceImage, int deviceMeshAddress, int remotrMeshAddress, String deviceMac, String remotrMac, Map<Integer, Boolean> meshAddressList, Map<String, Boolean> deviceMacList, boolean isGroup) {
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.deviceImage = deviceImage;
        this.deviceMeshAddress = deviceMeshAddress;
        this.remotrMeshAddress = remotrMeshAddress;
        this.remotrMac = remotrMac;
        this.deviceMac = deviceMac;
        this.isGroup = isGroup;
        this.meshAddressList = meshAddressList;
        this.deviceMacList = deviceMacList;
    }

    public Map<String, Boolean> getDeviceMacList() {
        return deviceMacList;
    }

    public void setDeviceMacList(Map<String, Boolean> deviceMacList) {
        this.deviceMacList = deviceMacList;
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

    public int getDeviceMeshAddress() {
        return deviceMeshAddress;
    }

    public void setDeviceMeshAddress(int deviceMeshAddress) {
        this.deviceMeshAddress = deviceMeshAddress;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getRemotrMac() {
        return remotrMac;
    }

    public void setRemotrMac(String remotrMac) {
        this.remotrMac = remotrMac;
    }

    public int getRemotrMeshAddress() {
        return remotrMeshAddress;
    }

    public void setRemotrMeshAddress(int remotrMeshAddress) {
        this.remotrMeshAddress = remotrMeshAddress;
    }

    /**
     * Accessor pair for isGroup, named as the bean property "group".
     */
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

    public Map<Integer, Boolean> getMeshAddressList() {
        return meshAddressList;
    }

    public void setMeshAddressList(Map<Integer, Boolean> meshAddressList) {
        this.meshAddressList = meshAddressList;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Reads the same meshOnLine field as isMeshOnLine.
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

    public boolean isMeshOnLine() {
        return meshOnLine;
    }

    public void setMeshOnLine(boolean meshOnLine) {
        this.meshOnLine = meshOnLine;
    }

    public boolean isPostion() {
        return isPostion;
    }

    public void setPostion(boolean postion) {
        isPostion = postion;
    }

    @Override
    public String toString() {
        // Prints meshOnLine under the label onLine and wraps meshAddressList in single quotes. It
        // leaves out gatewayOnLine, temperature, remotrMac, deviceMac, deviceMacList and
        // isPostion. The RemoteInfo fields and scneneinfoList are printed through their own
        // toString.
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
