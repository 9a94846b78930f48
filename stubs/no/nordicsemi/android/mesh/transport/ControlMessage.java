// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a transport control message
// (segment acknowledgements; the stand-in sends no segmented messages).
package no.nordicsemi.android.mesh.transport;

public class ControlMessage {
}
