/*
 * Exposes a process-wide singleton facade over a Bluetooth mesh stack. Scanning goes to a
 * SigMeshScanRepository; provisioning, connecting, messaging and group changes go to the WarpMesh
 * singleton; node lists and proxy state come from MeshRespository. init must run first, because it
 * stores the context and creates the scan repository and WarpMesh reference. Before init, most
 * calls silently do nothing or return null. The static debug flag gates all Log.e tracing.
 */
package com.cyvelia.sigmeshlib;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cyvelia.sigmeshlib.bean.Raw;
import com.cyvelia.sigmeshlib.callback.OnConfigNetCallback;
import com.cyvelia.sigmeshlib.callback.OnConnectCallback;
import com.cyvelia.sigmeshlib.model.MeshNetworkLiveData;
import com.cyvelia.sigmeshlib.provisioned.MeshRespository;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.cyvelia.sigmeshlib.scan.SigMeshScanRepository;
import com.cyvelia.sigmeshlib.scan.SigScanCallback;
import com.cyvelia.sigmeshlib.utils.SigMeshParseUtil;

import java.util.List;

import no.nordicsemi.android.mesh.Group;
import no.nordicsemi.android.mesh.transport.MeshModel;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class SigMeshManager {

    private static final String TAG = "SigMeshManager";

    /**
     * Static and written by init, so the last init call wins for every caller. A non-null value is
     * what isInit and disconnect treat as initialized.
     */
    public static Context mContext;
    public static boolean mDebug;
    private WarpMesh mWarpMesh;
    private static volatile SigMeshManager mSigMeshManager;

    private SigMeshScanRepository mSigMeshScanRepository;

    /**
     * Wall-clock milliseconds of the last scan(true) call. It stays 0 until then, which makes
     * getDelayScanTime treat the scanner as long idle.
     */
    private long lastScanTime = 0;
    private Handler mHandler;

    private SigMeshManager() {
    }

    /**
     * init
     */
    public void init(Context context, boolean debug, final String addpre) {
        // The application context is stored rather than the given one, so this static field does
        // not keep an Activity alive.
        this.mContext = context.getApplicationContext();
        this.mDebug = debug;//is debug
        // WarpSingle is created here if needed, so its MeshManagerApi exists before the user code
        // is set on it. The same code also goes to MeshRespository so both hold matching values.
        WarpSingle warpSingle = WarpSingle.getInstance(context);
        warpSingle.getMeshManagerApi().setUserCode(addpre);
        MeshRespository.getInstance().setUsercode(addpre);
        // A new scan repository is created on each init. A scan callback set before this call was
        // set on the previous instance.
        mSigMeshScanRepository = new SigMeshScanRepository();
        mWarpMesh = WarpMesh.getInstance();

        warpSingle = WarpSingle.getInstance(context);
        mHandler = new Handler();
    }

    /**
     * 加载mesh
     */
    public void loadMesh(final String addpre) {
        // Requires init first: mContext must be set for WarpSingle, and mWarpMesh is dereferenced
        // without a null check. The user code is applied to both holders before loading starts.
        WarpSingle warpSingle = WarpSingle.getInstance(mContext);
        warpSingle.getMeshManagerApi().setUserCode(addpre);
        MeshRespository.getInstance().setUsercode(addpre);
        mWarpMesh.loadMesh();
    }

    /**
     * isInit
     */
    public boolean isInit() {
        return mContext == null ? false : true;
    }

    /**
     * single instance
     */
    public static SigMeshManager getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to other threads once assigned.
        if (mSigMeshManager == null) {
            synchronized (SigMeshManager.class) {
                if (mSigMeshManager == null) {
                    mSigMeshManager = new SigMeshManager();
                }
            }
        }

        return mSigMeshManager;
    }

    public void scan(boolean enable) {
        if (mDebug) {
            Log.e(TAG, "scan: " + enable);
        }
        if (mSigMeshScanRepository != null) {
            // Only starting a scan records the time, so stopping does not reset the delay computed
            // by getDelayScanTime.
            if (enable) {
                lastScanTime = System.currentTimeMillis();
            }
            mSigMeshScanRepository.scan(enable);
        }
    }

    public Long getDelayScanTime() {
        // Returns 10 s plus whatever is left of the 10 s window since the last scan start.
        // Example: a scan started 3000 ms ago gives 10000 + 7000 = 17000, while one started 12000
        // ms ago, or never, gives 10000. For a start time not in the future, the result lies
        // between 10000 and 20000.
        long intervalTime = System.currentTimeMillis() - lastScanTime;
        if (intervalTime > 10 * 1000) {
            intervalTime = 0;
        } else {
            intervalTime = 10 * 1000 - intervalTime;
        }

        return 10 * 1000 + intervalTime;
    }

    public void setSigScanCallback(SigScanCallback scanCallback) {
        if (mSigMeshScanRepository != null) {
            mSigMeshScanRepository.setSigScanCallback(scanCallback);
        }
    }

    public void stopScan() {
        if (mDebug) {
            Log.e(TAG, "stopScan: ");
        }
        if (mSigMeshScanRepository != null) {
            mSigMeshScanRepository.stopScan();
        }
    }

    public void configNet(ExtendedBluetoothDevice device) {
        if (mDebug) {
            Log.e(TAG, "configNet: " + device);
        }
        // Before init this and the other WarpMesh-backed calls do nothing, because mWarpMesh is
        // still null.
        if (mWarpMesh != null) {
            mWarpMesh.configNet(device);
        }
    }

    public void setOnConfigNetCallback(OnConfigNetCallback onConfigNetCallback) {
        if (mWarpMesh != null) {
            mWarpMesh.setOnConfigNetCallback(onConfigNetCallback);
        }
    }

    public void connect(ExtendedBluetoothDevice device) {
        if (mDebug) {
            Log.e(TAG, "connect: ");
        }
        if (mWarpMesh != null) {
            mWarpMesh.connect(device);
        }
    }

    public boolean isConnected() {
        return MeshRespository.getInstance().isConnectedToProxy();
    }

    public void setConnectCallback(OnConnectCallback callback) {
        if (mWarpMesh != null) {
            mWarpMesh.setConnectCallback(callback);
        }
    }

    public void sendMessage(Raw raw) {

        if (mDebug) {
            Log.e(TAG, "sendMessage: ");
        }
        // A null raw is dropped before parsing. Otherwise SigMeshParseUtil serializes it, and it
        // is sent with its own opCode.
        if (raw ==null){
            return;
        }
        if (mWarpMesh != null) {
            byte[] bytes = SigMeshParseUtil.parser(raw);
            mWarpMesh.sendVendorModelMessage(raw.opCode, bytes, false);
        }
    }

    public void sendGroupMessage(Raw raw) {
        if (mDebug) {
            Log.e(TAG, "sendGroupMessage: ");
        }
        // There is no null check here, so raw must be non-null whenever init has run.
        if (mWarpMesh != null) {
            byte[] bytes = SigMeshParseUtil.parser(raw);
            mWarpMesh.sendVendorModelGroupMessage(raw.opCode, bytes, false);
        }
    }

    public List<ProvisionedMeshNode> getNodes() {
        if (mDebug) {
            Log.e(TAG, "getNodes: ");
        }
        return MeshRespository.getInstance().getNodes();
    }

    public void deleteNode() {
        if (mDebug) {
            Log.e(TAG, "deleteNode: ");
        }
        if (mWarpMesh != null) {
            mWarpMesh.delNode();
        }
    }

    public MeshNetworkLiveData getMeshNetworkLiveData() {
        return MeshRespository.getInstance().getMeshNetworkLiveData();
    }

    public void setSelectedNode(ProvisionedMeshNode node) {
        if (mDebug) {
            // With debug on, node must be non-null because its address and mesh UUID are read for
            // the log line.
            Log.e(TAG, "setSelectedNode: getUnicastAddress " + node.getUnicastAddress() + "--MeshUuid:" + node.getMeshUuid());
        }
        if (mWarpMesh != null) {
            mWarpMesh.setSelectedNode(node);
        }
    }

    public void setSelectedGroup(no.nordicsemi.android.mesh.Group group) {
        if (mDebug) {
            // The same holds for group when debug is on.
            Log.e(TAG, "setSelectedNode: getUnicastAddress " + group.getAddress() + "--MeshUuid:" + group.getMeshUuid());
        }
        if (mWarpMesh != null) {
            mWarpMesh.setSelectGroup(group);
        }
    }

    public no.nordicsemi.android.mesh.Group getSelectedGroup() {
        if (mDebug) {
            Log.e(TAG, "getSelectedGroup: getUnicastAddress ");
        }
        if (mWarpMesh != null) {
            return mWarpMesh.getSelectorGroup();
        }

        return null;
    }

    public List<no.nordicsemi.android.mesh.Group> getGroupList() {
        if (mDebug) {
            Log.e(TAG, "getGroupList: ");
        }
        if (mWarpMesh != null) {
            return mWarpMesh.getGropList();
        }
        return null;
    }

    public no.nordicsemi.android.mesh.Group createGroup() {
        if (mWarpMesh != null) {
            return mWarpMesh.createGroup();
        }
        return null;
    }

    public List<MeshModel> getGroupNode(no.nordicsemi.android.mesh.Group group) {

        if (mWarpMesh != null) {
            return mWarpMesh.getNode(group);
        }
        return null;
    }

    public void delGroup() {
        if (mDebug) {
            Log.e(TAG, "delGroup: ");
        }
        if (mWarpMesh != null) {
            mWarpMesh.delGroup();
        }
    }

    public void joinGroup(Integer groupAddress) {
        if (mDebug) {
            Log.e(TAG, "joinGroup: " + groupAddress);
        }
        if (mWarpMesh != null) {
            mWarpMesh.groupAddNode(groupAddress);
        }
    }

    public void leaveGroup() {
        if (mDebug) {
            Log.e(TAG, "leaveGroup: ");
        }
        if (mWarpMesh != null) {
            mWarpMesh.groupDelNode();
        }
    }


    /**
     * This overload takes an explicit group address, while the no-argument form passes none to
     * WarpMesh.
     */
    public void leaveGroup(int groupAddress) {
        if (mDebug) {
            Log.e(TAG, "leaveGroup: ");
        }
        if (mWarpMesh != null) {
            mWarpMesh.groupDelNode(groupAddress);
        }
    }

    public void importNetWork(String meshNetworkId, String usercode) {
        if (mDebug) {
            Log.e(TAG, "importNetWork: ");
        }
        // Only MeshManagerApi receives the user code here, not MeshRespository as in init and
        // loadMesh. It is set before the import starts.
        WarpSingle warpSingle = WarpSingle.getInstance(mContext);
        warpSingle.getMeshManagerApi().setUserCode(usercode);
        if (mWarpMesh != null) {
            mWarpMesh.importMeshNetwork(meshNetworkId);
        }
    }

    public String exportNetWork(String mshJson, boolean generateProvisionerIfMissing, String usercode) {
if(mDebug){
    Log.e(TAG, "exportNetWork: " );
}
        if (mWarpMesh != null) {
            return mWarpMesh.exportMeshNetwork(mshJson, generateProvisionerIfMissing, usercode);
        }

        return null;
    }

    public void disconnect() {
        // Acts only when mContext is set; the argument 1 is passed through unchanged.
        if (mContext != null) {
            MeshRespository.getInstance().disconnect(1);
        }
    }

    public Integer provisionerAddress() {
        if(mDebug){
            Log.e(TAG, "provisionerAddress: " );
        }

        // Falls back to 0 when WarpMesh is missing or reports no address, so callers never receive
        // null. The address is read twice.
        if (mWarpMesh != null && mWarpMesh.provisionerAddress()!=null) {
         return    mWarpMesh.provisionerAddress();
        }
        return 0;
    }

    public void sendBroadcast(Raw raw) {

        if (mDebug) {
            Log.e(TAG, "sendBroadcast: ");
        }
        if (mWarpMesh != null) {
            // Uses the same serialization as sendMessage but routes to WarpMesh's broadcast send,
            // so raw must be non-null.
            byte[] bytes =  SigMeshParseUtil.parser(raw);
            mWarpMesh.sendBroadcast(raw.opCode, bytes, false);
        }
    }


    public void clearMeshNetwork(Context context) {
        if (mDebug){
            Log.e(TAG, "clearMeshNetwork: " );
        }
        // The given context matters only if WarpSingle does not exist yet; otherwise the existing
        // MeshManagerApi is cleared. This does not depend on init.
        WarpSingle warpSingle = WarpSingle.getInstance(context);
        warpSingle.getMeshManagerApi().clearMeshNetwork();
    }

    public void sendMeshMessage(String mac) {
        if (mWarpMesh != null) {
            mWarpMesh.sendMeshMessage(mac);
        }
    }

    public void parsingGatewayIotData(String raw) {
        if (mWarpMesh != null) {
            mWarpMesh.parsingGatewayIotData(raw);
        }
    }
    public String merge(String macs,String name,boolean b){
        if (mWarpMesh != null){
            return  mWarpMesh.merge(macs,name,b);
        }
        return null;

    }
    /**
     * A no-argument export, distinct from the overload taking JSON, a provisioner flag and a user
     * code. Both return null before init.
     */
    public String exportNetWork(){
        if (mWarpMesh != null){
            return mWarpMesh.exportMeshNetwork();
        }
        return null;
    }
}
