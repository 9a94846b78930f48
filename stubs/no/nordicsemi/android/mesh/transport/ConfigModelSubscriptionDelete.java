// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: removes a model's
// subscription to a group address.
package no.nordicsemi.android.mesh.transport;

public class ConfigModelSubscriptionDelete extends ConfigMessage {
    public ConfigModelSubscriptionDelete(int elementAddress, int subscriptionAddress, int modelId) {
        super(0x801C, concat(new byte[]{(byte) elementAddress, (byte) (elementAddress >> 8), (byte) subscriptionAddress, (byte) (subscriptionAddress >> 8)}, modelBytes(modelId)));
    }
}
