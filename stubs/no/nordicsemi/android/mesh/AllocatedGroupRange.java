// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a provisioner's range of group addresses, stored as JSON by MeshTypeConverters.
package no.nordicsemi.android.mesh;

public class AllocatedGroupRange {
    private final int lowAddress;
    private final int highAddress;

    public AllocatedGroupRange(int lowAddress, int highAddress) {
        this.lowAddress = lowAddress;
        this.highAddress = highAddress;
    }

    public int getLowAddress() {
        return lowAddress;
    }

    public int getHighAddress() {
        return highAddress;
    }
}
