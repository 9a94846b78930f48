// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a model of an element, with
// the app keys bound to it and the group addresses it subscribes to.
package no.nordicsemi.android.mesh.transport;

import java.util.ArrayList;
import java.util.List;

public class MeshModel {
    protected final int modelId;
    final List<Integer> boundAppKeyIndexes = new ArrayList<>();
    final List<Integer> subscribedAddresses = new ArrayList<>();

    public MeshModel(int modelId) {
        this.modelId = modelId;
    }

    public int getModelId() {
        return modelId;
    }

    public List<Integer> getBoundAppKeyIndexes() {
        return boundAppKeyIndexes;
    }

    public List<Integer> getSubscribedAddresses() {
        return subscribedAddresses;
    }
}
