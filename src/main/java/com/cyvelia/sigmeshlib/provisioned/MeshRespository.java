/*
 * Connects the app to a Bluetooth mesh network through a single shared instance that owns the mesh
 * API and the BLE GATT manager and registers itself as the callback target for both. It loads or
 * imports a network and keeps a filtered list of nodes. It also handles the reconnect that follows
 * provisioning: after a node is provisioned it disconnects, scans for that node's proxy
 * advertisement, reconnects, and then runs a setup chain of composition data, default TTL, network
 * transmit and app key add, each step started by the previous step's status message. Outgoing mesh
 * PDUs are also turned into gateway JSON for SigMeshCallback, and JSON reports coming back from a
 * gateway are turned into local messages. Most state lives in plain fields that the library
 * callbacks and the delayed main-thread runnables share.
 */
package com.cyvelia.sigmeshlib.provisioned;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.WarpSingle;
import com.cyvelia.sigmeshlib.bean.MeshIotParam;
import com.cyvelia.sigmeshlib.bean.MeshIotParam2;
import com.cyvelia.sigmeshlib.bean.MeshIotParam2Deserializer;
import com.cyvelia.sigmeshlib.ble.BleMeshManager;
import com.cyvelia.sigmeshlib.ble.BleMeshManagerCallbacks;
import com.cyvelia.sigmeshlib.model.MeshNetworkLiveData;
import com.cyvelia.sigmeshlib.model.ProvisioningStatusLiveData;
import com.cyvelia.sigmeshlib.model.TransactionStatus;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.cyvelia.sigmeshlib.utils.ProvisionerStates;
import com.cyvelia.sigmeshlib.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.log.LogSession;
import no.nordicsemi.android.log.Logger;
import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.Group;
import no.nordicsemi.android.mesh.MeshManagerApi;
import no.nordicsemi.android.mesh.MeshManagerCallbacks;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.MeshProvisioningStatusCallbacks;
import no.nordicsemi.android.mesh.MeshStatusCallbacks;
import no.nordicsemi.android.mesh.NetworkKey;
import no.nordicsemi.android.mesh.NodeKey;
import no.nordicsemi.android.mesh.Provisioner;
import no.nordicsemi.android.mesh.UnprovisionedBeacon;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningState;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.AccessMessage;
import no.nordicsemi.android.mesh.transport.ConfigAppKeyAdd;
import no.nordicsemi.android.mesh.transport.ConfigAppKeyStatus;
import no.nordicsemi.android.mesh.transport.ConfigCompositionDataGet;
import no.nordicsemi.android.mesh.transport.ConfigDefaultTtlGet;
import no.nordicsemi.android.mesh.transport.ConfigDefaultTtlStatus;
import no.nordicsemi.android.mesh.transport.ConfigModelAppStatus;
import no.nordicsemi.android.mesh.transport.ConfigModelPublicationStatus;
import no.nordicsemi.android.mesh.transport.ConfigModelSubscriptionStatus;
import no.nordicsemi.android.mesh.transport.ConfigNetworkTransmitSet;
import no.nordicsemi.android.mesh.transport.ConfigNetworkTransmitStatus;
import no.nordicsemi.android.mesh.transport.ConfigNodeResetStatus;
import no.nordicsemi.android.mesh.transport.ConfigProxyStatus;
import no.nordicsemi.android.mesh.transport.ConfigRelayStatus;
import no.nordicsemi.android.mesh.transport.ControlMessage;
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
import no.nordicsemi.android.mesh.utils.MeshAddress;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class MeshRespository {

    private static final String TAG = "MeshRespository";
    /**
     * Compared in loadNetwork against the network's selected provisioner; if no provisioner is
     * selected for this code, the first provisioner in the network is selected instead.
     */
    public String mUsercode;
    private Context mContext;
    private Uri uri;
    private MeshNetwork mMeshNetwork;

    //Provisioning-----------------------
    private UnprovisionedMeshNode mUnprovisionedMeshNode;
    /**
     * Every setup and provisioning stage ends up here as a ProvisionerStates value, and
     * setSigMeshCallback passes the app callback on to it so that stage changes reach the app.
     */
    private ProvisioningStatusLiveData mProvisioningStateLiveData = new ProvisioningStatusLiveData();

    //cache data
    private ProvisionedMeshNode mProvisionedMeshNode;
    /**
     * Selection caches filled by configuration and status replies in onMeshMessageReceived,
     * usually the element keyed by the message's source address and a model inside it.
     */
    Element mSelectedElement;
    MeshModel mSelectedModel;
    /**
     * Holds network details (such as the selected app key read during node setup) and is refreshed
     * after every received mesh message.
     */
    MeshNetworkLiveData mMeshNetworkLiveData = new MeshNetworkLiveData();


    /**
     * Attention timer value passed to identifyNode so the unprovisioned device makes itself
     * noticeable.
     */
    private static final int ATTENTION_TIMER = 5;
    /**
     * Bound to the main looper, so every delayed step (reconnect, setup messages, scan timeout)
     * runs on the UI thread in the order it was posted.
     */
    private final android.os.Handler mHandler;

    /**
     * Passed as the second argument to every VendorModelMessageStatus built from gateway JSON in
     * sendMeshMessage and parsingGatewayIotData.
     */
    public static final int messageMark = 0xffff;

    private MeshManagerApi mMeshManagerApi;
    private BleMeshManager mBleMeshManager;
    private boolean mIsScanning;
    private boolean mIsReconnectingFlag;
    /**
     * Set only by onProvisioningCompleted, so the scan started after provisioning gets one
     * automatic restart when it times out.
     */
    private boolean firstScan;
    /**
     * Used as a field rather than a fresh lambda so that clearProvisioningLiveData can cancel a
     * pending reconnect with removeCallbacks.
     */
    private final Runnable mReconnectRunnable = this::startScan;
    /**
     * Fires 15 s after startScan unless stopScan removed it first. On the first timeout after
     * provisioning it stops the scan and starts a new one 200 ms later, so the search can last
     * about 30 s in all; on the second it stops for good and clears mIsReconnecting.
     */
    private final Runnable mScannerTimeout = () -> {
        Log.e(TAG, "mScannerTimeout: ");
        if (firstScan) {
            firstScan = false;
            stopScan();
            new Handler().postDelayed(() -> {
                startScan();
            }, 200);
        } else {
            this.stopScan();
            mIsReconnecting = false;
        }
    };
    /**
     * True while the node just provisioned is being reconnected and configured. Each setup branch
     * in the status callbacks checks it, and it is cleared when the chain ends, on any disconnect,
     * and in clearProvisioningLiveData.
     */
    private boolean mSetupProvisionedNode;
    private boolean mDebug = true;
    /**
     * Progress flags for the setup chain, each set when its status arrives; connect resets all of
     * them before a new connection.
     */
    private boolean mIsCompositionDataReceived;
    private boolean mIsDefaultTtlReceived;
    private boolean mIsAppKeyAddCompleted;
    private boolean mIsNetworkRetransmitSetCompleted;


    /**
     * Holds either the error text of a failed load or import, or the mesh name after a successful
     * import.
     */
    String mNetworkImportState;
    String mConnectionState;


    /**
     * The node exposed by getSelectedMeshNode; loadNetwork replaces it with the network's current
     * instance for the same UUID, and a node reset status clears it.
     */
    ProvisionedMeshNode mExtendedMeshNode;
    Group mSelectedGroupLiveData;
    ApplicationKey mSelectedAppKey;
    NetworkKey mSelectedNetKey;
    Provisioner mSelectedProvisioner;


    List<Group> mGroups;
    /**
     * Created once and only cleared and refilled by loadNodes, so a list returned earlier by
     * getNodes shows later reloads.
     */
    List<ProvisionedMeshNode> mProvisionedNodes = new ArrayList<>();
    /**
     * Set from a proxy filter status or composition data and cleared on every disconnect; when it
     * is non-null at a normal disconnect, the network's proxy filter is dropped.
     */
    Integer mConnectedProxyAddress;

    /**
     * Last status message handled; the end of onMeshMessageReceived always overwrites it with the
     * incoming message before passing it to the app.
     */
    MeshMessage mMeshMessageLiveData;
    /**
     * Set on every provisioning state change and failure, cleared on completion and in
     * clearProvisioningLiveData.
     */
    UnprovisionedMeshNode mUnprovisionedMeshNodeLiveData;
    /**
     * The node that the delayed composition data request in onDeviceReady is addressed to, so it
     * has to be set before the reconnected proxy becomes ready.
     */
    ProvisionedMeshNode mProvisionedMeshNodeLiveData;
    TransactionStatus mTransactionStatus;

    /**
     * {@link #mIsConnectedToProxy} returns true if connected to proxy
     */
    boolean mIsConnectedToProxy;

    /**
     * {@link #mIsProvisioningComplete} returns true if the provisioning process completes successfully
     */
    boolean mIsProvisioningComplete;

    /**
     * {@link #mOnDeviceReady} returns true if the device is ready
     */
    boolean mOnDeviceReady;

    /**
     * {@link #mIsConnected} returns true if BLE connect
     */
    boolean mIsConnected;

    /**
     * {@link #mIsReconnecting} returns true if auto reconnection is set for a device
     */
    boolean mIsReconnecting;
    /**
     * Most callbacks call this without a null check (sendMeshData is the exception), so
     * setSigMeshCallback needs to run before the network is loaded or a device is connected.
     */
    SigMeshCallback mSigMeshCallback;


    public String getUsercode() {
        return mUsercode;
    }

    public void setUsercode(String usercode) {
        this.mUsercode = usercode;
    }

    /**
     * Asynchronous: the result comes back through onNetworkLoaded, which runs loadNetwork and then
     * initFinish, or through onNetworkLoadFailed.
     */
    public void loadMesh() {
        mMeshManagerApi.loadMeshNetwork();
    }

    /**
     * The provisioning live data gets the same callback, so stage updates and messages go to one
     * listener.
     */
    public void setSigMeshCallback(SigMeshCallback sigMeshCallback) {
        this.mSigMeshCallback = sigMeshCallback;
        mProvisioningStateLiveData.setSigMeshCallback(sigMeshCallback);
    }

    private static MeshRespository mMeshRespository;

    /**
     * Lazily creates the shared instance with a double null check, so concurrent first calls take
     * the class lock and only one instance is built.
     */
    public static MeshRespository getInstance() {
        if (mMeshRespository == null) {
            synchronized (MeshRespository.class) {
                if (mMeshRespository == null) {
                    mMeshRespository = new MeshRespository();
                }
            }
        }
        return mMeshRespository;
    }


    /**
     * Takes its context from SigMeshManager.mContext, which must therefore be set before the first
     * getInstance. The callback objects are field initializers, so they already exist when this
     * body registers them with the API and the GATT manager.
     */
    private MeshRespository() {
        mContext = SigMeshManager.mContext;
        mMeshManagerApi = WarpSingle.getInstance(mContext).getMeshManagerApi();
        mMeshManagerApi.setMeshManagerCallbacks(mMeshManagerCallbacks);
        mMeshManagerApi.setProvisioningStatusCallbacks(mMeshProvisioningStatusCallbacks);
        mMeshManagerApi.setMeshStatusCallbacks(mMeshStatusCallbacks);
        mBleMeshManager = WarpSingle.getInstance(mContext).getBleMeshManager();
        mBleMeshManager.setGattCallbacks(mBleMeshManagerCallbacks);
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * 节点配网成功
     *
     * @param node
     */
    private void onProvisioningCompleted(ProvisionedMeshNode node) {
        // Starts the reconnect half of provisioning: the provisioning link is dropped and the new
        // node is then searched for again as a proxy.
        Log.e(TAG, "onProvisioningCompleted");
        mIsProvisioningComplete = true;
        mProvisionedMeshNode = node;
        //断开连接并重连到配网的设备，节点设置
        this.mIsReconnecting = true;
        // The connection to the unprovisioned device ends here; the node must be found again by
        // scanning for its node identity advertisement.
        mBleMeshManager.disconnect().enqueue();
        loadNodes();
        mHandler.post(() -> mConnectionState = "Scanning for provisioned node");
        // Allows one scan restart in mScannerTimeout for this search only.
        firstScan = true;
        // Waits 500 ms after queuing the disconnect before scanning for the provisioned node.
        mHandler.postDelayed(mReconnectRunnable, 500);
    }


    /**
     * 连接设备
     *
     * @param device
     */
    public void connect(final ExtendedBluetoothDevice device) {
        //Reset features and node state to default state
        mIsProvisioningComplete = false;
        // Each new connection starts the setup chain from the beginning.
        mIsCompositionDataReceived = false;
        mIsDefaultTtlReceived = false;
        mIsAppKeyAddCompleted = false;
        mIsNetworkRetransmitSetCompleted = false;
        if (mDebug)
            Log.e(TAG, "connect: " + device.getAddress());

        // Each connection gets its own log session named after the device address and name,
        // attached before connecting.
        final LogSession logSession = Logger.newSession(mContext, null, device.getAddress(), device.getName());
        mBleMeshManager.setLogger(logSession);
        // Tries up to three more times, 200 ms apart, before the connection request fails.
        mBleMeshManager.connect(device.getDevice()).retry(3, 200).enqueue();
    }


    //导入、添加mesh网络
    private void loadNetwork(final MeshNetwork network) {
        Log.e(TAG, "loadNetwork: ");
        // Stored even when null; the null check only guards the loading steps below.
        mMeshNetwork = network;
        if (network != null) {
            // With no provisioner selected for mUsercode, the first provisioner in the list is
            // marked last-selected and made the selected one, so loadNodes and onDeviceReady can
            // read the selected provisioner. A network with no provisioners would fail at get(0).
            if (!network.isProvisionerSelected(mUsercode)) {
                final List<Provisioner> provisioners = network.getProvisioners();
                final Provisioner selectedProvisioner = provisioners.get(0);
                selectedProvisioner.setLastSelected(true);
                mMeshNetwork.selectProvisioner(selectedProvisioner);
            }
            mMeshNetworkLiveData.loadNetworkInformation(network);
            loadNodes();

            // Swaps the cached selected node for the network's own instance with the same UUID, so
            // the selection keeps pointing at the current data after an update.
            final ProvisionedMeshNode node = getSelectedMeshNode();
            if (node != null) {
                //Refresh the mesh Node instance with the current state from mesh network
                mExtendedMeshNode = mMeshNetwork.getNode(node.getUuid());
            }
        }
    }


    private void loadNodes() {
        if (mDebug) Log.e(TAG, "loadNodes: ");
        // Builds the list in a new collection and leaves out the node whose UUID matches the
        // selected provisioner's UUID, compared case-insensitively, which keeps the phone's own
        // node out of the node list.
        final List<ProvisionedMeshNode> nodes = new ArrayList<>();
        for (final ProvisionedMeshNode node : mMeshNetwork.getNodes()) {
            if (!node.getUuid().equalsIgnoreCase(mMeshNetwork.getSelectedProvisioner().getProvisionerUuid())) {
                nodes.add(node);
            }
        }

        // Refills the shared list in place instead of replacing it, so every holder of the
        // getNodes result sees the change.
        mProvisionedNodes.clear();
        mProvisionedNodes.addAll(nodes);
    }

    public ProvisionedMeshNode getSelectedMeshNode() {
        return mExtendedMeshNode;
    }

    private void clearExtendedMeshNode() {
        if (mExtendedMeshNode != null) {
            mExtendedMeshNode = null;
        }
    }

    public void identifyNode(final ExtendedBluetoothDevice device) {
        // The beacon cast assumes any beacon on this device is an unprovisioned beacon.
        final UnprovisionedBeacon provisioningBeacon = (UnprovisionedBeacon) device.getBeacon();
        if (provisioningBeacon != null) {
            mMeshManagerApi.identifyNode(provisioningBeacon.getUuid(), ATTENTION_TIMER);
        } else {
            //Without a beacon, take the device UUID from the provisioning service data
            final byte[] advertisementData = Utils.getServiceData(device.getScanResult(), BleMeshManager.MESH_PROVISIONING_UUID);
            // Without a beacon or provisioning service data, identifyNode does nothing and reports
            // nothing.
            if (advertisementData != null) {
                final UUID uuid = mMeshManagerApi.getDeviceUuid(advertisementData);
                mMeshManagerApi.identifyNode(uuid, ATTENTION_TIMER);
            }
        }
    }
    //region Scanning

    private void startScan() {
        Log.e(TAG, "startScan: ");
        // A second call while scanning returns at once, so the scan callback is never registered
        // twice.
        if (mIsScanning)
            return;
        mIsScanning = true;

        // Low-latency mode with no report delay delivers each result to onScanResult at once;
        // hardware filtering is turned off, so the proxy UUID filter below is applied in software.
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .setUseHardwareFilteringIfSupported(false)
                .build();

        final List<ScanFilter> filters = new ArrayList<>();
        // Only devices advertising the mesh proxy service are reported, because a provisioned node
        // comes back as a proxy.
        filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BleMeshManager.MESH_PROXY_UUID)).build());
        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        scanner.startScan(filters, settings, scanCallback);
        Log.e(TAG, "Scan started");
        // Arms the 15 s timeout; stopScan is the only place that removes it.
        mHandler.postDelayed(mScannerTimeout, 15000);
    }

    private void stopScan() {
        Log.e(TAG, "stopScan: ");
        // Removes the timeout first, so a scan stopped after finding the node does not trigger the
        // timeout's restart or its reset of mIsReconnecting.
        mHandler.removeCallbacks(mScannerTimeout);
        BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        mIsScanning = false;
    }

    //region Scan Callbacks

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
            // Acts only on node identity advertisements whose identity matches
            // mProvisionedMeshNode, so other proxies and network ID advertisements are ignored and
            // the scan keeps running until a match or the timeout.
            if (result.getScanRecord() != null) {
                final byte[] serviceData = Utils.getServiceData(result, BleMeshManager.MESH_PROXY_UUID);
                Log.e(TAG, "scanCallback onScanResult ,Address：" + result.getDevice().getAddress() + " ,ServiceData:" + Arrays.toString(serviceData));
                if (serviceData != null) {
                    if (mMeshManagerApi.isAdvertisedWithNodeIdentity(serviceData)) {
                        final ProvisionedMeshNode node = mProvisionedMeshNode;
                        if (mMeshManagerApi.nodeIdentityMatches(node, serviceData)) {
                            stopScan();
                            mConnectionState = "Provisioned node found";
                            onProvisionedDeviceFound(node, new ExtendedBluetoothDevice(result, BleMeshManager.MESH_PROXY_UUID));
                        }
                    }
                }
            }
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
        }

        @Override
        public void onScanFailed(final int errorCode) {
        }
    };

    private void onProvisionedDeviceFound(final ProvisionedMeshNode node, ExtendedBluetoothDevice bluetoothDevice) {
        Log.e(TAG, "onProvisionedDeviceFound: ");
        // Marks the setup chain as active and the coming disconnect/connect as a reconnect, then
        // connects 500 ms later.
        mSetupProvisionedNode = true;
        mProvisionedMeshNode = node;
        mIsReconnectingFlag = true;
        mHandler.postDelayed(() -> {
            connectToProxy(bluetoothDevice);
        }, 500);
    }

    private void connectToProxy(ExtendedBluetoothDevice bluetoothDevice) {
        Log.e(TAG, "connectToProxy: ");
        // The connected flag is set as soon as the connect request is queued, before the GATT link
        // exists.
        mIsConnected = true;
        mConnectionState = "Connecting....";
        mBleMeshManager.connect(bluetoothDevice.getDevice()).retry(3, 200).enqueue();
    }


    private void updateSelectedGroup() {
        Log.e(TAG, "updateSelectedGroup: ");
        if (mSelectedGroupLiveData != null) {
            // Fetches the selected group again by its address from the current network, so the
            // selection reflects group changes after an update.
            final Group group = mMeshNetwork.getGroup(mSelectedGroupLiveData.getAddress());

            this.mSelectedGroupLiveData = group;
        }
    }

    private boolean updateNode(ProvisionedMeshNode node) {
        Log.e(TAG, "updateNode: ");
        // Accepts the node only when its unicast address equals that of mProvisionedMeshNode, and
        // then updates both the cached and the selected node. Most status branches do their
        // element and model lookups only when this returns true, so replies from other nodes
        // change nothing.
        if (mProvisionedMeshNode != null && mProvisionedMeshNode.getUnicastAddress() == node.getUnicastAddress()) {
            mProvisionedMeshNode = node;
            this.mExtendedMeshNode = node;
            return true;
        }
        return false;
    }

    public void setSelectedMeshNode(ProvisionedMeshNode selectedMeshNode) {
        Log.e(TAG, "setSelectedMeshNode: ");
        // Sets both the cached node and the selected node, so getSelectedMeshNode and the
        // updateNode address check follow the same node from now on.
        mProvisionedMeshNode = selectedMeshNode;
        mExtendedMeshNode = selectedMeshNode;
    }


    public MeshManagerApi getMeshManagerApi() {
        Log.e(TAG, "getMeshManagerApi: ");
        return mMeshManagerApi;
    }


    public UnprovisionedMeshNode getUnprovisionedMeshNode() {
        Log.e(TAG, "getUnprovisionedMeshNode: " + mUnprovisionedMeshNodeLiveData);
        return mUnprovisionedMeshNodeLiveData;
    }

    public MeshNetworkLiveData getMeshNetworkLiveData() {
        Log.e(TAG, "getMeshNetworkLiveData: ");
        return mMeshNetworkLiveData;
    }

    public boolean isProvisioningComplete() {
        Log.e(TAG, "isProvisioningComplete: " + mIsProvisioningComplete);
        return mIsProvisioningComplete;
    }


    public void disconnect(int mark) {
        // The mark is only logged; resetMeshNetwork passes 4 and clearMeshNetwork passes 5.
        Log.e(TAG, "disconnect: mark：" + mark);
        clearProvisioningLiveData();
        mIsProvisioningComplete = false;
        mBleMeshManager.disconnect().enqueue();
    }

    public void clearProvisioningLiveData() {
        Log.e(TAG, "clearProvisioningLiveData: ");
        // Stops any running scan and cancels a queued reconnect, so no late timer restarts the
        // provisioning flow after this.
        stopScan();
        mHandler.removeCallbacks(mReconnectRunnable);
        mSetupProvisionedNode = false;
        mIsReconnectingFlag = false;
        this.mUnprovisionedMeshNodeLiveData = null;
        this.mProvisionedMeshNodeLiveData = null;
    }

    public BleMeshManager getBleMeshManager() {
        Log.e(TAG, "getBleMeshManager: ");
        return mBleMeshManager;
    }

    public MeshMessage getMeshMessageLiveData() {
        Log.e(TAG, "getMeshMessageLiveData: ");
        return mMeshMessageLiveData;
    }


    public List<ProvisionedMeshNode> getNodes() {
        Log.e(TAG, "getNodes: " + mProvisionedNodes.size());
        // Returns the shared list itself, not a copy.
        return mProvisionedNodes;
    }


    public boolean isConnectedToProxy() {
        // The GATT manager's live connection state wins whenever the manager exists; the flag is
        // returned only if it does not.
        Log.e(TAG, "isConnectedToProxy: " + mIsConnectedToProxy + "    mBleMeshManager.isConnected()" + mBleMeshManager.isConnected());
        if (mBleMeshManager != null) {
            return mBleMeshManager.isConnected();
        }
        return mIsConnectedToProxy;
    }


    public void setSelectedElement(Element element) {
        Log.e(TAG, "setSelectedElement: ");
        mSelectedElement = element;
    }

    public void setSelectedModel(MeshModel model) {
        Log.e(TAG, "setSelectedModel: ");
        mSelectedModel = model;
    }

    public Element getSelectedElement() {
        Log.e(TAG, "getSelectedElement: ");
        return mSelectedElement;
    }

    public MeshModel getSelectedModel() {
        Log.e(TAG, "getSelectedModel: ");
        return mSelectedModel;
    }


    public void setSelectedGroup(int address) {
        Log.e(TAG, "setSelectedGroup: " + address);
        // An address with no matching group leaves the previous selection unchanged.
        final Group group = mMeshNetwork.getGroup(address);
        if (group != null) {
            this.mSelectedGroupLiveData = group;
        }
    }


    public Group getSelectedGroup() {
        Log.e(TAG, "getSelectedGroup: ");
        return mSelectedGroupLiveData;
    }

    public void setUnprovisionedMeshNodeLiveData(UnprovisionedMeshNode unprovisionedMeshNodeLiveData) {
        this.mUnprovisionedMeshNodeLiveData = unprovisionedMeshNodeLiveData;
    }

    //重置网络
    void resetMeshNetwork() {
        // Drops the link and clears scan and setup state before the API resets the network.
        disconnect(4);
        mMeshManagerApi.resetMeshNetwork();
    }

    //删除网络
    public void clearMeshNetwork() {
        disconnect(5);
        mMeshManagerApi.clearMeshNetwork();
    }


    public void sendMeshMessage(String string) {
        // The msg part is nested as outer key, then inner key, then sequence key, then a base64
        // PDU; each PDU is fed back into the mesh API as if it had arrived over GATT. The status
        // part builds a message directly for the app.
        MeshIotParam iotParam = gson.fromJson(string, MeshIotParam.class);

        if (iotParam.msg != null) {
            for (Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, String>>> stringLinkedHashMapEntry : iotParam.msg.entrySet()) {
                LinkedHashMap<String, LinkedHashMap<String, String>> addrMap = stringLinkedHashMapEntry.getValue();
                for (Map.Entry<String, LinkedHashMap<String, String>> stringLinkedHashMapEntry2 : addrMap.entrySet()) {
                    LinkedHashMap<String, String> sivMap = stringLinkedHashMapEntry2.getValue();
                    for (Map.Entry<String, String> stringStringEntry : sivMap.entrySet()) {
                        byte[] decodePdu = Utils.base64Decode(stringStringEntry.getValue());
                        // Rebuilds the original PDU by putting a zero byte back in front of the
                        // decoded data, reversing the first-byte removal done in
                        // onMeshMessageProcessed; for example, 10 decoded bytes become an 11-byte
                        // PDU starting with 0.
                        byte[] pdu = new byte[decodePdu.length + 1];
                        System.arraycopy(decodePdu, 0, pdu, 1, decodePdu.length);
                        pdu[0] = 0;
                        Log.e(TAG, "sendMeshMessage decode length: " + decodePdu.length + "  decode:" + Arrays.toString(decodePdu));
                        mMeshManagerApi.handleNotifications(pdu);

                    }
                }
            }

        }

        if (iotParam.status != null) {

            // Each status key is a hex source address and each value is a base64 parameter block.
            // Every entry becomes an access message with opcode 0x11 and goes straight to the app
            // callback without entering the mesh API, so no node lookup or state update takes
            // place.
            for (Map.Entry<String, String> stringStringEntry : iotParam.status.entrySet()) {
                String dest = stringStringEntry.getKey();
                String payload = stringStringEntry.getValue();
                byte[] decodePdu = Utils.base64Decode(payload);

                AccessMessage message = new AccessMessage();
                // The key is read as base 16, so "00A1" becomes source address 161; a key that is
                // not hex throws NumberFormatException and stops the loop.
                message.setSrc(Integer.parseInt(dest, 16));

                //解析这条状态消息
                message.setOpCode(0x11);
                message.setParameters(decodePdu);
                Log.e(TAG, "sendMeshMessage: " + Arrays.toString(decodePdu));
                mSigMeshCallback.onMeshMessageReceived(new VendorModelMessageStatus(message, messageMark));
            }
        }
    }

    /**
     * 解析网关上报的数据，一条回复中可包含多个opcode对应的参数
     */
    public void parsingGatewayIotData(String string) {
        // Builds its own Gson with the MeshIotParam2 deserializer, because the message tree here
        // is one level deeper than the one the shared gson parses.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(MeshIotParam2.class, new MeshIotParam2Deserializer())
                .create();
        MeshIotParam2 iotParam = gson.fromJson(string, MeshIotParam2.class);

        if (iotParam.msg != null) {

            // Structure walked: msg, then an ignored outer key, then a hex destination (used as
            // the source), then a sequence key, then a hex opcode key, then base64 parameters.
            // Each opcode entry becomes its own VendorModelMessageStatus, so a single report can
            // deliver several messages.
            for (Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>> stringLinkedHashMapEntry : iotParam.msg.entrySet()) {

                LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> addrMap = stringLinkedHashMapEntry.getValue();
                for (Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, String>>> stringLinkedHashMapEntry1 : addrMap.entrySet()) {
                    String dest = stringLinkedHashMapEntry1.getKey();
                    LinkedHashMap<String, LinkedHashMap<String, String>> sivMap = stringLinkedHashMapEntry1.getValue();
                    for (Map.Entry<String, LinkedHashMap<String, String>> stringLinkedHashMapEntry2 : sivMap.entrySet()) {
                        LinkedHashMap<String, String> opCodeMsg = stringLinkedHashMapEntry2.getValue();
                        for (Map.Entry<String, String> stringStringEntry : opCodeMsg.entrySet()) {
                            byte[] decodePdu = Utils.base64Decode(stringStringEntry.getValue());

                            AccessMessage message = new AccessMessage();
                            // The opcode key is read as hex and 0xc0 is subtracted, for example
                            // "c5" gives 197 - 192 = 5, which reverses the 0xc0 added in
                            // getGatewayJosn.
                            message.setSrc(Integer.parseInt(dest, 16));

                            //解析这条状态消息
                            message.setOpCode(Integer.parseInt(stringStringEntry.getKey(), 16) - 0xc0);
                            message.setParameters(decodePdu);
                            Log.e(TAG, "parsingGatewayIotdata: decode:" + Arrays.toString(decodePdu) + " ,opCode:" + Integer.parseInt(stringStringEntry.getKey(), 16) + " ," +
                                    "addr:" + Integer.parseInt(dest, 16));
                            mSigMeshCallback.onMeshMessageReceived(new VendorModelMessageStatus(message, messageMark));

                        }
                    }
                }
            }

        }
        if (iotParam.status != null) {

            // Handled the same way as the status part of sendMeshMessage: fixed opcode 0x11,
            // source taken from the hex key, delivered straight to the app.
            for (Map.Entry<String, String> stringStringEntry : iotParam.status.entrySet()) {
                String dest = stringStringEntry.getKey();
                String payload = stringStringEntry.getValue();
                byte[] decodePdu = Utils.base64Decode(payload);
                AccessMessage message = new AccessMessage();
                message.setSrc(Integer.parseInt(dest, 16));

                //解析这条状态消息
                message.setOpCode(0x11);
                message.setParameters(decodePdu);
                Log.e(TAG, "sendMeshMessage: " + Arrays.toString(decodePdu));
                mSigMeshCallback.onMeshMessageReceived(new VendorModelMessageStatus(message, messageMark));
            }

        }
    }

    /**
     * Passes the merge of two serialized networks straight to the mesh API.
     */
    public String merge(String first, String second, boolean flag) {
        return mMeshManagerApi.merge(first, second, flag);
    }


    /**
     * HTML escaping is turned off so that '=' padding in base64 strings is written as is in the
     * JSON and not as a unicode escape.
     */
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    //region Manager Callbacks
    MeshManagerCallbacks mMeshManagerCallbacks = new MeshManagerCallbacks() {

        // Holds the last network given to onNetworkUpdated.
        public MeshNetwork updatedMeshNetwork;

        @Override
        public void onNetworkLoaded(MeshNetwork meshNetwork) {
            if (mDebug)
                Log.e(TAG, "onNetworkLoaded: " + meshNetwork.getMeshName() + " " + meshNetwork.getMeshUUID() + " " + meshNetwork.getAppKeys() + " " + meshNetwork.getPrimaryNetworkKey());
            // A failure while loading the network or in initFinish is caught and only printed, so
            // initFinish is skipped when loadNetwork throws.
            try {
                loadNetwork(meshNetwork);
                mSigMeshCallback.initFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNetworkUpdated(MeshNetwork meshNetwork) {
            Log.e(TAG, "onNetworkUpdated_: " + meshNetwork);
            synchronized (this) {
                // The library passes the same MeshNetwork instance on every update, so each call
                // reloads nodes and the group. The lock is the callbacks object itself.
                updatedMeshNetwork = meshNetwork;
                if (mDebug) Log.e(TAG, "onNetworkUpdated: " + meshNetwork);
                loadNetwork(meshNetwork);
                updateSelectedGroup();
            }
        }

        @Override
        public void onNetworkLoadFailed(String error) {
            if (mDebug) Log.e(TAG, "onNetworkLoadFailed: " + error);
            // Only records the error; the app callback is not told about a failed load.
            mNetworkImportState = error;
        }

        @Override
        public void onNetworkImported(MeshNetwork meshNetwork) {
            if (mDebug) Log.e(TAG, "onNetworkImported: " + meshNetwork);
            // Loads the imported network before importFinish, so the app sees nodes that are
            // already updated.
            loadNetwork(meshNetwork);
            mNetworkImportState = meshNetwork.getMeshName();
            mSigMeshCallback.importFinish();
        }

        @Override
        public void onNetworkImportFailed(String error) {
            if (mDebug) Log.e(TAG, "onNetworkImportFailed: " + error);
            mNetworkImportState = error;
            mSigMeshCallback.importFailed(error);
        }

        @Override
        public void sendProvisioningPdu(UnprovisionedMeshNode meshNode, byte[] pdu) {
            //Send provisioning pdu over the air
            Log.e(TAG, "sendPdu sendProvisioningPdu: UnprovisionedMeshNode __pdu:" + Arrays.toString(pdu));
            // Provisioning PDUs go out over the current GATT connection to the unprovisioned
            // device.
            mBleMeshManager.sendPdu(pdu);
        }

        @Override
        public void onMeshPduCreated(int i, byte[] pdu) {
            // mesh pdu created, send over the air using proxy, standard gatt write to proxy characteristic
            Log.e(TAG, "sendPdu onMeshPduCreated: " + i + "_pdu:" + pdu.length + "  pdu:" + Arrays.toString(pdu));
            // All outgoing mesh PDUs, setup messages included, are written through the GATT
            // manager; onDataSent later reports each write back to the API.
            mBleMeshManager.sendPdu(pdu);
        }

        @Override
        public int getMtu() {
            // return mtu to be used
            if (mDebug)
                Log.e(TAG, "getMtu: " + mBleMeshManager.getMaximumPacketSize());
            // The API segments PDUs to this size, so it has to match the connected link's packet
            // size.
            return mBleMeshManager.getMaximumPacketSize();
        }
    };

    MeshStatusCallbacks mMeshStatusCallbacks = new MeshStatusCallbacks() {
        @Override
        public void onTransactionFailed(int i, boolean b) {
            if (mDebug)
                Log.e(TAG, "onTransactionFailed: " + i);
            // The cached node becomes the node at the failed address, which may be null if the
            // address is not in the network; the failure is kept as a TransactionStatus.
            mProvisionedMeshNode = mMeshNetwork.getNode(i);

            mTransactionStatus = new TransactionStatus(i, b);
        }

        @Override
        public void onUnknownPduReceived(int src, byte[] pdu) {
            if (mDebug)
                Log.e(TAG, "onUnknownPduReceived: " + src);
            // The unknown PDU is not passed on here; only a matching cached node is refreshed.
            final ProvisionedMeshNode node = mMeshNetwork.getNode(src);
            if (node != null) {
                updateNode(node);
            }
        }

        @Override
        public void onBlockAcknowledgementProcessed(int dst, ControlMessage controlMessage) {
            if (mDebug)
                Log.e(TAG, "onBlockAcknowledgementProcessed: " + dst);
            // Reports the block acknowledgement stage only during post-provisioning setup, but
            // always caches the destination node.
            final ProvisionedMeshNode node = mMeshNetwork.getNode(dst);
            if (node != null) {
                mProvisionedMeshNode = node;
                if (mSetupProvisionedNode) {
                    mProvisionedMeshNodeLiveData = mProvisionedMeshNode;
                    mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.SENDING_BLOCK_ACKNOWLEDGEMENT);
                }
            }
        }

        @Override
        public void onBlockAcknowledgementReceived(int src, ControlMessage controlMessage) {
            if (mDebug)
                Log.e(TAG, "onBlockAcknowledgementReceived: " + src);
            final ProvisionedMeshNode node = mMeshNetwork.getNode(src);
            if (node != null) {
                mProvisionedMeshNode = node;
                if (mSetupProvisionedNode) {
                    mProvisionedMeshNodeLiveData = node;
                    mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.BLOCK_ACKNOWLEDGEMENT_RECEIVED);
                }
            }
        }

        @Override
        public void onMeshMessageProcessed(int dst, MeshMessage meshMessage) {
            if (mDebug)
                Log.e(TAG, "onMeshMessageProcessed: " + dst);
            // During setup, every configuration message handed to the bearer is reported as its
            // "sent" stage; other message types change only the cached node.
            ProvisionedMeshNode node = mMeshNetwork.getNode(dst);
            if (node != null) {
                mProvisionedMeshNode = node;
                if (meshMessage instanceof ConfigCompositionDataGet) {
                    if (mSetupProvisionedNode) {
                        mProvisionedMeshNodeLiveData = node;
                        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.COMPOSITION_DATA_GET_SENT);
                    }
                } else if (meshMessage instanceof ConfigDefaultTtlGet) {
                    if (mSetupProvisionedNode) {
                        mProvisionedMeshNodeLiveData = node;
                        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.SENDING_DEFAULT_TTL_GET);
                    }
                } else if (meshMessage instanceof ConfigAppKeyAdd) {
                    if (mSetupProvisionedNode) {
                        mProvisionedMeshNodeLiveData = node;
                        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.SENDING_APP_KEY_ADD);
                    }
                } else if (meshMessage instanceof ConfigNetworkTransmitSet) {
                    if (mSetupProvisionedNode) {
                        mProvisionedMeshNodeLiveData = node;
                        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.SENDING_NETWORK_TRANSMIT_SET);
                    }
                }
            }

            // Turns every processed message into gateway JSON. It assumes the wrapped message is
            // an AccessMessage carrying network-layer PDUs and sequence strings, and it needs a
            // selected provisioner with an assigned address.
            AccessMessage iotMesh = (AccessMessage) meshMessage.getMessage();
            Provisioner provisioner = mMeshNetwork.getSelectedProvisioner();
            Integer src = provisioner.getProvisionerAddress();
            if (provisioner != null && src != null) {


                MeshIotParam iotParam = new MeshIotParam();
                LinkedHashMap<String, String> siv = new LinkedHashMap<>();

                // Reads segments by key 0 to size-1, so the PDUs must be stored under consecutive
                // keys from 0, and sqs needs at least as many entries.
                SparseArray<byte[]> pdu = iotMesh.getNetworkLayerPdu();
                ArrayList<String> sqs = iotMesh.getSqs();
                for (int i = 0; i < pdu.size(); i++) {
                    byte[] decodePdu = pdu.get(i);
                    // The first byte of each PDU is dropped before encoding, for example a 30-byte
                    // PDU is reported as 29 bytes; sendMeshMessage puts a zero byte back on
                    // receipt.
                    byte[] payload = new byte[decodePdu.length - 1];
                    //去掉首字节后上报
                    System.arraycopy(decodePdu, 1, payload, 0, decodePdu.length - 1);

                    Log.e(TAG, "iot src: " + src + "_pdu:" + decodePdu.length + "  pdu:" + Arrays.toString(decodePdu));
                    Log.e(TAG, "iot arraycopy: " + src + "_pdu:" + payload.length + "  pdu:" + Arrays.toString(payload));
                    Log.e(TAG, "iot applySegmentation src: " + src + "_pdu:" + applySegmentation(20, decodePdu).length + "  pdu:" + Arrays.toString(applySegmentation(20, decodePdu)));


                    // Each PDU is keyed by the sequence string at the same index; a repeated
                    // sequence string would overwrite the earlier entry, because the map keys are
                    // unique.
                    String sq = sqs.get(i);
                    Log.e(TAG, "sq: " + sq);
                    String encodePdu = Utils.base64EncodeStr(payload);
                    Log.e(TAG, "onMeshMessageProcessed  unicode: " + encodePdu);
                    siv.put(sq, encodePdu);
                }

                LinkedHashMap<String, LinkedHashMap<String, String>> addr = new LinkedHashMap<>();
                // Result: msg, then source hex, then destination hex, then sequence, then base64
                // PDU. Both addresses are formatted by Utils.intToToHex with length 2.
                addr.put(Utils.intToToHex(iotMesh.getDst(), 2), siv);

                iotParam.msg = new LinkedHashMap<>();
                iotParam.msg.put(Utils.intToToHex(iotMesh.getSrc(), 2), addr);

                String json = gson.toJson(iotParam);

                Log.e(TAG, "onMeshMessageProcessed: " + json);

                // Passes the original message, the PDU-level JSON and the opcode-level gateway
                // JSON together; the gateway JSON can be null.
                if (mSigMeshCallback != null) {
                    mSigMeshCallback.sendMeshData(meshMessage, json, getGatewayJosn(meshMessage));

                }


            }
        }


        /**
         * 生成发给网关的JSON：msg -> src -> dst -> sq -> (opcode + 0xc0) -> base64参数；sqs为空时返回null
         */
        public String getGatewayJosn(MeshMessage meshMessage) {
            // Builds a one-entry tree: msg, then source, then destination, then the first sequence
            // string, then opcode plus 0xc0 in decimal, then base64 parameters. For example,
            // opcode 5 from 0x0001 to 0xC000 gives the keys "1", "49152" and "197", because
            // String.valueOf writes decimal.
            AccessMessage iotMesh = (AccessMessage) meshMessage.getMessage();
            int opcode = iotMesh.getOpCode();
            byte[] parameters = iotMesh.getParameters();

            JsonObject tempPram = new JsonObject();


            // Missing or empty parameters still produce the opcode entry, with an empty string as
            // its value.
            if (parameters == null || parameters.length == 0) {
                Log.e(TAG, "getGatewayJosn parameters为空");
                tempPram.addProperty(String.valueOf(opcode + 0xc0), "");
            } else {
                tempPram.addProperty(String.valueOf(opcode + 0xc0), Utils.base64EncodeStr(parameters));

            }

            ArrayList<String> sqs = iotMesh.getSqs();
            // Only the first sequence string is used; without any sequence string no JSON is built
            // and null is returned.
            if (sqs == null || sqs.isEmpty()) {
                Log.e(TAG, "getGatewayJosn sqs为空");
            } else {
                Log.e(TAG, "getGatewayJosn opCode:" + opcode + " ,parameters:" + Arrays.toString(parameters) + " ,sqs:" + sqs.get(0));

                JsonObject seqPram = new JsonObject();
                seqPram.add(sqs.get(0), tempPram);
                JsonObject destPram = new JsonObject();
                destPram.add(String.valueOf(iotMesh.getDst()), seqPram);
                JsonObject sourcePram = new JsonObject();
                sourcePram.add(String.valueOf(iotMesh.getSrc()), destPram);

                JsonObject param = new JsonObject();
                param.add("msg", sourcePram);
                String json = gson.toJson(param);
                Log.e(TAG, "getGatewayJosn: " + json);
                return json;
            }


            return null;
        }


        /**
         * 按固定mtu对PDU分段：首段头字节或0x40，中间段或0x80，末段或0xc0
         *
         * @param mtu    mtu值
         * @param accMsg 原命令
         * @return 分段后的数据，不需分段时返回原数组
         */
        private byte[] applySegmentation(int mtu, final byte[] accMsg) {
            // Splits the PDU into chunks and puts a header byte in front of every segment after
            // the first, built from the first byte of the original with 0x40, 0x80 or 0xc0 set by
            // position. Here it is called with 20, and its result appears only in the debug log.
            final int totalLength = accMsg.length;
            final int chunkSize = mtu - 1;
            // Worked example with mtu 20 and 45 bytes: chunkSize 19 and segments (45 + 19) / 20 =
            // 3. Output is 47 bytes: bytes 0-19 with byte 0 set to aid|0x40, then aid|0x80 and 19
            // bytes, then aid|0xc0 and the last 6 bytes. At 20 bytes or fewer segments is 1.
            final int segments = (totalLength + chunkSize) / mtu;
            final byte[] message;

            byte aid = accMsg[0];

            if (segments > 1) {
                message = new byte[totalLength + segments - 1];
                int offset = 0;
                int index = 0;
                for (int i = 0; i < segments; i++) {
                    int dataLength;
                    if (i == 0) {
                        dataLength = Math.min(accMsg.length - offset, mtu);
                        System.arraycopy(accMsg, offset, message, index, dataLength);
                        // The first segment copies its own header byte, which is then overwritten
                        // in place with the first-segment marker.
                        message[0] = (byte) (aid | 0x40);
                    } else if (i == segments - 1) {
                        dataLength = Math.min(accMsg.length - offset, mtu);
                        message[index] = (byte) (aid | 0xc0);
                        System.arraycopy(accMsg, offset, message, index + 1, dataLength);
                    } else {
                        dataLength = Math.min(accMsg.length - offset, chunkSize);
                        message[index] = (byte) (aid | 0x80);
                        System.arraycopy(accMsg, offset, message, index + 1, dataLength);
                    }
                    offset += dataLength;
                    // Each segment after the first starts at a multiple of mtu in the output: the
                    // header byte first, then its data.
                    index += mtu;
                }
            } else {
                // A PDU that fits into one segment is returned unchanged, as the same array.
                message = accMsg;
            }
            return message;

        }


        /**
         * 接收到节点消息
         *
         * @param src
         * @param meshMessage
         */
        @Override
        public void onMeshMessageReceived(int src, MeshMessage meshMessage) {
            if (mDebug) {
                Log.e(TAG, "onMeshMessageReceived: opcode" + Integer.toHexString(meshMessage.getOpCode()));
            }

            // The dispatch below runs only for sources known to the network; the delivery at the
            // end runs for every message.
            final ProvisionedMeshNode node = mMeshNetwork.getNode(src);
            if (node != null) {
                // A proxy filter status marks its sender as both cached and selected node and
                // records the sender as the connected proxy address.
                if (meshMessage.getOpCode() == 0x03) {
                    //Proxy filter status

                    mProvisionedMeshNode = node;
                    setSelectedMeshNode(node);
                    final ProxyConfigFilterStatus filterStatus = (ProxyConfigFilterStatus) meshMessage;
                    final int source = filterStatus.getSrc();

                    Log.v(TAG, "Proxy configuration source: " + MeshAddress.formatAddress(filterStatus.getSrc(), false));
                    mConnectedProxyAddress = source;
                    mMeshMessageLiveData = filterStatus;
                } else if (meshMessage.getOpCode() == 0x02) {
                    //Composition data received
                    if (mSetupProvisionedNode) {
                        // Composition data during setup records the node as the proxy and, 500 ms
                        // later, asks it for its default TTL, the next step of the chain; outside
                        // setup it only refreshes the cached node.
                        mIsCompositionDataReceived = true;
                        mProvisionedMeshNodeLiveData = node;
                        mConnectedProxyAddress = node.getUnicastAddress();
                        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.COMPOSITION_DATA_STATUS_RECEIVED);
                        mHandler.postDelayed(() -> {
                            ConfigDefaultTtlGet defaultTtlGet = new ConfigDefaultTtlGet();
                            mMeshManagerApi.createMeshPdu(node.getUnicastAddress(), defaultTtlGet);
                        }, 500);
                    } else {
                        updateNode(node);
                    }

                } else if (meshMessage.getOpCode() == 0x800E) {
                    //Default ttl status
                    final ConfigDefaultTtlStatus defaultTtlStatus = (ConfigDefaultTtlStatus) meshMessage;
                    // The default TTL status moves setup on to a network transmit set, again after
                    // 500 ms; outside setup it is kept as the last message.
                    if (mSetupProvisionedNode) {
                        mIsDefaultTtlReceived = true;
                        mProvisionedMeshNodeLiveData = node;
                        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.DEFAULT_TTL_STATUS_RECEIVED);

                        mHandler.postDelayed(() -> {
                            // Arguments 2 and 1 are passed unchanged to the library's network
                            // transmit set message.
                            final ConfigNetworkTransmitSet networkTransmitSet = new ConfigNetworkTransmitSet(2, 1);
                            mMeshManagerApi.createMeshPdu(node.getUnicastAddress(), networkTransmitSet);
                        }, 500);
                    } else {
                        updateNode(node);
                        mMeshMessageLiveData = defaultTtlStatus;
                    }
                } else if (meshMessage.getOpCode() == 0x8025) {
                    //Network retransmit
                    if (mSetupProvisionedNode) {
                        mIsNetworkRetransmitSetCompleted = true;
                        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.NETWORK_TRANSMIT_STATUS_RECEIVED);
                        // The app key comes from the network live data's current selection. With a
                        // key, the chain goes on to adding it; without one, setup stops here.
                        final ApplicationKey appKey = mMeshNetworkLiveData.getSelectedAppKey();
                        if (appKey != null) {
                            mHandler.postDelayed(() -> {
                                // Uses the node's first added network key and takes the network
                                // key at that index in the network's list, so key indexes are
                                // assumed to match list positions; a node with no added net keys
                                // would throw inside the posted runnable.
                                final NodeKey nodeKey = node.getAddedNetKeys().get(0);
                                final int index = nodeKey.getIndex();
                                final NetworkKey networkKey = mMeshNetwork.getNetKeys().get(index);

                                final ConfigAppKeyAdd configAppKeyAdd = new ConfigAppKeyAdd(networkKey, appKey);
                                mMeshManagerApi.createMeshPdu(node.getUnicastAddress(), configAppKeyAdd);
                            }, 500);
                        } else {
                            // Without an app key, setup ends at once and reports the app key
                            // stage, so the app sees the same final stage as after a real app key
                            // add.
                            mSetupProvisionedNode = false;
                            mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.APP_KEY_STATUS_RECEIVED);
                        }
                    } else {
                        updateNode(node);
                        final ConfigNetworkTransmitStatus networkTransmitStatus = (ConfigNetworkTransmitStatus) meshMessage;
                        mMeshMessageLiveData = networkTransmitStatus;
                    }

                } else if (meshMessage.getOpCode() == 0x8003) {
                    //App key status
                    final ConfigAppKeyStatus appKeyStatus = (ConfigAppKeyStatus) meshMessage;
                    // The app key status always ends setup, whether it succeeded or not; only a
                    // success marks the app key as added and publishes the node.
                    if (mSetupProvisionedNode) {
                        mSetupProvisionedNode = false;
                        if (appKeyStatus.isSuccessful()) {
                            mIsAppKeyAddCompleted = true;
                            mProvisionedMeshNodeLiveData = node;
                        }
                        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.APP_KEY_STATUS_RECEIVED);
                    } else {
                        updateNode(node);
                        mMeshMessageLiveData = appKeyStatus;
                    }
                } else if (meshMessage.getOpCode() == 0x803E) {
                    //Model app bind status
                    final ConfigModelAppStatus modelAppStatus = (ConfigModelAppStatus) meshMessage;
                    // Bind status: selects the reported element and, within it, the model with the
                    // reported identifier, provided the element address belongs to the node.
                    final boolean result = updateNode(node);
                    if (result) {
                        final Element element = node.getElements().get(modelAppStatus.getElementAddress());
                        if (node.getElements().containsKey(modelAppStatus.getElementAddress())) {
                            mSelectedElement = element;

                            final MeshModel model = element.getMeshModels().get(modelAppStatus.getModelIdentifier());
                            mSelectedModel = model;
                        }
                    }
                } else if (meshMessage.getOpCode() == 0x8019) {
                    //Model publication status
                    final boolean result = updateNode(node);
                    if (result) {
                        final ConfigModelPublicationStatus publicationStatus = (ConfigModelPublicationStatus) meshMessage;
                        if (node.getElements().containsKey(publicationStatus.getElementAddress())) {
                            final Element element = node.getElements().get(publicationStatus.getElementAddress());
                            mSelectedElement = element;
                            final MeshModel model = element.getMeshModels().get(publicationStatus.getModelIdentifier());
                            mSelectedModel = model;
                        }
                    }
                } else if (meshMessage.getOpCode() == 0x801F) {
                    //Model subscription status
                    final boolean result = updateNode(node);
                    if (result) {
                        final ConfigModelSubscriptionStatus subscriptionStatus = (ConfigModelSubscriptionStatus) meshMessage;
                        if (node.getElements().containsKey(subscriptionStatus.getElementAddress())) {
                            final Element element = node.getElements().get(subscriptionStatus.getElementAddress());
                            mSelectedElement = element;
                            final MeshModel model = element.getMeshModels().get(subscriptionStatus.getModelIdentifier());
                            mSelectedModel = model;
                        }
                    }
                } else if (meshMessage.getOpCode() == 0x804A) {
                    //Node reset status
                    mBleMeshManager.setClearCacheRequired();
                    // After a node reset, the GATT cache is marked for clearing, the selected node
                    // is dropped and the node list is rebuilt from the network.
                    final ConfigNodeResetStatus nodeResetStatus = (ConfigNodeResetStatus) meshMessage;
                    mExtendedMeshNode = null;
                    loadNodes();
                    mMeshMessageLiveData = nodeResetStatus;
                } else if (meshMessage.getOpCode() == 0x8028) {
                    //Relay status
                    final boolean result = updateNode(node);
                    if (result) {
                        final ConfigRelayStatus relayStatus = (ConfigRelayStatus) meshMessage;
                        mMeshMessageLiveData = relayStatus;
                    }
                } else if (meshMessage.getOpCode() == 0x06) {
                    //设置节点的选中模型为源element的第一个模型
                    final boolean result = updateNode(node);
                    if (result) {
                        // Takes the element keyed by the message's source address and the model
                        // stored under key 0 in it.
                        final Element element = node.getElements().get(meshMessage.getSrc());
                        final MeshModel model = element.getMeshModels().get(0);
                        mSelectedModel = model;
                        mMeshMessageLiveData = meshMessage;
                    }
                } else if (meshMessage.getOpCode() == 0x803C) {
                    //设置节点的选中模型为源element的第一个模型
                    final boolean result = updateNode(node);
                    if (result) {
                        final Element element = node.getElements().get(meshMessage.getSrc());
                        final MeshModel model = element.getMeshModels().get(0);
                        mSelectedModel = model;
                        mMeshMessageLiveData = meshMessage;
                    }
                } else if (meshMessage.getOpCode() == 0x8014) {
                    //配置节点获取到GATT proxy function后调用
                    final boolean result = updateNode(node);
                    if (result) {
                        final ConfigProxyStatus proxyStatus = (ConfigProxyStatus) meshMessage;
                        mMeshMessageLiveData = proxyStatus;
                    }
                } else if (meshMessage.getOpCode() == 0x8204) {
                    //Generic OnOff status
                    final boolean result = updateNode(node);
                    if (result) {
                        final GenericOnOffStatus onOffStatus = (GenericOnOffStatus) meshMessage;
                        final int srcAddress = onOffStatus.getSrcAddress();
                        if (node.getElements().containsKey(srcAddress)) {
                            final Element element = node.getElements().get(srcAddress);
                            mSelectedElement = element;
                            // 0x1000 is the Generic OnOff Server model ID, so the selection moves
                            // to the OnOff server of the reporting element.
                            final MeshModel model = element.getMeshModels().get(0x1000);
                            mSelectedModel = model;
                        }
                    }
                } else if (meshMessage.getOpCode() == 0x8208) {
                    //Generic Level status
                    final boolean result = updateNode(node);
                    if (result) {
                        final GenericLevelStatus levelStatus = (GenericLevelStatus) meshMessage;
                        final int srcAddress = levelStatus.getSrcAddress();

                        if (node.getElements().containsKey(srcAddress)) {
                            final Element element = node.getElements().get(srcAddress);
                            mSelectedElement = element;
                            // 0x1002 is the Generic Level Server model ID.
                            final MeshModel model = element.getMeshModels().get(0x1002);
                            mSelectedModel = model;
                        }
                    }
                } else if (meshMessage.getOpCode() == 0x5E) {
                    //Scene status
                    final boolean result = updateNode(node);
                    if (result) {
                        final SceneStatus sceneStatus = (SceneStatus) meshMessage;
                        final int srcAddress = sceneStatus.getSrcAddress();
                        if (node.getElements().containsKey(srcAddress)) {
                            final Element element = node.getElements().get(srcAddress);
                            mSelectedElement = element;
                        }
                    }
                } else if (meshMessage.getOpCode() == 0x8245) {
                    //Scene register status
                    final boolean result = updateNode(node);
                    if (result) {
                        final SceneRegisterStatus sceneRegisterStatus = (SceneRegisterStatus) meshMessage;
                        final int srcAddress = sceneRegisterStatus.getSrcAddress();
                        if (node.getElements().containsKey(srcAddress)) {
                            final Element element = node.getElements().get(srcAddress);
                            mSelectedElement = element;
                        }
                    }
                } else if (meshMessage instanceof VendorModelMessageStatus) {
                    final boolean result = updateNode(node);
                    if (result) {
                        final VendorModelMessageStatus vendorModelMessageStatus = (VendorModelMessageStatus) meshMessage;
                        final int srcAddress = vendorModelMessageStatus.getSrcAddress();
                        if (node.getElements().containsKey(srcAddress)) {
                            final Element element = node.getElements().get(srcAddress);
                            mSelectedElement = element;

                            final MeshModel model = element.getMeshModels().get(vendorModelMessageStatus.getModelIdentifier());
                            mSelectedModel = model;
                        }
                    }
                }
            }


            // This runs for every message, including those from addresses not in the network, and
            // is its only delivery. The network live data is then refreshed from the API's current
            // network.
            mMeshMessageLiveData = meshMessage;
            mSigMeshCallback.onMeshMessageReceived(mMeshMessageLiveData);
            mMeshNetworkLiveData.refresh(mMeshManagerApi.getMeshNetwork());

        }

        @Override
        public void onMessageDecryptionFailed(String netKeyName, String errorMessage) {
            if (mDebug) Log.e(TAG, "onMessageDecryptionFailed " + netKeyName + " : " + errorMessage);
        }
    };


    MeshProvisioningStatusCallbacks mMeshProvisioningStatusCallbacks = new MeshProvisioningStatusCallbacks() {
        @Override
        public void onProvisioningStateChanged(UnprovisionedMeshNode unprovisionedMeshNode, ProvisioningState.States states, byte[] bytes) {
            if (mDebug)
                Log.e(TAG, "onProvisioningStateChanged: ");
            // Every provisioning state stores the unprovisioned node in both fields before the
            // stage is passed on.
            mUnprovisionedMeshNodeLiveData = unprovisionedMeshNode;
            mUnprovisionedMeshNode = unprovisionedMeshNode;
            switch (states) {
                case PROVISIONING_INVITE:
                    if (mDebug)
                        Log.e(TAG, "onProvisioningStateChanged: 配网邀请");
                    break;
                case PROVISIONING_FAILED:
                    if (mDebug)
                        Log.e(TAG, "onProvisioningStateChanged: 配网失败");
                    mIsProvisioningComplete = false;
                    break;
            }


            // The library state is mapped to a ProvisionerStates value through its numeric state
            // code.
            mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.fromStatusCode(states.getState()));
        }

        @Override
        public void onProvisioningFailed(UnprovisionedMeshNode unprovisionedMeshNode, ProvisioningState.States states, byte[] bytes) {
            if (mDebug)
                Log.e(TAG, "onProvisioningFailed: " + Utils.onMeshNodeStateUpdated(ProvisionerStates.fromStatusCode(states.getState())));
            mUnprovisionedMeshNode = unprovisionedMeshNode;
            mUnprovisionedMeshNodeLiveData = unprovisionedMeshNode;
            // Only an explicit PROVISIONING_FAILED state clears the completion flag; other failure
            // states pass through only as stage updates.
            if (states == ProvisioningState.States.PROVISIONING_FAILED) {
                mIsProvisioningComplete = false;
            }
            mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.fromStatusCode(states.getState()));
        }

        @Override
        public void onProvisioningCompleted(ProvisionedMeshNode provisionedMeshNode, ProvisioningState.States states, byte[] bytes) {
            if (mDebug)
                Log.e(TAG, "onProvisioningCompleted: " + Utils.onMeshNodeStateUpdated(ProvisionerStates.fromStatusCode(states.getState())));
            mProvisionedMeshNode = provisionedMeshNode;
            mUnprovisionedMeshNodeLiveData = null;
            mProvisionedMeshNodeLiveData = provisionedMeshNode;
            // Only PROVISIONING_COMPLETE starts the disconnect-and-reconnect flow, and that flow
            // is queued before the stage update reaches the app.
            if (states == ProvisioningState.States.PROVISIONING_COMPLETE) {
                // Qualified with the outer class because this inner method has the same name, and
                // an unqualified call would resolve only against the callback's own methods.
                MeshRespository.this.onProvisioningCompleted(provisionedMeshNode);
            }
            mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.fromStatusCode(states.getState()));
        }
    };
    //endregion

    BleMeshManagerCallbacks mBleMeshManagerCallbacks = new BleMeshManagerCallbacks() {
        @Override
        public void onDataReceived(BluetoothDevice bluetoothDevice, int mtu, byte[] pdu) {
            //Incoming data
            if (mDebug)
                Log.e(TAG, "onDataReceived: " + bluetoothDevice + "_mtu:" + mtu + "--pdu_length:" + pdu.length + "  pdu:" + Arrays.toString(pdu));
            // Every notification is given to the API with the packet size it arrived with, so the
            // API can reassemble segmented proxy PDUs.
            mMeshManagerApi.handleNotifications(mtu, pdu);
        }

        @Override
        public void onDataSent(BluetoothDevice bluetoothDevice, int mtu, byte[] pdu) {
            // The write confirmation together with its packet size is passed to
            // handleWriteCallbacks so the API can send the next queued segment.
            if (mDebug)
                Log.e(TAG, "onDataSent: " + bluetoothDevice + "_mtu:" + mtu + "  pdu:" + Arrays.toString(pdu));
            //Un-segmented message packet sent
            mMeshManagerApi.handleWriteCallbacks(mtu, pdu);
        }

        @Override
        public void onDeviceConnecting(BluetoothDevice bluetoothDevice) {
            if (mDebug)
                Log.e(TAG, "onDeviceConnecting: " + bluetoothDevice);
            //Gatt is connecting to the node
            mConnectionState = "Connecting....";
        }

        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
            if (mDebug)
                Log.e(TAG, "onDeviceConnected: " + bluetoothDevice + " mIsConnectedToProxy: " + mIsConnectedToProxy);
            //Gatt is connected to the node.
            mIsConnected = true;
            // Both connection flags turn true as soon as GATT connects, before services are
            // discovered, and the app is told right away.
            mConnectionState = "Discovering services....";
            mIsConnectedToProxy = true;
            mSigMeshCallback.connectStatu(mIsConnected);
        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice bluetoothDevice) {
            if (mDebug)
                Log.e(TAG, "onDeviceDisconnecting: " + bluetoothDevice);
            // The reconnect flag, set when the provisioned node is found, only changes the status
            // text here.
            if (mIsReconnectingFlag) {
                mConnectionState = "Reconnecting...";
            } else {
                mConnectionState = "Disconnecting...";
            }
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
            if (mDebug)
                Log.e(TAG, "onDeviceDisconnected: " + bluetoothDevice + " mIsConnectedToProxy: " + mIsConnectedToProxy);
            mConnectionState = "";
            // A reconnect disconnect clears the flag and the connection flags but keeps the proxy
            // filter; a normal disconnect clears the proxy filter whenever a proxy address was
            // recorded.
            if (mIsReconnectingFlag) {
                mIsReconnectingFlag = false;
                mIsReconnecting = false;
                mIsConnected = false;
                mIsConnectedToProxy = false;
            } else {
                mIsConnected = false;
                mIsConnectedToProxy = false;
                if (mConnectedProxyAddress != null) {
                    mMeshManagerApi.getMeshNetwork().setProxyFilter(null);
                }
            }
            // Any disconnect stops the setup chain and forgets the proxy address, so the next
            // connection starts clean.
            mSetupProvisionedNode = false;
            mConnectedProxyAddress = null;
            mSigMeshCallback.connectStatu(mIsConnected);
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice bluetoothDevice) {
            //Gatt connection has timed out.
            if (mDebug)
                Log.e(TAG, "onLinkLossOccurred: " + bluetoothDevice);
            // Link loss only clears mIsConnected; the proxy flag and setup state stay until
            // onDeviceDisconnected.
            mIsConnected = false;
            mSigMeshCallback.connectStatu(mIsConnected);
        }

        @Override
        public void onServicesDiscovered(BluetoothDevice bluetoothDevice, boolean b) {
            if (mDebug)
                Log.e(TAG, "onServicesDiscovered: " + bluetoothDevice);
            mConnectionState = "Initializing...";
        }

        @Override
        public void onDeviceReady(BluetoothDevice bluetoothDevice) {
            if (mDebug)
                Log.e(TAG, "onDeviceReady: " + bluetoothDevice);
            //The device is ready to send mesh messages. If it is an unprovisioned device, start provisioning.
            mOnDeviceReady = true;
            // A proxy connection to a provisioned node continues the setup chain when it is
            // active; otherwise, if the GATT manager reports the device ready, the app is told
            // that an unprovisioned device is ready to provision.
            if (mBleMeshManager.isProvisioningComplete()) {
                Log.e(TAG, "onDeviceReady  isProvisioningComplete" + mBleMeshManager.isProvisioningComplete());
                if (mSetupProvisionedNode) {
                    Log.e(TAG, "onDeviceReady  mSetupProvisionedNode" + mSetupProvisionedNode);
                    // Setup messages need the phone's provisioner to hold a unicast address;
                    // without one, setup is abandoned and PROVISIONER_UNASSIGNED is reported.
                    if (mMeshNetwork.getSelectedProvisioner().getProvisionerAddress() != null) {
                        //Request the composition data of the provisioned node
                        mHandler.postDelayed(() -> {
                            // Reads the node when the delay has run out, so a disconnect that
                            // clears mProvisionedMeshNodeLiveData in the meantime skips the
                            // request.
                            final ProvisionedMeshNode node = mProvisionedMeshNodeLiveData;
                            if (node != null) {
                                final ConfigCompositionDataGet compositionDataGet = new ConfigCompositionDataGet();
                                mMeshManagerApi.createMeshPdu(node.getUnicastAddress(), compositionDataGet);
                            }

                        }, 500);
                    } else {
                        //We cannot send a message as the phone's BLE device is not assigned a unicast address. Reset the app state and clear cached data
                        mSetupProvisionedNode = false;
                        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.PROVISIONER_UNASSIGNED);
                        clearExtendedMeshNode();
                    }
                }
                // Set for every provisioned proxy, whether setup runs or not.
                mIsConnectedToProxy = true;
                if (mDebug)
                    Log.e(TAG, "onDeviceReady:  mIsConnectedToProxy: " + mIsConnectedToProxy);
            } else if (mBleMeshManager.isDeviceReady()) {
                //Handle connection to an unprovisioned node. Trigger start provisioning.
                mSigMeshCallback.onDeviceReady();
            }
        }

        @Override
        public void onBondingRequired(BluetoothDevice bluetoothDevice) {
            if (mDebug)
                Log.e(TAG, "onBondingRequired: " + bluetoothDevice);
            //Do nothing
        }

        @Override
        public void onBonded(BluetoothDevice bluetoothDevice) {
            if (mDebug)
                Log.e(TAG, "onBonded: " + bluetoothDevice);
            //Do nothing
        }

        @Override
        public void onBondingFailed(BluetoothDevice bluetoothDevice) {
            if (mDebug)
                Log.e(TAG, "onBondingFailed: " + bluetoothDevice);
            //do nothing
        }

        @Override
        public void onError(BluetoothDevice bluetoothDevice, String message, int errorCode) {
            if (mDebug)
                Log.e(TAG, "onError: " + bluetoothDevice + "_message:" + message + "_errorCode:" + errorCode);
            // The error text replaces the connection state and is not passed to the app callback.
            mConnectionState = message;
        }

        @Override
        public void onDeviceNotSupported(BluetoothDevice bluetoothDevice) {
            if (mDebug)
                Log.e(TAG, "onDeviceNotSupported: " + bluetoothDevice);
        }
    };

}
