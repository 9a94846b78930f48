/*
 * Device or group row for a smart-panel list. It holds connection, product, mesh-address and
 * online-state data, plus lists of group member addresses, MACs and sigmesh values. The identity
 * fields (code, name, room and group flag) can be set only through the nested Builder. The online
 * flags, counts, lists and selection also have setters for later updates. getItemType returns 1,
 * so in a multi-type adapter these rows differ from SmartPanelSwitchInfo headers, which return 0.
 * The Builder wraps one instance and build returns that same object.
 */
package cn.welnovel.lhzm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class SmartPanelDeviceInfo implements MultiItemEntity, Serializable {

    private int connectModel;
    private int productType;
    private int seriesCategory;
    /**
     * These counts are kept apart from the list fields below. Nothing here keeps them in step with
     * the list sizes, so code that updates one must also update the other.
     */
    private int groupDeviceNum;
    private int onLineDeviceNum;
    /**
     * All nine list fields stay null until their setter runs. The setters keep the caller's list
     * reference rather than a copy, so later changes to that list show through the getters.
     */
    private List<String> groupDeviceAddress;
    private List<String> groupOnlineAddress;
    private List<String> gatewayOnlineAddress;
    private List<String> groupDeviceMacs;
    private List<String> groupOnlineMacs;
    private List<String> gatewayOnlineMacs;
    private List<String> groupDeviceSigmesh;
    private List<String> groupOnlineSigmesh;
    private List<String> gatewayOnlineSigmesh;
    /**
     * mac, sigmeshAddress and meshAddress are set only through their setters, because the Builder
     * has no method for them.
     */
    private String mac;
    private int sigmeshAddress;
    private int meshAddress;
    private boolean select;
    private String imgUrl;
    /**
     * deviceCode, deviceName, roomName, roomCode and group have getters but no setters. Within
     * this class only the Builder assigns them, so they stay fixed unless the Builder that
     * produced the object is called again.
     */
    private String deviceCode;
    /**
     * The Builder does not set this, so it defaults to false until setPostion runs.
     */
    private boolean postion;
    private String deviceName;
    private String roomName;
    private String roomCode;
    private boolean group;
    /**
     * deviceOnLine, gatewayOnLine and status can be set by the Builder at creation and by setters
     * afterwards.
     */
    private boolean deviceOnLine;
    private boolean gatewayOnLine;
    private boolean status;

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

    public boolean isGroup() {
        return group;
    }

    public boolean isDeviceOnLine() {
        return deviceOnLine;
    }

    public void setDeviceOnLine(boolean deviceOnLine) {
        this.deviceOnLine = deviceOnLine;
    }

    public boolean isGatewayOnLine() {
        return gatewayOnLine;
    }

    public void setGatewayOnLine(boolean gatewayOnLine) {
        this.gatewayOnLine = gatewayOnLine;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int getItemType() {
        return 1;
    }
    
    /**
     * Fills one instance created up front. Each method writes a single field and returns the
     * Builder for chaining. Fields it never touches keep the Java defaults of 0, false or null.
     */
    public static class Builder {
        /**
         * Created once per Builder, so every build call on the same Builder returns the same
         * object. Builder calls made after build still change that already returned instance.
         */
        private final SmartPanelDeviceInfo info = new SmartPanelDeviceInfo();
    
        public Builder deviceCode(String deviceCode) {
            info.deviceCode = deviceCode;
            return this;
        }
    
        public Builder deviceName(String deviceName) {
            info.deviceName = deviceName;
            return this;
        }
    
        public Builder roomCode(String roomCode) {
            info.roomCode = roomCode;
            return this;
        }
    
        public Builder roomName(String roomName) {
            info.roomName = roomName;
            return this;
        }
    
        public Builder imgUrl(String imgUrl) {
            info.imgUrl = imgUrl;
            return this;
        }
    
        public Builder isGroup(boolean group) {
            info.group = group;
            return this;
        }
    
        public Builder isDeviceOnLine(boolean deviceOnLine) {
            info.deviceOnLine = deviceOnLine;
            return this;
        }
    
        public Builder connectModel(int connectModel) {
            info.connectModel = connectModel;
            return this;
        }
    
        public Builder productType(int productType) {
            info.productType = productType;
            return this;
        }
    
        public Builder seriesCategory(int seriesCategory) {
            info.seriesCategory = seriesCategory;
            return this;
        }
    
        public Builder isGatewayOnLine(boolean gatewayOnLine) {
            info.gatewayOnLine = gatewayOnLine;
            return this;
        }
    
        public Builder isStatus(boolean status) {
            info.status = status;
            return this;
        }
    
        /**
         * No validation is done here. A Builder that received no calls yields an object whose
         * strings and lists are null, whose ints are 0 and whose booleans are false.
         */
        public SmartPanelDeviceInfo build() {
            return info;
        }
    }
}
