// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: subscribes a model to a
// virtual address (its 16-byte label).
package no.nordicsemi.android.mesh.transport;

import java.nio.ByteBuffer;
import java.util.UUID;

public class ConfigModelSubscriptionVirtualAddressAdd extends ConfigMessage {
    public ConfigModelSubscriptionVirtualAddressAdd(int elementAddress, UUID labelUuid, int modelId) {
        super(0x8020, concat(new byte[]{(byte) elementAddress, (byte) (elementAddress >> 8)}, label(labelUuid), modelBytes(modelId)));
    }

    private static byte[] label(UUID uuid) {
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }
}
