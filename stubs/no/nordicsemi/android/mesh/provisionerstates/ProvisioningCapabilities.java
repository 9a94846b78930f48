// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: what an unprovisioned device told the provisioner about itself.
package no.nordicsemi.android.mesh.provisionerstates;

import java.util.List;

import no.nordicsemi.android.mesh.utils.AuthenticationOOBMethods;

public class ProvisioningCapabilities {
    private final byte numberOfElements;
    private final List<AuthenticationOOBMethods> availableOOBTypes;

    public ProvisioningCapabilities(byte numberOfElements, List<AuthenticationOOBMethods> availableOOBTypes) {
        this.numberOfElements = numberOfElements;
        this.availableOOBTypes = availableOOBTypes;
    }

    public byte getNumberOfElements() {
        return numberOfElements;
    }

    public List<AuthenticationOOBMethods> getAvailableOOBTypes() {
        return availableOOBTypes;
    }
}
