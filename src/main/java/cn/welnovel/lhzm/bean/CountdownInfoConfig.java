/*
 * Holds the target of one countdown entry, which is either a single device or a group. It carries
 * a device's identifiers (mesh address, MAC, sigmesh address and deviceCode), flags for group,
 * online state and outcome, and three families of string lists: mesh addresses, MACs and sigmesh
 * addresses, each kept as all group devices, group-online devices and gateway-online devices.
 * There is no logic; callers fill fields through setters and read them back. toString dumps every
 * field for logging.
 */
package cn.welnovel.lhzm.bean;

import java.util.List;

public class CountdownInfoConfig {
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int  switchInfo_key;
    private boolean isExecute;    //是否已执行

    private String deviceName;   //设备名称
    private String roomName;   //房间名称
    /**
     * Stored as an int while sigmeshAddress is a String; the class does not convert between the
     * two forms.
     */
    private int meshAddress;    //mesh地址
    private String mac;   //mac地址
    private int connectModel;   //连接模式
    private int productType;    //设备类别
    private int seriesCategory;    //设备外形
    private String sigmeshAddress;
     /**
      * Nothing here ties this flag to which fields are filled; the single-device fields and the
      * group lists can both be set at the same time.
      */
     private boolean isGroup;    // 是否是分组
    private boolean isDeviceOnLine;    //如果是设备,判断单个设备是否在线
    /**
     * This and the other eight lists stay null until their setters run, and each setter stores the
     * caller's list reference itself, so later edits to that list show through.
     */
    private List<String> groupDeviceAddress;   //分组下所有设备的mesh地址
    private List<String> groupOnlineAddress;   //在线分组下的设备mesh地址
    private List<String> gatewayOnlineAddress;   //网关在线下的设备mesh地址

    private List<String> groupDeviceMacs;   //分组下所有设备的mac地址
    private List<String> groupOnlineMacs;   //在线分组下的设备mac地址
    private List<String> gatewayOnlineMacs;   //网关在线下的设备mac地址

    /**
     * Read back through getGroupDeveicSigmesh, whose name differs from this field and from its
     * setter, setGroupDeviceSigmesh.
     */
    private List<String> groupDeviceSigmesh;   //分组下所有设备的sigmesh地址
    private List<String> groupOnlineSigmesh;   //在线分组下的设备sigmesh地址
    private List<String> gatewayOnlineSigmesh;   //网关在线下的设备sigmesh地址

    private String deviceCode;
    private boolean isGatewayOnLine;  // 网关是否在线
    /**
     * isSetSuccess and isPostion are plain flags that start false; no method here sets them except
     * their own setters.
     */
    private boolean isSetSuccess;
    private boolean isPostion;
    public int getSwitchInfo_key() {
        return switchInfo_key;
    }

    public void setSwitchInfo_key(int switchInfo_key) {
        this.switchInfo_key = switchInfo_key;
    }

    public boolean isExecute() {
        return isExecute;
    }

