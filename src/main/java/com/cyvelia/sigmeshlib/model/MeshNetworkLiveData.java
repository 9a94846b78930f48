package com.cyvelia.sigmeshlib.model;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.MeshNetwork;

/**
 * The mesh network as last loaded or changed, with the name new lamps are given.
 */
public class MeshNetworkLiveData {
    private MeshNetwork meshNetwork;
    private final String nodeName = "Mesh Node";

    public void loadNetworkInformation(MeshNetwork meshNetwork) {
        this.meshNetwork = meshNetwork;
    }

    public void refresh(MeshNetwork meshNetwork) {
        this.meshNetwork = meshNetwork;
    }

    public MeshNetwork getMeshNetwork() {
        return meshNetwork;
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * The network's first application key, or null without one.
     */
    public ApplicationKey getSelectedAppKey() {
        if (meshNetwork == null || meshNetwork.getAppKeys().isEmpty()) {
            return null;
        }
        return meshNetwork.getAppKeys().get(0);
    }
}
