// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a vendor model message without an answer asked for (3-byte opcode as in VendorModelMessageAcked).
package no.nordicsemi.android.mesh.transport;

import no.nordicsemi.android.mesh.ApplicationKey;

public class VendorModelMessageUnacked extends ApplicationMessage {
    private final int modelIdentifier;

    public VendorModelMessageUnacked(ApplicationKey appKey, int modelId, int companyIdentifier, int opCode, byte[] parameters) {
        super(appKey, VendorModelMessageAcked.vendorOpCode(opCode, companyIdentifier), parameters);
        this.modelIdentifier = modelId;
    }

    public int getModelIdentifier() {
        return modelIdentifier;
    }
}
