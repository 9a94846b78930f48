// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: Application key that vendor messages are sent with.
package no.nordicsemi.android.mesh;

public class ApplicationKey {
    private final int keyIndex;
    private final byte[] key;

    public ApplicationKey(int keyIndex, byte[] key) {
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
