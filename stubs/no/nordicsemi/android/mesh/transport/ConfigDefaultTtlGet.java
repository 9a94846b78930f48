// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: asks a node for its default
// TTL.
package no.nordicsemi.android.mesh.transport;

public class ConfigDefaultTtlGet extends ConfigMessage {
    public ConfigDefaultTtlGet() {
        super(0x800C, new byte[0]);
    }
}
