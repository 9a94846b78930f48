package com.cyvelia.sigmeshlib.model;

import com.cyvelia.sigmeshlib.provisioned.SigMeshCallback;
import com.cyvelia.sigmeshlib.utils.ProvisionerStates;

/**
 * Passes each step of adding a lamp on to the SigMeshCallback.
 */
public class ProvisioningStatusLiveData {
    private SigMeshCallback mSigMeshCallback;

    public void setSigMeshCallback(SigMeshCallback sigMeshCallback) {
        mSigMeshCallback = sigMeshCallback;
    }

    public void onMeshNodeStateUpdated(ProvisionerStates state) {
        if (mSigMeshCallback != null) {
            mSigMeshCallback.onMeshNodeStateUpdated(state);
        }
    }
}
