/*
 * Callback contract for connection state, device readiness and the unprovisioned node reported
 * after connecting.
 */
package com.cyvelia.sigmeshlib.provisioned;

import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;

public interface SigConnectCallback {

    void connectStatu(boolean b);

    void onDeviceReady();

    void UnprovisionedMeshNode(UnprovisionedMeshNode unprovisionedMeshNode);
}
