// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's network transmit
// setting (count in bits 0-2, interval steps above).
package no.nordicsemi.android.mesh.transport;

public class ConfigNetworkTransmitStatus extends ConfigStatusMessage {
    public ConfigNetworkTransmitStatus(AccessMessage message) {
        super(message);
    }
}
