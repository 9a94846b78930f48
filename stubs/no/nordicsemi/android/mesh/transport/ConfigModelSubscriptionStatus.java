// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's answer to a
// subscription change (status, element, address, model).
package no.nordicsemi.android.mesh.transport;

public class ConfigModelSubscriptionStatus extends ConfigStatusMessage {
    public ConfigModelSubscriptionStatus(AccessMessage message) {
        super(message);
    }

    private static final int MODEL_AT = 5;

    public int getElementAddress() {
        return getParameters().length >= 3 ? u16(getParameters(), 1) : 0;
    }

    public int getModelIdentifier() {
        return readModel(getParameters(), MODEL_AT);
    }
}
