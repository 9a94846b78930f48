// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a group address of a mesh network (optionally a virtual one with its label).
package no.nordicsemi.android.mesh;

import java.util.UUID;

public class Group {
    private final int address;
    private final UUID addressLabel;
    private final String meshUuid;
    private final String name;

    public Group(int address, UUID addressLabel, String meshUuid, String name) {
        this.address = address;
        this.addressLabel = addressLabel;
        this.meshUuid = meshUuid;
        this.name = name;
    }

    public int getAddress() {
        return address;
    }

    public UUID getAddressLabel() {
        return addressLabel;
    }

    public String getMeshUuid() {
        return meshUuid;
    }
}
