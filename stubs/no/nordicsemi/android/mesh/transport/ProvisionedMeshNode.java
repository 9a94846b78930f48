// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a provisioned node as the
// network keeps it: address, elements (filled from its composition data),
// the keys it has been given.
package no.nordicsemi.android.mesh.transport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.mesh.NodeKey;

public class ProvisionedMeshNode {
    private final String uuid;
    private final String meshUuid;
    private final int unicastAddress;
    final Map<Integer, Element> elements = new LinkedHashMap<>();
    final List<NodeKey> addedNetKeys = new ArrayList<>();
    final List<NodeKey> addedAppKeys = new ArrayList<>();

    public ProvisionedMeshNode(String uuid, String meshUuid, int unicastAddress) {
        this.uuid = uuid;
        this.meshUuid = meshUuid;
        this.unicastAddress = unicastAddress;
        addedNetKeys.add(new NodeKey(0));
    }

    public String getUuid() {
        return uuid;
    }

    public String getMeshUuid() {
        return meshUuid;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public Map<Integer, Element> getElements() {
        return elements;
    }

    public List<NodeKey> getAddedNetKeys() {
        return addedNetKeys;
    }

    public List<NodeKey> getAddedAppKeys() {
        return addedAppKeys;
    }

    /** Configured once it has an app key bound to one of its models. */
    public boolean isConfigured() {
        for (Element e : elements.values()) {
            for (MeshModel m : e.meshModels.values()) if (!m.boundAppKeyIndexes.isEmpty()) return true;
        }
        return false;
    }
}
