// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a configuration status: its
// first parameter byte is the status code (0 success).
package no.nordicsemi.android.mesh.transport;

public abstract class ConfigStatusMessage extends MeshMessage {
    protected ConfigStatusMessage(AccessMessage message) {
        super(message);
    }

    public int getStatusCode() {
        return getParameters().length > 0 ? getParameters()[0] & 0xFF : 0;
    }

    public boolean isSuccessful() {
        return getStatusCode() == 0;
    }

    public String getStatusCodeName() {
        return isSuccessful() ? "Success" : "Status 0x" + Integer.toHexString(getStatusCode());
    }
}
