/*
 * Starts a connection to a scanned device through the shared MeshRespository and holds a
 * connection callback that logs state. Once the device is ready, the callback asks the repository
 * to identify that same device. The device passed to connect is kept in a field because the
 * callback reads it later, so connect must run before onDeviceReady for identifyNode to get a
 * non-null device.
 */
package com.cyvelia.sigmeshlib.provisioned;

import android.util.Log;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;

import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;

public class ConnectRespository {

    private static final String TAG = "ConnectRespository";
    MeshRespository mMeshRespository;
    /**
     * Read once when the object is built, so later changes to SigMeshManager.mDebug do not affect
     * this instance.
     */
    boolean debug = SigMeshManager.mDebug;
    ExtendedBluetoothDevice mExtendedBluetoothDevice;

    public ConnectRespository() {
        mMeshRespository = MeshRespository.getInstance();
    }

    public void connect(ExtendedBluetoothDevice extendedBluetoothDevice) {
        this.mExtendedBluetoothDevice = extendedBluetoothDevice;
        mMeshRespository.connect(extendedBluetoothDevice);
    }

    SigConnectCallback mSigConnectCallback = new SigConnectCallback() {
        @Override
        public void connectStatu(boolean isConnected) {
            if (debug) {
                Log.e(TAG, "connectStatu: " + isConnected);
            }
        }

        @Override
        public void onDeviceReady() {
            if (debug) {
                Log.e(TAG, "onDeviceReady: ");

            }
            mMeshRespository.identifyNode(mExtendedBluetoothDevice);

        }

        @Override
        public void UnprovisionedMeshNode(UnprovisionedMeshNode unprovisionedMeshNode) {
            if(debug){
                if(unprovisionedMeshNode!=null){
                    Log.e(TAG, "UnprovisionedMeshNode: 元素:"+unprovisionedMeshNode.getNumberOfElements()+"\n" );
                }
            }
            if(unprovisionedMeshNode!=null){
                unprovisionedMeshNode.getProvisioningCapabilities();//todo:需要验证
            }
        }
    };

}
