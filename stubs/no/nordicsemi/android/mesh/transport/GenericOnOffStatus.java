// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a node's on/off state.
package no.nordicsemi.android.mesh.transport;

public class GenericOnOffStatus extends MeshMessage {
    public GenericOnOffStatus(AccessMessage message) {
        super(message);
    }
}
