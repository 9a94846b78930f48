// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: sets how often a node
// repeats what it sends.
package no.nordicsemi.android.mesh.transport;

public class ConfigNetworkTransmitSet extends ConfigMessage {
    public ConfigNetworkTransmitSet(int count, int intervalSteps) {
        super(0x8024, new byte[]{(byte) ((count & 7) | intervalSteps << 3)});
    }
}
