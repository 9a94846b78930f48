// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a provisioner of a mesh network (the phone of a user), with its address ranges; a row of the
// provisioner table (data/ProvisionerDao_Impl).
package no.nordicsemi.android.mesh;

import java.util.List;

public class Provisioner {
    private String meshUuid;
    private String userCode;
    private final String provisionerUuid;
    private String provisionerName = "Provisioner";
    private final List<AllocatedUnicastRange> allocatedUnicastRanges;
    private final List<AllocatedGroupRange> allocatedGroupRanges;
    private final List<AllocatedSceneRange> allocatedSceneRanges;
    private Integer provisionerAddress;
    private int globalTtl = 5;
    private boolean lastSelected;

    public Provisioner(String provisionerUuid, List<AllocatedUnicastRange> allocatedUnicastRanges,
                       List<AllocatedGroupRange> allocatedGroupRanges, List<AllocatedSceneRange> allocatedSceneRanges,
                       String meshUuid) {
        this.provisionerUuid = provisionerUuid;
        this.allocatedUnicastRanges = allocatedUnicastRanges;
        this.allocatedGroupRanges = allocatedGroupRanges;
        this.allocatedSceneRanges = allocatedSceneRanges;
        this.meshUuid = meshUuid;
    }

    public String getMeshUuid() {
        return meshUuid;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getProvisionerUuid() {
        return provisionerUuid;
    }

    public String getProvisionerName() {
        return provisionerName;
    }

    public void setProvisionerName(String provisionerName) {
        this.provisionerName = provisionerName;
    }

    public List<AllocatedUnicastRange> getAllocatedUnicastRanges() {
        return allocatedUnicastRanges;
    }

    public List<AllocatedGroupRange> getAllocatedGroupRanges() {
        return allocatedGroupRanges;
    }

    public List<AllocatedSceneRange> getAllocatedSceneRanges() {
        return allocatedSceneRanges;
    }

    public Integer getProvisionerAddress() {
        return provisionerAddress;
    }

    public void setProvisionerAddress(Integer provisionerAddress) {
        this.provisionerAddress = provisionerAddress;
    }

    public int getGlobalTtl() {
        return globalTtl;
    }

    public void setGlobalTtl(int globalTtl) {
        this.globalTtl = globalTtl;
    }

    public boolean isLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(boolean lastSelected) {
        this.lastSelected = lastSelected;
    }
}
