// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's current scene.
package no.nordicsemi.android.mesh.transport;

public class SceneStatus extends MeshMessage {
    public SceneStatus(AccessMessage message) {
        super(message);
    }
}
