/*
 * Holds one shared MeshManagerApi and BleMeshManager for the process, created together on the
 * first getInstance call from the context given then.
 */
package com.cyvelia.sigmeshlib;

import android.content.Context;

import com.cyvelia.sigmeshlib.ble.BleMeshManager;

import no.nordicsemi.android.mesh.MeshManagerApi;

public class WarpSingle {
    private MeshManagerApi mMeshManagerApi;
    private BleMeshManager mBleMeshManager;
    private static volatile WarpSingle mWarpSingle;

    private WarpSingle(Context context) {
        mMeshManagerApi = new MeshManagerApi(context);
        mBleMeshManager = new BleMeshManager(context);
    }

    public static WarpSingle getInstance(Context context) {
        if (mWarpSingle == null) {
            synchronized (WarpSingle.class) {
                if (mWarpSingle == null) {
                    mWarpSingle = new WarpSingle(context);
                }
            }
        }
        return mWarpSingle;
    }

    public MeshManagerApi getMeshManagerApi() {
        return mMeshManagerApi;
    }

    public BleMeshManager getBleMeshManager() {
        return mBleMeshManager;
    }

    /**
     * Clears both references but keeps the cached instance. Later getInstance calls return it, and
     * both getters then return null.
     */
    public void destrory() {
        mMeshManagerApi = null;
        mBleMeshManager = null;
    }
}
