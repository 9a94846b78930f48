// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's relay feature state.
package no.nordicsemi.android.mesh.transport;

public class ConfigRelayStatus extends ConfigStatusMessage {
    public ConfigRelayStatus(AccessMessage message) {
        super(message);
    }
}
