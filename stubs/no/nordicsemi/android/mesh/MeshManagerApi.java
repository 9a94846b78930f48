// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: keeps the mesh network (in
// SharedPreferences, exported and imported as JSON; its provisioners in the Room store data.MeshNetworkDb), provisions the stand-in lamps (standin.ble.SigLamp) and
// hands each message the app sends to the lamps it addresses; their answers come back through
// MeshStatusCallbacks on the main thread and update the network (composition, keys, bindings,
// subscriptions, reset). PDUs are [0, src, dst, 3-byte sequence, opcode, parameters].
package no.nordicsemi.android.mesh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.mesh.data.MeshNetworkDb;
import no.nordicsemi.android.mesh.models.VendorModel;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningCapabilities;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningState.States;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.AccessMessage;
import no.nordicsemi.android.mesh.transport.ConfigAppKeyStatus;
import no.nordicsemi.android.mesh.transport.ConfigCompositionDataStatus;
import no.nordicsemi.android.mesh.transport.ConfigDefaultTtlStatus;
import no.nordicsemi.android.mesh.transport.ConfigModelAppStatus;
import no.nordicsemi.android.mesh.transport.ConfigModelPublicationStatus;
import no.nordicsemi.android.mesh.transport.ConfigModelSubscriptionStatus;
import no.nordicsemi.android.mesh.transport.ConfigNetworkTransmitStatus;
import no.nordicsemi.android.mesh.transport.ConfigNodeResetStatus;
import no.nordicsemi.android.mesh.transport.ConfigProxyStatus;
import no.nordicsemi.android.mesh.transport.ConfigRelayStatus;
import no.nordicsemi.android.mesh.transport.Element;
import no.nordicsemi.android.mesh.transport.GenericLevelStatus;
import no.nordicsemi.android.mesh.transport.GenericOnOffStatus;
import no.nordicsemi.android.mesh.transport.MeshMessage;
import no.nordicsemi.android.mesh.transport.MeshModel;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ProxyConfigFilterStatus;
import no.nordicsemi.android.mesh.transport.SceneRegisterStatus;
import no.nordicsemi.android.mesh.transport.SceneStatus;
import no.nordicsemi.android.mesh.transport.VendorModelMessageStatus;
import no.nordicsemi.android.mesh.utils.AuthenticationOOBMethods;
import standin.ble.SigLamp;

/**
 * Simulates the library rather than talking to a radio: nothing is encrypted, provisioning skips
 * the key exchange, and each message is delivered in-process to the attached SigLamp objects,
 * whose answers come back through handleNotifications after ANSWER_MS. The library keeps its
 * network in its own Room database, while here the network is Gson JSON in SharedPreferences and
 * only the provisioners go to MeshNetworkDb.
 */
public class MeshManagerApi {
    private static final String PREFS = "mesh_network", KEY = "network";
    private static final long ANSWER_MS = 50;
    private static final byte MESH_BEACON_AD = 0x2B;

    private final SharedPreferences prefs;
    private final MeshNetworkDb store;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MeshManagerCallbacks managerCallbacks;
    private MeshProvisioningStatusCallbacks provisioningCallbacks;
    private MeshStatusCallbacks statusCallbacks;
    private MeshNetwork network;
    private String userCode;
    private int sequence;
    /** The last config request sent to each node: what its success status confirms. */
    private final Map<Integer, MeshMessage> pending = new HashMap<>();

    public MeshManagerApi(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        store = MeshNetworkDb.open(context);
    }

    public void setMeshManagerCallbacks(MeshManagerCallbacks callbacks) {
        managerCallbacks = callbacks;
    }

    public void setProvisioningStatusCallbacks(MeshProvisioningStatusCallbacks callbacks) {
        provisioningCallbacks = callbacks;
    }

