// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: subscribes a model to a
// group address.
package no.nordicsemi.android.mesh.transport;

public class ConfigModelSubscriptionAdd extends ConfigMessage {
    public ConfigModelSubscriptionAdd(int elementAddress, int subscriptionAddress, int modelId) {
        super(0x801B, concat(new byte[]{(byte) elementAddress, (byte) (elementAddress >> 8), (byte) subscriptionAddress, (byte) (subscriptionAddress >> 8)}, modelBytes(modelId)));
    }
}
