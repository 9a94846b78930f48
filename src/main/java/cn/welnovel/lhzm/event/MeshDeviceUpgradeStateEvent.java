/*
 * Mutable event reporting a mesh device's upgrade progress: its mesh address, an int upgrade
 * state, a firmware id and a version string. All four are set by the constructor, each has a
 * getter and setter, and toString prints them with the version in quotes.
 */
package cn.welnovel.lhzm.event;

/**
 *  mesh设备升级状态通知
 */
public class MeshDeviceUpgradeStateEvent {

    private int meshAddress;
    /**
     * Kept as a raw int with no named values here, so sender and receivers must agree on what each
     * code means.
     */
    private int upgradeState;
    private int firmwareId;
    private String version;

    public MeshDeviceUpgradeStateEvent(int meshAddress, int upgradeState, int firmwareId, String version) {
        this.meshAddress = meshAddress;
        this.upgradeState = upgradeState;
        this.firmwareId = firmwareId;
        this.version = version;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    public int getFirmwareId() {
        return firmwareId;
    }

    public void setFirmwareId(int firmwareId) {
        this.firmwareId = firmwareId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "MeshDeviceUpgradeStateEvent{" +
                "meshAddress=" + meshAddress +
                ", upgradeState=" + upgradeState +
                ", firmwareId=" + firmwareId +
                ", version='" + version + '\'' +
                '}';
    }
}
