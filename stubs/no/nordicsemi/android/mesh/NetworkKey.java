// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: Network key (the network's primary key is index 0).
package no.nordicsemi.android.mesh;

public class NetworkKey {
    private final int keyIndex;
    private final byte[] key;

    public NetworkKey(int keyIndex, byte[] key) {
        this.keyIndex = keyIndex;
        this.key = key;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public byte[] getKey() {
        return key;
    }
}
