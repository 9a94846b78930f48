// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a vendor model message the node answers. The opcode goes out in its 3-byte form:
// 0xC0 | opcode, then the company identifier low byte first.
package no.nordicsemi.android.mesh.transport;

import no.nordicsemi.android.mesh.ApplicationKey;

public class VendorModelMessageAcked extends ApplicationMessage {
    private final int modelIdentifier;

    public VendorModelMessageAcked(ApplicationKey appKey, int modelId, int companyIdentifier, int opCode, byte[] parameters) {
        super(appKey, vendorOpCode(opCode, companyIdentifier), parameters);
        this.modelIdentifier = modelId;
    }

    public int getModelIdentifier() {
        return modelIdentifier;
    }

    static int vendorOpCode(int opCode, int companyIdentifier) {
        return (0xC0 | opCode & 0x3F) << 16 | (companyIdentifier & 0xFF) << 8 | (companyIdentifier >> 8 & 0xFF);
    }
}
