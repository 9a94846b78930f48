// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's publication
// settings of a model (status, element, publish address, key, TTL, period, retransmit, model).
package no.nordicsemi.android.mesh.transport;

public class ConfigModelPublicationStatus extends ConfigStatusMessage {
    public ConfigModelPublicationStatus(AccessMessage message) {
        super(message);
    }

    private static final int MODEL_AT = 12;

    public int getElementAddress() {
        return getParameters().length >= 3 ? u16(getParameters(), 1) : 0;
    }

    public int getModelIdentifier() {
        return readModel(getParameters(), MODEL_AT);
    }
}
