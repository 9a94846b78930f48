// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: gives a node an application
// key (indexes packed in 3 bytes, then the key).
package no.nordicsemi.android.mesh.transport;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.NetworkKey;

public class ConfigAppKeyAdd extends ConfigMessage {
    public ConfigAppKeyAdd(NetworkKey networkKey, ApplicationKey appKey) {
        super(0x00, concat(new byte[]{(byte) networkKey.getKeyIndex(), (byte) ((networkKey.getKeyIndex() >> 8 & 0x0F) | (appKey.getKeyIndex() & 0x0F) << 4), (byte) (appKey.getKeyIndex() >> 4)}, appKey.getKey()));
    }
}
