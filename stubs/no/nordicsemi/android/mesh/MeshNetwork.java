// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a mesh network as the app
// reads it (provisioners, nodes, groups, keys), kept as JSON (toJson/fromJson) by MeshManagerApi.
package no.nordicsemi.android.mesh;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.mesh.models.VendorModel;
import no.nordicsemi.android.mesh.transport.Element;
import no.nordicsemi.android.mesh.transport.MeshModel;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * Gson writes and reads the fields as they stand, rather than the Mesh Configuration Database JSON
 * format the library exports and imports. A model object that has a companyIdentifier field is
 * read back as a VendorModel. The transient assignedUnicast and proxyFilter are never saved.
 */
public class MeshNetwork {
    /** Each provisioner gets its own block of unicast addresses and of group addresses. */
    private static final int UNICAST_BLOCK = 0x400, GROUP_FIRST = 0xC000, GROUP_BLOCK = 0x100;
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(MeshModel.class, (JsonDeserializer<MeshModel>) (json, type, ctx) -> {
                JsonObject o = json.getAsJsonObject();
                return new Gson().fromJson(o, o.has("companyIdentifier") ? VendorModel.class : MeshModel.class);
            }).create();

    private final String meshUUID;
    private final String meshName;
    final List<Provisioner> provisioners = new ArrayList<>();
    final List<ProvisionedMeshNode> nodes = new ArrayList<>();
    final List<Group> groups = new ArrayList<>();
    final List<NetworkKey> netKeys = new ArrayList<>();
    final List<ApplicationKey> appKeys = new ArrayList<>();
    transient int assignedUnicast = -1;
    /** Addresses the connected proxy forwards to the phone; null when no proxy is connected. */
    private transient List<Integer> proxyFilter;

    MeshNetwork(String meshName) {
        this.meshUUID = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        this.meshName = meshName;
        netKeys.add(new NetworkKey(0, random(16)));
        appKeys.add(new ApplicationKey(0, random(16)));
    }

    static MeshNetwork fromJson(String json) {
        MeshNetwork network = GSON.fromJson(json, MeshNetwork.class);
        if (network == null || network.meshUUID == null || network.netKeys == null || network.netKeys.isEmpty()) {
            throw new IllegalArgumentException("not a mesh network");
        }
        network.assignedUnicast = -1;
        return network;
    }

    String toJson() {
        return GSON.toJson(this);
    }

    /** The provisioner of a user, added with the next free address blocks when missing. */
    Provisioner provisionerOf(String userCode) {
        for (Provisioner p : provisioners) if (p.getUserCode() != null && p.getUserCode().equals(userCode)) return p;
        int k = provisioners.size();
        int low = 1 + k * UNICAST_BLOCK;
        Provisioner p = new Provisioner(UUID.randomUUID().toString().replace("-", "").toUpperCase(),
                new ArrayList<>(Collections.singletonList(new AllocatedUnicastRange(low, low + UNICAST_BLOCK - 1))),
                new ArrayList<>(Collections.singletonList(new AllocatedGroupRange(GROUP_FIRST + k * GROUP_BLOCK, GROUP_FIRST + (k + 1) * GROUP_BLOCK - 1))),
                new ArrayList<>(Collections.singletonList(new AllocatedSceneRange(1 + k * 0x100, (k + 1) * 0x100))), meshUUID);
        p.setUserCode(userCode);
        p.setProvisionerAddress(low);
        provisioners.add(p);
        return p;
    }

    public String getMeshUUID() {
        return meshUUID;
    }

    public String getMeshName() {
        return meshName;
    }

    public List<Provisioner> getProvisioners() {
        return provisioners;
    }

    public boolean isProvisionerSelected(String userCode) {
        Provisioner p = getSelectedProvisioner();
        return p != null && userCode != null && userCode.equals(p.getUserCode());
    }

    public Provisioner getSelectedProvisioner() {
        for (Provisioner p : provisioners) if (p.isLastSelected()) return p;
        return null;
    }

    public void selectProvisioner(Provisioner provisioner) {
        for (Provisioner p : provisioners) p.setLastSelected(p == provisioner);
    }

