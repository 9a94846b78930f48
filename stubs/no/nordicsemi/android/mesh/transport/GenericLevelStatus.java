// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's level.
package no.nordicsemi.android.mesh.transport;

public class GenericLevelStatus extends MeshMessage {
    public GenericLevelStatus(AccessMessage message) {
        super(message);
    }
}
