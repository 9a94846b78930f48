// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's answer to a reset:
// it has left the network.
package no.nordicsemi.android.mesh.transport;

public class ConfigNodeResetStatus extends ConfigStatusMessage {
    public ConfigNodeResetStatus(AccessMessage message) {
        super(message);
    }
}