    public Integer getProvisionerAddress() {
        Provisioner p = getSelectedProvisioner();
        return p == null ? null : p.getProvisionerAddress();
    }

    public List<ProvisionedMeshNode> getNodes() {
        return nodes;
    }

    /** The node one of whose elements has this address. */
    public ProvisionedMeshNode getNode(int address) {
        for (ProvisionedMeshNode n : nodes) {
            if (n.getUnicastAddress() == address || n.getElements().containsKey(address)) return n;
        }
        return null;
    }

    public ProvisionedMeshNode getNode(String uuid) {
        for (ProvisionedMeshNode n : nodes) if (n.getUuid().equalsIgnoreCase(uuid)) return n;
        return null;
    }

    public boolean deleteNode(ProvisionedMeshNode node) {
        return nodes.remove(node);
    }

    /** The lowest address of the provisioner's range with room for the elements, or -1. */
    public int nextAvailableUnicastAddress(int elementCount, Provisioner provisioner) {
        for (AllocatedUnicastRange r : provisioner.getAllocatedUnicastRanges()) {
            for (int a = r.getLowAddress(); a + elementCount - 1 <= r.getHighAddress(); a++) {
                if (isFree(a, elementCount)) return a;
            }
        }
        return -1;
    }

    private boolean isFree(int first, int count) {
        for (int a = first; a < first + count; a++) {
            if (getNode(a) != null) return false;
            for (Provisioner p : provisioners) {
                if (p.getProvisionerAddress() != null && p.getProvisionerAddress() == a) return false;
            }
        }
        return true;
    }

    /** The address the next device provisioned gets. */
    public void assignUnicastAddress(int address) {
        assignedUnicast = address;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public Group getGroup(int address) {
        for (Group g : groups) if (g.getAddress() == address) return g;
        return null;
    }

    /** A group on the provisioner's next free group address, not yet added; null when its range is full. */
    public Group createGroup(Provisioner provisioner, String name) {
        for (AllocatedGroupRange r : provisioner.getAllocatedGroupRanges()) {
            for (int a = r.getLowAddress(); a <= r.getHighAddress(); a++) {
                if (getGroup(a) == null) return new Group(a, null, meshUUID, name);
            }
        }
        return null;
    }

    public boolean addGroup(Group group) {
        if (group == null || getGroup(group.getAddress()) != null) return false;
        return groups.add(group);
    }

    public boolean removeGroup(Group group) {
        return group != null && groups.remove(getGroup(group.getAddress()));
    }

    /** The models subscribed to the group. */
    public List<MeshModel> getModels(Group group) {
        List<MeshModel> out = new ArrayList<>();
        for (ProvisionedMeshNode n : nodes) {
            for (Element e : n.getElements().values()) {
                for (MeshModel m : e.getMeshModels().values()) {
                    if (m.getSubscribedAddresses().contains(group.getAddress())) out.add(m);
                }
            }
        }
        return out;
    }

    /** The nodes with a model subscribed to the group. */
    public List<ProvisionedMeshNode> getNodes(Group group) {
        List<ProvisionedMeshNode> out = new ArrayList<>();
        for (ProvisionedMeshNode n : nodes) {
            for (Element e : n.getElements().values()) {
                for (MeshModel m : e.getMeshModels().values()) {
                    if (m.getSubscribedAddresses().contains(group.getAddress()) && !out.contains(n)) out.add(n);
                }
            }
        }
        return out;
    }

    public void setProxyFilter(List<Integer> addresses) {
        proxyFilter = addresses;
    }

    public List<NetworkKey> getNetKeys() {
        return netKeys;
    }

    public NetworkKey getPrimaryNetworkKey() {
        return netKeys.get(0);
    }

    public List<ApplicationKey> getAppKeys() {
        return appKeys;
    }

    public ApplicationKey getAppKey(int keyIndex) {
        for (ApplicationKey k : appKeys) if (k.getKeyIndex() == keyIndex) return k;
        return null;
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        new SecureRandom().nextBytes(b);
        return b;
    }
}
