// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a message a node's vendor model sent (its opcode as the
// library reads a node's 3-byte form, or what the app set when it builds one from a gateway report).
package no.nordicsemi.android.mesh.transport;

public class VendorModelMessageStatus extends MeshMessage {
    private final int modelIdentifier;

    public VendorModelMessageStatus(AccessMessage message, int modelIdentifier) {
        super(message);
        this.modelIdentifier = modelIdentifier;
    }

    /**
     * As the library's parser reports a node's 3-octet vendor opcode: its first octet as a signed byte (0xD1
     * gives -47), whose low 6 bits are the vendor's opcode; an opcode set by the app (a gateway report) as set.
     */
    @Override
    public int getOpCode() {
        int op = super.getOpCode();
        return op > 0xFFFF ? (byte) (op >> 16) : op;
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
