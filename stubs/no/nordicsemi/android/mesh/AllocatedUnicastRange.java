// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a provisioner's range of unicast addresses, stored as JSON by MeshTypeConverters.
package no.nordicsemi.android.mesh;

public class AllocatedUnicastRange {
    private final int lowAddress;
    private final int highAddress;

    public AllocatedUnicastRange(int lowAddress, int highAddress) {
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
