// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a device being provisioned: its UUID and, once it has answered the invite, its capabilities.
package no.nordicsemi.android.mesh.provisionerstates;

import java.util.UUID;

public class UnprovisionedMeshNode {
    private final UUID deviceUuid;
    private ProvisioningCapabilities provisioningCapabilities;

    public UnprovisionedMeshNode(UUID deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }

    public ProvisioningCapabilities getProvisioningCapabilities() {
        return provisioningCapabilities;
    }

    public void setProvisioningCapabilities(ProvisioningCapabilities capabilities) {
        provisioningCapabilities = capabilities;
    }

    public byte getNumberOfElements() {
        return provisioningCapabilities == null ? 0 : provisioningCapabilities.getNumberOfElements();
    }
}
