// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: tells a node to leave the
// network.
package no.nordicsemi.android.mesh.transport;

public class ConfigNodeReset extends ConfigMessage {
    public ConfigNodeReset() {
        super(0x8049, new byte[0]);
    }
}
