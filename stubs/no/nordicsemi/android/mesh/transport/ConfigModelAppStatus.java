// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's answer to a model
// app bind (status, element, app key index, model).
package no.nordicsemi.android.mesh.transport;

public class ConfigModelAppStatus extends ConfigStatusMessage {
    public ConfigModelAppStatus(AccessMessage message) {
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
