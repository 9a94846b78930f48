// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the scenes a node has stored.
package no.nordicsemi.android.mesh.transport;

public class SceneRegisterStatus extends MeshMessage {
    public SceneRegisterStatus(AccessMessage message) {
        super(message);
    }
}
