/*
 * Mutable event pairing a mesh address with the MeshNetworkUpgradeInfo for that device; both
 * fields are public and also reachable through getters and setters.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.MeshNetworkUpgradeInfo;

/**
 *  mesh网络固件升级，每次正在升级设备时回调
 */
public class MeshNetworkUpgradeEvent {

    /** mesh地址  */
    public int meshAddress;

    /**
     * Held by reference, so the receiver sees later changes the sender makes to the same info
     * object.
     */
    public MeshNetworkUpgradeInfo networkUpgradeInfo;

    public MeshNetworkUpgradeEvent(int meshAddress, MeshNetworkUpgradeInfo networkUpgradeInfo) {
        this.meshAddress = meshAddress;
        this.networkUpgradeInfo = networkUpgradeInfo;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public MeshNetworkUpgradeInfo getNetworkUpgradeInfo() {
        return networkUpgradeInfo;
    }

    public void setNetworkUpgradeInfo(MeshNetworkUpgradeInfo networkUpgradeInfo) {
        this.networkUpgradeInfo = networkUpgradeInfo;
    }

}
