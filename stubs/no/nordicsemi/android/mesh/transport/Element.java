// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: an element of a node: its
// address and its models by model identifier.
package no.nordicsemi.android.mesh.transport;

import java.util.LinkedHashMap;
import java.util.Map;

public class Element {
    private final int elementAddress;
    final Map<Integer, MeshModel> meshModels = new LinkedHashMap<>();

    public Element(int elementAddress) {
        this.elementAddress = elementAddress;
    }

    public int getElementAddress() {
        return elementAddress;
    }

    public Map<Integer, MeshModel> getMeshModels() {
        return meshModels;
    }
}