    public void setExecute(boolean execute) {
        isExecute = execute;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getConnectModel() {
        return connectModel;
    }

    public void setConnectModel(int connectModel) {
        this.connectModel = connectModel;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getSeriesCategory() {
        return seriesCategory;
    }

    public void setSeriesCategory(int seriesCategory) {
        this.seriesCategory = seriesCategory;
    }

    public String getSigmeshAddress() {
        return sigmeshAddress;
    }

    public void setSigmeshAddress(String sigmeshAddress) {
        this.sigmeshAddress = sigmeshAddress;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isDeviceOnLine() {
        return isDeviceOnLine;
    }

    public void setDeviceOnLine(boolean deviceOnLine) {
        isDeviceOnLine = deviceOnLine;
    }

    public List<String> getGroupDeviceAddress() {
        return groupDeviceAddress;
    }

    public void setGroupDeviceAddress(List<String> groupDeviceAddress) {
        this.groupDeviceAddress = groupDeviceAddress;
    }

    public List<String> getGroupOnlineAddress() {
        return groupOnlineAddress;
    }

    public void setGroupOnlineAddress(List<String> groupOnlineAddress) {
        this.groupOnlineAddress = groupOnlineAddress;
    }

    /**
     * The getter and setter for isGatewayOnLine are separated, with setGatewayOnLine defined
     * further down.
     */
    public boolean isGatewayOnLine() {
        return isGatewayOnLine;
    }

    public boolean isSetSuccess() {
        return isSetSuccess;
    }

    public void setSetSuccess(boolean setSuccess) {
        isSetSuccess = setSuccess;
    }

    public void setGatewayOnLine(boolean gatewayOnLine) {
        isGatewayOnLine = gatewayOnLine;
    }

    public List<String> getGatewayOnlineAddress() {
        return gatewayOnlineAddress;
    }

    public void setGatewayOnlineAddress(List<String> gatewayOnlineAddress) {
        this.gatewayOnlineAddress = gatewayOnlineAddress;
    }

    public List<String> getGroupDeviceMacs() {
        return groupDeviceMacs;
    }

    public void setGroupDeviceMacs(List<String> groupDeviceMacs) {
        this.groupDeviceMacs = groupDeviceMacs;
    }

    public List<String> getGroupOnlineMacs() {
        return groupOnlineMacs;
    }

    public void setGroupOnlineMacs(List<String> groupOnlineMacs) {
        this.groupOnlineMacs = groupOnlineMacs;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public List<String> getGatewayOnlineMacs() {
        return gatewayOnlineMacs;
    }

    public void setGatewayOnlineMacs(List<String> gatewayOnlineMacs) {
        this.gatewayOnlineMacs = gatewayOnlineMacs;
    }

    /**
     * Returns the groupDeviceSigmesh field despite the spelling of its name.
     */
    public List<String> getGroupDeveicSigmesh() {
        return groupDeviceSigmesh;
    }

    public void setGroupDeviceSigmesh(List<String> groupDeviceSigmesh) {
        this.groupDeviceSigmesh = groupDeviceSigmesh;
    }

    public List<String> getGroupOnlineSigmesh() {
        return groupOnlineSigmesh;
    }

    public void setGroupOnlineSigmesh(List<String> groupOnlineSigmesh) {
        this.groupOnlineSigmesh = groupOnlineSigmesh;
    }

    public List<String> getGatewayOnlineSigmesh() {
        return gatewayOnlineSigmesh;
    }

    public void setGatewayOnlineSigmesh(List<String> gatewayOnlineSigmesh) {
        this.gatewayOnlineSigmesh = gatewayOnlineSigmesh;
    }

    public boolean isPostion() {
        return isPostion;
    }

    /**
     * The parameter is named position, but it writes the isPostion field, which isPostion() reads.
     */
    public void setPostion(boolean position) {
        isPostion = position;
    }

    @Override
    public String toString() {
        // Prints every field. Lists appear through their own toString, such as [a, b] for standard
        // lists, and an unset list prints as null.
        return "CountdownInfoConfig{" +
                "switchInfo_key=" + switchInfo_key +
                ", isExecute=" + isExecute +
                ", deviceName='" + deviceName + '\'' +
                ", roomName='" + roomName + '\'' +
                ", meshAddress=" + meshAddress +
                ", mac='" + mac + '\'' +
                ", connectModel=" + connectModel +
                ", productType=" + productType +
                ", seriesCategory=" + seriesCategory +
                ", sigmeshAddress='" + sigmeshAddress + '\'' +
                ", isGroup=" + isGroup +
                ", isDeviceOnLine=" + isDeviceOnLine +
                ", groupDeviceAddress=" + groupDeviceAddress +
                ", groupOnlineAddress=" + groupOnlineAddress +
                ", gatewayOnlineAddress=" + gatewayOnlineAddress +
                ", groupDeviceMacs=" + groupDeviceMacs +
                ", groupOnlineMacs=" + groupOnlineMacs +
                ", gatewayOnlineMacs=" + gatewayOnlineMacs +
                ", groupDeviceSigmesh=" + groupDeviceSigmesh +
                ", groupOnlineSigmesh=" + groupOnlineSigmesh +
                ", gatewayOnlineSigmesh=" + gatewayOnlineSigmesh +
                ", deviceCode='" + deviceCode + '\'' +
                ", isGatewayOnLine=" + isGatewayOnLine +
                ", isSetSuccess=" + isSetSuccess +
                ", isPostion=" + isPostion +
                '}';
    }
}
