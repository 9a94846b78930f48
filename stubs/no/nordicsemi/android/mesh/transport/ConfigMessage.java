// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a configuration message
// (sent with the device key).
package no.nordicsemi.android.mesh.transport;

public abstract class ConfigMessage extends MeshMessage {
    protected ConfigMessage(int opCode, byte[] parameters) {
        super(opCode, parameters);
    }
}
