// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a message sent with an
// application key.
package no.nordicsemi.android.mesh.transport;

import no.nordicsemi.android.mesh.ApplicationKey;

public abstract class ApplicationMessage extends MeshMessage {
    protected ApplicationMessage(ApplicationKey appKey, int opCode, byte[] parameters) {
        super(opCode, parameters);
        mMessage.setKey(1, appKey == null ? 0 : appKey.getKeyIndex());
    }
}
