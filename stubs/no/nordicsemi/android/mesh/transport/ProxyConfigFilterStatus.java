// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the proxy's filter type and
// list size.
package no.nordicsemi.android.mesh.transport;

public class ProxyConfigFilterStatus extends MeshMessage {
    public ProxyConfigFilterStatus(AccessMessage message) {
        super(message);
    }
}
