/*
 * Callback contract for connection state, device readiness, received and sent mesh messages,
 * network import results, node provisioning states and the end of initialisation.
 */
package com.cyvelia.sigmeshlib.provisioned;

import com.cyvelia.sigmeshlib.utils.ProvisionerStates;

import no.nordicsemi.android.mesh.transport.MeshMessage;

public interface SigMeshCallback {

    void connectStatu(boolean isConnected);

    void onDeviceReady();

    void onMeshMessageReceived(MeshMessage meshMessage);

    void importFailed(String message);

    void importFinish();

    void sendMeshData(MeshMessage meshMessage, String destAddress, String message);

    void onMeshNodeStateUpdated(ProvisionerStates states);

    void initFinish();
}