    public void setMeshStatusCallbacks(MeshStatusCallbacks callbacks) {
        statusCallbacks = callbacks;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public MeshNetwork getMeshNetwork() {
        return network;
    }

    /** The stored network, or a new one with this user's provisioner. */
    public void loadMeshNetwork() {
        String json = prefs.getString(KEY, null);
        try {
            network = json == null ? new MeshNetwork("Mesh Network") : MeshNetwork.fromJson(json);
            List<Provisioner> stored = store.provisionersDao().getProvisioners(network.getMeshUUID());
            if (!stored.isEmpty()) {
                network.provisioners.clear();
                network.provisioners.addAll(stored);
            }
        } catch (RuntimeException e) {
            handler.post(() -> managerCallbacks.onNetworkLoadFailed(e.getMessage()));
            return;
        }
        network.selectProvisioner(network.provisionerOf(userCode));
        save();
        MeshNetwork loaded = network;
        handler.post(() -> managerCallbacks.onNetworkLoaded(loaded));
    }

    public void resetMeshNetwork() {
        network = new MeshNetwork("Mesh Network");
        network.selectProvisioner(network.provisionerOf(userCode));
        save();
        MeshNetwork loaded = network;
        handler.post(() -> managerCallbacks.onNetworkLoaded(loaded));
    }

    public void clearMeshNetwork() {
        network = null;
        prefs.edit().remove(KEY).apply();
        store.provisionerDao().deleteAll();
    }

    public String exportMeshNetwork() {
        return network == null ? null : network.toJson();
    }

    /** The current network joined with the nodes and groups of {@code json}; adds this user's provisioner when asked. */
    public String exportMeshNetwork(String json, boolean generateProvisionerIfMissing, String userCode) {
        if (network == null) return null;
        MeshNetwork out = MeshNetwork.fromJson(network.toJson());
        if (json != null && !json.isEmpty()) join(out, MeshNetwork.fromJson(json));
        if (generateProvisionerIfMissing) out.provisionerOf(userCode);
        return out.toJson();
    }

    public void importMeshNetworkJson(String json) {
        try {
            MeshNetwork imported = MeshNetwork.fromJson(json);
            if (userCode != null) imported.selectProvisioner(imported.provisionerOf(userCode));
            network = imported;
            save();
            handler.post(() -> managerCallbacks.onNetworkImported(imported));
        } catch (RuntimeException e) {
            handler.post(() -> managerCallbacks.onNetworkImportFailed(String.valueOf(e.getMessage())));
        }
    }

    /** {@code second} with the provisioners, nodes and groups of {@code first} it lacks. */
    public String merge(String first, String second, boolean addProvisioners) {
        MeshNetwork base = MeshNetwork.fromJson(second);
        MeshNetwork other = MeshNetwork.fromJson(first);
        join(base, other);
        if (addProvisioners) {
            for (Provisioner p : other.provisioners) if (p.getUserCode() != null) base.provisionerOf(p.getUserCode());
        }
        return base.toJson();
    }

    private static void join(MeshNetwork into, MeshNetwork from) {
        for (ProvisionedMeshNode n : from.nodes) if (into.getNode(n.getUuid()) == null) into.nodes.add(n);
        for (Group g : from.groups) into.addGroup(g);
    }

    /** The mesh beacon (AD type 0x2B) of an advertisement, or null. */
    public byte[] getMeshBeaconData(byte[] advertisement) {
        for (int i = 0; advertisement != null && i + 1 < advertisement.length; ) {
            int len = advertisement[i] & 0xFF;
            if (len == 0 || i + len >= advertisement.length) break;
            if (advertisement[i + 1] == MESH_BEACON_AD) return Arrays.copyOfRange(advertisement, i + 2, i + 1 + len);
            i += len + 1;
        }
        return null;
    }

    /** An unprovisioned device beacon (type 0, UUID), or null for other beacons. */
    public MeshBeacon getMeshBeacon(byte[] beaconData) {
        // Only unprovisioned device beacons (type 0) are parsed here, and a secure network beacon
        // (type 1) gives null, unlike the library, which returns a secure network beacon object
        // for it.
        if (beaconData == null || beaconData.length < 17 || beaconData[0] != 0) return null;
        ByteBuffer b = ByteBuffer.wrap(beaconData, 1, 16);
        return new UnprovisionedBeacon(new UUID(b.getLong(), b.getLong()));
    }

    /** The device UUID in the provisioning service data. */
    public UUID getDeviceUuid(byte[] serviceData) {
        ByteBuffer b = ByteBuffer.wrap(serviceData, 0, 16);
        return new UUID(b.getLong(), b.getLong());
    }

    public boolean isAdvertisedWithNodeIdentity(byte[] serviceData) {
        return serviceData != null && serviceData.length == 17 && serviceData[0] == 1;
    }

    public boolean nodeIdentityMatches(ProvisionedMeshNode node, byte[] serviceData) {
        if (network == null || node == null || !isAdvertisedWithNodeIdentity(serviceData)) return false;
        byte[] random = Arrays.copyOfRange(serviceData, 9, 17);
        return Arrays.equals(SigLamp.nodeIdentity(network.getPrimaryNetworkKey().getKey(), node.getUnicastAddress(), random), serviceData);
    }

    public boolean isAdvertisingWithNetworkIdentity(byte[] serviceData) {
        return serviceData != null && serviceData.length == 9 && serviceData[0] == 0;
    }

    public boolean networkIdMatches(byte[] serviceData) {
        return network != null && isAdvertisingWithNetworkIdentity(serviceData)
                && Arrays.equals(SigLamp.networkId(network.getPrimaryNetworkKey().getKey()), Arrays.copyOfRange(serviceData, 1, 9));
    }

    /** Invites the device: an attached unprovisioned lamp answers with its capabilities. */
    public void identifyNode(UUID uuid, int attentionTimer) {
        UnprovisionedMeshNode node = new UnprovisionedMeshNode(uuid);
        // The invite PDU is reported as sent, but the capabilities do not come from a device's
        // reply: after ANSWER_MS they are made up from the attached SigLamp's element count, and a
        // UUID with no attached lamp or an already provisioned lamp gives onProvisioningFailed.
        managerCallbacks.sendProvisioningPdu(node, new byte[]{0x03, 0x00, (byte) attentionTimer});
        handler.post(() -> provisioningCallbacks.onProvisioningStateChanged(node, States.PROVISIONING_INVITE, null));
        SigLamp lamp = SigLamp.byUuid(uuid);
        handler.postDelayed(() -> {
            if (lamp == null || lamp.isProvisioned()) {
                provisioningCallbacks.onProvisioningFailed(node, States.PROVISIONING_FAILED, null);
                return;
            }
            node.setProvisioningCapabilities(new ProvisioningCapabilities((byte) lamp.elementCount(),
                    Collections.singletonList(AuthenticationOOBMethods.NO_OOB_AUTHENTICATION)));
            provisioningCallbacks.onProvisioningStateChanged(node, States.PROVISIONING_CAPABILITIES_RECEIVED,
                    new byte[]{0x03, 0x01, (byte) lamp.elementCount()});
        }, ANSWER_MS);
    }

    /** Gives the device the network key and the assigned address; it becomes a node of the network. */
    public void startProvisioning(UnprovisionedMeshNode node) {
        SigLamp lamp = SigLamp.byUuid(node.getDeviceUuid());
        managerCallbacks.sendProvisioningPdu(node, new byte[]{0x03, 0x02, 0, 0, 0, 0, 0});
        handler.post(() -> provisioningCallbacks.onProvisioningStateChanged(node, States.PROVISIONING_START, null));
        // The mesh provisioning protocol exchanges public keys, confirmation and random values
        // before the provisioning data. This stub skips all of that: after 2 * ANSWER_MS it hands
        // the lamp the primary network key and an address directly. An address set through
        // assignUnicastAddress is used once and then cleared to -1. Otherwise the lowest free
        // address in the selected provisioner's range is used.
        handler.postDelayed(() -> {
            int address = network.assignedUnicast >= 0 ? network.assignedUnicast
                    : network.nextAvailableUnicastAddress(node.getNumberOfElements(), network.getSelectedProvisioner());
            if (lamp == null || lamp.isProvisioned() || address < 0) {
                provisioningCallbacks.onProvisioningFailed(node, States.PROVISIONING_FAILED, null);
                return;
            }
            network.assignedUnicast = -1;
            lamp.provision(network.getPrimaryNetworkKey().getKey(), address);
            ProvisionedMeshNode provisioned = new ProvisionedMeshNode(
                    node.getDeviceUuid().toString().replace("-", "").toUpperCase(), network.getMeshUUID(), address);
            network.nodes.add(provisioned);
            save();
            provisioningCallbacks.onProvisioningStateChanged(node, States.PROVISIONING_DATA_SENT, null);
            managerCallbacks.onNetworkUpdated(network);
            provisioningCallbacks.onProvisioningCompleted(provisioned, States.PROVISIONING_COMPLETE, null);
        }, 2 * ANSWER_MS);
    }

    /** Sends the message to dst: makes its PDU, reports it, and hands it to the lamps it reaches. */
    public void createMeshPdu(int dst, MeshMessage message) {
        if (network == null) return;
        AccessMessage access = message.getMessage();
        Integer src = network.getProvisionerAddress();
        access.setSrc(src == null ? 0 : src);
        access.setDst(dst);
        // The sequence is an in-memory counter that restarts at 1 with each new MeshManagerApi and
        // is never saved, whereas the library keeps sequence numbers in the stored network.
        int seq = ++sequence;
        byte[] pdu = pdu(access.getSrc(), dst, seq, message.getAccessPayload());
        access.getNetworkLayerPdu().clear();
        access.getNetworkLayerPdu().put(0, pdu);
        access.getSqs().clear();
        access.getSqs().add(Integer.toHexString(seq));
        if (dst < 0x8000) pending.put(dst, message);
        managerCallbacks.onMeshPduCreated(dst, pdu);
        handler.post(() -> statusCallbacks.onMeshMessageProcessed(dst, message));
        byte[] key = network.getPrimaryNetworkKey().getKey();
        for (SigLamp lamp : SigLamp.attached()) {
            if (!lamp.inNetwork(key) || !lamp.isAddressedBy(dst)) continue;
            int from = lamp.unicast();
            for (byte[] answer : lamp.handle(message.getOpCode(), message.getParameters())) {
                byte[] reply = pdu(from, access.getSrc(), ++sequence, answer);
                handler.postDelayed(() -> handleNotifications(reply), ANSWER_MS);
            }
        }
    }

    public void handleNotifications(int mtu, byte[] pdu) {
        handleNotifications(pdu);
    }

    /** A PDU from the mesh (a lamp's answer, or one a gateway relayed): decoded and reported. */
    public void handleNotifications(byte[] pdu) {
        if (network == null || pdu == null || pdu.length < 9 || pdu[0] != 0) return;
        int src = (pdu[1] & 0xFF) << 8 | pdu[2] & 0xFF;
        int dst = (pdu[3] & 0xFF) << 8 | pdu[4] & 0xFF;
        int first = pdu[8] & 0xFF;
        int n = first >= 0xC0 ? 3 : first >= 0x80 ? 2 : 1;
        if (pdu.length < 8 + n) return;
        int opCode = 0;
        for (int i = 0; i < n; i++) opCode = opCode << 8 | pdu[8 + i] & 0xFF;
        AccessMessage access = new AccessMessage();
        access.setSrc(src);
        access.setDst(dst);
        access.setOpCode(opCode);
        access.setParameters(Arrays.copyOfRange(pdu, 8 + n, pdu.length));
        MeshMessage message = decode(access);
        if (message == null) {
            statusCallbacks.onUnknownPduReceived(src, access.getParameters());
            return;
        }
        apply(src, message);
        statusCallbacks.onMeshMessageReceived(src, message);
    }

    /** The stand-in hands each message over when it is created, so a finished write needs nothing more. */
    public void handleWriteCallbacks(int mtu, byte[] pdu) {
    }

    private MeshMessage decode(AccessMessage m) {
        switch (m.getOpCode()) {
            case 0x02: return new ConfigCompositionDataStatus(m);
            case 0x03: return new ProxyConfigFilterStatus(m);
            case 0x5E: return new SceneStatus(m);
            case 0x8003: return new ConfigAppKeyStatus(m);
            case 0x800E: return new ConfigDefaultTtlStatus(m);
            case 0x8014: return new ConfigProxyStatus(m);
            case 0x8019: return new ConfigModelPublicationStatus(m);
            case 0x801F: return new ConfigModelSubscriptionStatus(m);
            case 0x8025: return new ConfigNetworkTransmitStatus(m);
            case 0x8028: return new ConfigRelayStatus(m);
            case 0x803E: return new ConfigModelAppStatus(m);
            case 0x804A: return new ConfigNodeResetStatus(m);
            case 0x8204: return new GenericOnOffStatus(m);
            case 0x8208: return new GenericLevelStatus(m);
            case 0x8245: return new SceneRegisterStatus(m);
            default:
                // Any opcode of one or two bytes that is not listed above gives null and goes to
                // onUnknownPduReceived, while the library decodes many more status messages.
                // Three-byte opcodes are always treated as vendor messages.
                if (m.getOpCode() <= 0xFFFF) return null;
                int company = (m.getOpCode() >> 8 & 0xFF) | (m.getOpCode() & 0xFF) << 8;
                ProvisionedMeshNode node = network.getNode(m.getSrc());
                int modelId = 0;
                if (node != null) {
                    for (Element e : node.getElements().values()) {
                        for (MeshModel model : e.getMeshModels().values()) {
                            if (model instanceof VendorModel && ((VendorModel) model).getCompanyIdentifier() == company) modelId = model.getModelId();
                        }
                    }
                }
                return new VendorModelMessageStatus(m, modelId);
        }
    }

    /** What a node's answer tells the network about it. */
    private void apply(int src, MeshMessage message) {
        ProvisionedMeshNode node = network.getNode(src);
        if (node == null) return;
        byte[] p = message.getParameters();
        MeshMessage request = pending.get(node.getUnicastAddress());
        if (message instanceof ConfigCompositionDataStatus) {
            composition(node, p);
        } else if (message instanceof ConfigAppKeyStatus && ((ConfigAppKeyStatus) message).isSuccessful() && p.length >= 4) {
            int index = (p[2] & 0xFF) >> 4 | (p[3] & 0xFF) << 4;
            if (!containsKey(node.getAddedAppKeys(), index)) node.getAddedAppKeys().add(new NodeKey(index));
        } else if (message instanceof ConfigModelAppStatus && ((ConfigModelAppStatus) message).isSuccessful()) {
            ConfigModelAppStatus s = (ConfigModelAppStatus) message;
            MeshModel model = model(node, s.getElementAddress(), s.getModelIdentifier());
            int index = (p[3] & 0xFF) | (p[4] & 0xFF) << 8;
            if (model != null && !model.getBoundAppKeyIndexes().contains(index)) model.getBoundAppKeyIndexes().add(index);
        } else if (message instanceof ConfigModelSubscriptionStatus && ((ConfigModelSubscriptionStatus) message).isSuccessful()) {
            ConfigModelSubscriptionStatus s = (ConfigModelSubscriptionStatus) message;
            MeshModel model = model(node, s.getElementAddress(), s.getModelIdentifier());
            Integer address = (p[3] & 0xFF) | (p[4] & 0xFF) << 8;
            if (model != null) {
                model.getSubscribedAddresses().remove(address);
                if (request == null || request.getOpCode() != 0x801C) model.getSubscribedAddresses().add(address);
            }
        } else if (message instanceof ConfigNodeResetStatus) {
            network.deleteNode(node);
        } else {
            return;
        }
        save();
    }

    /** Page 0: header of 10 bytes after the page byte, then per element location, counts, models. */
    private static void composition(ProvisionedMeshNode node, byte[] p) {
        node.getElements().clear();
        int at = 11, address = node.getUnicastAddress();
        while (at + 4 <= p.length) {
            int sig = p[at + 2] & 0xFF, vendor = p[at + 3] & 0xFF;
            at += 4;
            Element element = new Element(address);
            for (int i = 0; i < sig && at + 2 <= p.length; i++, at += 2) {
                int id = (p[at] & 0xFF) | (p[at + 1] & 0xFF) << 8;
                element.getMeshModels().put(id, new MeshModel(id));
            }
            for (int i = 0; i < vendor && at + 4 <= p.length; i++, at += 4) {
                int company = (p[at] & 0xFF) | (p[at + 1] & 0xFF) << 8;
                int number = (p[at + 2] & 0xFF) | (p[at + 3] & 0xFF) << 8;
                VendorModel model = new VendorModel(company, company << 16 | number);
                element.getMeshModels().put(model.getModelId(), model);
            }
            node.getElements().put(address++, element);
        }
    }

    private static MeshModel model(ProvisionedMeshNode node, int elementAddress, int modelId) {
        Element e = node.getElements().get(elementAddress);
        return e == null ? null : e.getMeshModels().get(modelId);
    }

    private static boolean containsKey(List<NodeKey> keys, int index) {
        for (NodeKey k : keys) if (k.getIndex() == index) return true;
        return false;
    }

    private static byte[] pdu(int src, int dst, int seq, byte[] accessPayload) {
        return ByteBuffer.allocate(8 + accessPayload.length).put((byte) 0).putShort((short) src).putShort((short) dst)
                .put((byte) (seq >> 16)).put((byte) (seq >> 8)).put((byte) seq).put(accessPayload).array();
    }

    private void save() {
        if (network == null) return;
        prefs.edit().putString(KEY, network.toJson()).apply();
        store.provisionersDao().insert(network.provisioners);
    }
}
