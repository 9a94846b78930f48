// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's answer to an app
// key add (status, key indexes).
package no.nordicsemi.android.mesh.transport;

public class ConfigAppKeyStatus extends ConfigStatusMessage {
    public ConfigAppKeyStatus(AccessMessage message) {
        super(message);
    }
}
