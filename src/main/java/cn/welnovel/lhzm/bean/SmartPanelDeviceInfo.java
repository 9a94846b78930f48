package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class SmartPanelDeviceInfo implements Serializable {

    private int connectModel;
    private int productType;
    private int seriesCategory;
    private boolean status;
    private int groupDeviceNum;
    private int onLineDeviceNum;
    private boolean deviceOnLine;
    private List<String> groupDeviceAddress;
    private List<String> groupOnlineAddress;
    private List<String> gatewayOnlineAddress;
    private List<String> groupDeviceMacs;
    private List<String> groupOnlineMacs;
    private List<String> gatewayOnlineMacs;
    private List<String> groupDeviceSigmesh;
    private List<String> groupOnlineSigmesh;
    private List<String> gatewayOnlineSigmesh;
    private boolean gatewayOnLine;
    private String mac;
    private int sigmeshAddress;
    private int meshAddress;
    private boolean select;
    private String imgUrl;
    private boolean group;
    private String deviceCode;
    private boolean postion;
    private String deviceName;
    private String roomName;
    private String roomCode;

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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getGroupDeviceNum() {
        return groupDeviceNum;
    }

    public void setGroupDeviceNum(int groupDeviceNum) {
        this.groupDeviceNum = groupDeviceNum;
    }

    public int getOnLineDeviceNum() {
        return onLineDeviceNum;
    }

    public void setOnLineDeviceNum(int onLineDeviceNum) {
        this.onLineDeviceNum = onLineDeviceNum;
    }

    public boolean isDeviceOnLine() {
        return deviceOnLine;
    }

    public void setDeviceOnLine(boolean deviceOnLine) {
        this.deviceOnLine = deviceOnLine;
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

    public List<String> getGatewayOnlineMacs() {
        return gatewayOnlineMacs;
    }

    public void setGatewayOnlineMacs(List<String> gatewayOnlineMacs) {
        this.gatewayOnlineMacs = gatewayOnlineMacs;
    }

    public List<String> getGroupDeviceSigmesh() {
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

    public boolean isGatewayOnLine() {
        return gatewayOnLine;
    }

    public void setGatewayOnLine(boolean gatewayOnLine) {
        this.gatewayOnLine = gatewayOnLine;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getSigmeshAddress() {
        return sigmeshAddress;
    }

    public void setSigmeshAddress(int sigmeshAddress) {
        this.sigmeshAddress = sigmeshAddress;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isGroup() {
        return group;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public boolean isPostion() {
        return postion;
    }

    public void setPostion(boolean postion) {
        this.postion = postion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public static class Builder implements Serializable {
    }
}
