// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a message a node's vendor model sent (its opcode as received: the 3-byte form from a node, or
// what the app set when it builds one from a gateway report).
package no.nordicsemi.android.mesh.transport;

public class VendorModelMessageStatus extends MeshMessage {
    private final int modelIdentifier;

    public VendorModelMessageStatus(AccessMessage message, int modelIdentifier) {
        super(message);
        this.modelIdentifier = modelIdentifier;
    }

    public int getModelIdentifier() {
        return modelIdentifier;
    }

    public int getElementAddress() {
        return getSrc();
    }

    public boolean isSuccessful() {
        return true;
    }

    public String getStatusCodeName() {
        return "Success";
    }
}
