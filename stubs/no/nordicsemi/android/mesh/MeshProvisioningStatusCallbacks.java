// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the steps of provisioning a device.
package no.nordicsemi.android.mesh;

import no.nordicsemi.android.mesh.provisionerstates.ProvisioningState;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public interface MeshProvisioningStatusCallbacks {
    void onProvisioningStateChanged(UnprovisionedMeshNode meshNode, ProvisioningState.States state, byte[] data);

    void onProvisioningFailed(UnprovisionedMeshNode meshNode, ProvisioningState.States state, byte[] data);

    void onProvisioningCompleted(ProvisionedMeshNode meshNode, ProvisioningState.States state, byte[] data);
}
