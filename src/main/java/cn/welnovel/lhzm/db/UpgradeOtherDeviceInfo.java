/*
 * A serializable, mutable holder of fifteen fields for one device: strings for codes, names,
 * image, addresses, gateway upgrade time and firmware version, six booleans, and an int upgrade
 * state. It has no behaviour of its own. Each field is set through the full constructor or a
 * setter and read back through the matching getter. Boolean getters use the get prefix rather than
 * is, and the last field keeps the spelling isPostion in its accessors.
 */
package cn.welnovel.lhzm.db;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java computes one from the class's shape. Adding,
 * removing or retyping a field changes it, and copies serialized before the change will then fail
 * to deserialize.
 */
public class UpgradeOtherDeviceInfo implements Serializable {
    private String deviceCode;
    private boolean firmwareNeedUpdate;
    private String roomCode;
    private String deviceImg;
    private String deviceName;
    private String roomName;
    /**
     * An int with no range checked here; the no-arg constructor leaves it at 0.
     */
    private int upgradeState;
    /**
     * Both addresses are held as strings, and no format is checked.
     */
    private String meshAddress;
    private String sigmeshAddress;
    private boolean gatewayUpgrade;
    private boolean gatewayUpgradeSynch;
    /**
     * The gateway upgrade time is kept as a string, not as a number.
     */
    private String gatewayUpgradeTime;
    private String firmwareVersion;
    private boolean positionHide;
    private boolean isPostion;

    /**
     * The arguments follow field declaration order. Neighbouring parameters share types, such as
     * gatewayUpgrade and gatewayUpgradeSynch, or positionHide and isPostion, so a swapped pair
     * compiles without error.
     */
    public UpgradeOtherDeviceInfo(String deviceCode, boolean firmwareNeedUpdate, String roomCode, String deviceImg, String deviceName, String roomName, int upgradeState, String meshAddress, String sigmeshAddress, boolean gatewayUpgrade, boolean gatewayUpgradeSynch, String gatewayUpgradeTime, String firmwareVersion, boolean positionHide, boolean isPostion) {
        this.deviceCode = deviceCode;
        this.firmwareNeedUpdate = firmwareNeedUpdate;
        this.roomCode = roomCode;
        this.deviceImg = deviceImg;
        this.deviceName = deviceName;
        this.roomName = roomName;
        this.upgradeState = upgradeState;
        this.meshAddress = meshAddress;
        this.sigmeshAddress = sigmeshAddress;
        this.gatewayUpgrade = gatewayUpgrade;
        this.gatewayUpgradeSynch = gatewayUpgradeSynch;
        this.gatewayUpgradeTime = gatewayUpgradeTime;
        this.firmwareVersion = firmwareVersion;
        this.positionHide = positionHide;
        this.isPostion = isPostion;
    }

    /**
     * The no-arg constructor leaves every boolean false, upgradeState at 0 and every string null.
     */
    public UpgradeOtherDeviceInfo() {
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * Like every boolean accessor here, it uses get rather than is.
     */
    public boolean getFirmwareNeedUpdate() {
        return firmwareNeedUpdate;
    }

    public void setFirmwareNeedUpdate(boolean firmwareNeedUpdate) {
        this.firmwareNeedUpdate = firmwareNeedUpdate;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getDeviceImg() {
        return deviceImg;
    }

    public void setDeviceImg(String deviceImg) {
        this.deviceImg = deviceImg;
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

    public int getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    public String getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(String meshAddress) {
        this.meshAddress = meshAddress;
    }

    public String getSigmeshAddress() {
        return sigmeshAddress;
    }

    public void setSigmeshAddress(String sigmeshAddress) {
        this.sigmeshAddress = sigmeshAddress;
    }

    public boolean getGatewayUpgrade() {
        return gatewayUpgrade;
    }

    public void setGatewayUpgrade(boolean gatewayUpgrade) {
        this.gatewayUpgrade = gatewayUpgrade;
    }

    /**
     * Kept separate from gatewayUpgrade; nothing here keeps the two flags consistent.
     */
    public boolean getGatewayUpgradeSynch() {
        return gatewayUpgradeSynch;
    }

    public void setGatewayUpgradeSynch(boolean gatewayUpgradeSynch) {
        this.gatewayUpgradeSynch = gatewayUpgradeSynch;
    }

    public String getGatewayUpgradeTime() {
        return gatewayUpgradeTime;
    }

    public void setGatewayUpgradeTime(String gatewayUpgradeTime) {
        this.gatewayUpgradeTime = gatewayUpgradeTime;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public boolean getPositionHide() {
        return positionHide;
    }

    public void setPositionHide(boolean positionHide) {
        this.positionHide = positionHide;
    }

    /**
     * The accessor names follow the field name as spelled, which gives getIsPostion and
     * setIsPostion.
     */
    public boolean getIsPostion() {
        return isPostion;
    }

    public void setIsPostion(boolean isPostion) {
        this.isPostion = isPostion;
    }
}
