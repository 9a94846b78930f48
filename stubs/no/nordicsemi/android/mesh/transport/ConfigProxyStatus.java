// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's proxy feature state.
package no.nordicsemi.android.mesh.transport;

public class ConfigProxyStatus extends ConfigStatusMessage {
    public ConfigProxyStatus(AccessMessage message) {
        super(message);
    }
}
