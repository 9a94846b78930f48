// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's default TTL (the
// first parameter byte).
package no.nordicsemi.android.mesh.transport;

public class ConfigDefaultTtlStatus extends ConfigStatusMessage {
    public ConfigDefaultTtlStatus(AccessMessage message) {
        super(message);
    }
}
