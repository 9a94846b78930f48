// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the index of a key a node has been given.
package no.nordicsemi.android.mesh;

public class NodeKey {
    private final int index;

    public NodeKey(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
