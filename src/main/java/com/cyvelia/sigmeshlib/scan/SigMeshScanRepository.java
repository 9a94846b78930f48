/*
 * Runs a BLE scan for mesh devices and feeds accepted results into a ScanData list, passing the
 * full list to the registered SigScanCallback after each one. scan(true) filters on the
 * provisioning service UUID and scan(false) on the proxy service UUID; the chosen UUID, kept in
 * mFilterUuid, decides in onScanResult which checks a result must pass. Proxy results are accepted
 * only when their network identity matches the current network or their node identity matches one
 * of its nodes. scan calls stopScan first, so each scan starts with an empty list.
 */
package com.cyvelia.sigmeshlib.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.WarpMesh;
import com.cyvelia.sigmeshlib.ble.BleMeshManager;
import com.cyvelia.sigmeshlib.provisioned.MeshRespository;
import com.cyvelia.sigmeshlib.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.mesh.MeshManagerApi;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

//    discover the unprovisioned device or the MeshProxy
public class SigMeshScanRepository {

    private Context mContext;
    private final MeshRespository mRespository;
    private final ScanData mScanData;
    private MeshManagerApi mMeshManagerApi;
    private UUID mFilterUuid;
    private String TAG = "SigMeshScanRepository";
    /**
     * Holds the provisioned flag of the last scan call and is passed unchanged to onScanDevice.
     */
    boolean scanMode = false;

    public SigMeshScanRepository() {
        mContext = SigMeshManager.mContext;
        mRespository = MeshRespository.getInstance();
        mMeshManagerApi = MeshRespository.getInstance().getMeshManagerApi();
        mScanData = new ScanData();
    }


    public void setSigScanCallback(SigScanCallback sigScanCallback) {
        this.mSigScanCallback = sigScanCallback;
    }

    public SigScanCallback mSigScanCallback;

    /**
     * Returns false when the device has no Bluetooth adapter.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Does nothing if Bluetooth is off. An existing mesh connection is dropped through WarpMesh
     * before the new scan starts.
     */
    public void scan(final boolean provisioned) {
        if (!isBluetoothEnabled()) {
            return;
        }
        stopScan();
        if (mRespository.getBleMeshManager().isConnected()) {
            WarpMesh.getInstance().disConnect();
        }
        if (provisioned) {
            mFilterUuid = BleMeshManager.MESH_PROVISIONING_UUID;
        } else {
            mFilterUuid = BleMeshManager.MESH_PROXY_UUID;
        }
        scanMode = provisioned;
        // A report delay of 0 delivers each result to onScanResult at once instead of in batches,
        // and filtering by service UUID is done in software.
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .setUseHardwareFilteringIfSupported(false)
                .build();
        final List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(mFilterUuid)).build());

        BluetoothLeScannerCompat.getScanner().startScan(filters, settings, mScanCallbacks);
    }


    /**
     * Does nothing when the result has no raw scan record bytes. When the record holds mesh beacon
     * data, the parsed beacon is stored with a newly seen device.
     */
    private void updateScannerLiveData(final ScanResult result) {
        final ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord != null && scanRecord.getBytes() != null) {
            final byte[] beaconData = mMeshManagerApi.getMeshBeaconData(scanRecord.getBytes());

            final byte[] bytes = scanRecord.getBytes();
            final byte[] serviceData = scanRecord.getServiceData(new ParcelUuid(mFilterUuid));
            Log.e(TAG, "beaconData:" + Arrays.toString(beaconData) + ",bytes:" + Arrays.toString(bytes) + ",serviceData:" + serviceData);
            List<ExtendedBluetoothDevice> scanDevice;
            if (beaconData != null) {
                scanDevice = mScanData.deviceDiscovered(result, mMeshManagerApi.getMeshBeacon(beaconData), mFilterUuid);
            } else {
                scanDevice = mScanData.deviceDiscovered(result, mFilterUuid);
            }
            Log.e(TAG, "updateScannerLiveData_onScanDevice: "+scanDevice + " , SigScanCallback_isEmpty:"+(mSigScanCallback==null));
            if (mSigScanCallback != null) {
                mSigScanCallback.onScanDevice(scanDevice, scanMode);
            }
        }
    }

    /**
     * True as soon as any node of the current network matches the advertised node identity; false
     * when there is no network or no node matches.
     */
    private boolean checkIfNodeIdentityMatches(final byte[] serviceData) {
        final MeshNetwork network = mMeshManagerApi.getMeshNetwork();
        if (network != null) {
            final List<ProvisionedMeshNode> nodes = network.getNodes();
            for (ProvisionedMeshNode node : nodes) {
                if (mMeshManagerApi.nodeIdentityMatches(node, serviceData)) {
                    return true;
                }
            }
        }
        return false;
    }

    private final ScanCallback mScanCallbacks = new ScanCallback() {
        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
            try {
                if (mFilterUuid.equals(BleMeshManager.MESH_PROVISIONING_UUID)) {
                    // When location is required but switched off, location is marked as not
                    // required through Utils, and the result is still processed.
                    if (Utils.isLocationRequired(mContext) && !Utils.isLocationEnabled(mContext)) {
                        Utils.markLocationNotRequired(mContext);
                    }
                    updateScannerLiveData(result);

                } else if (mFilterUuid.equals(BleMeshManager.MESH_PROXY_UUID)) {
                    final byte[] serviceData = Utils.getServiceData(result, BleMeshManager.MESH_PROXY_UUID);
                    if (mMeshManagerApi != null) {
                        // Results advertising neither network identity nor node identity are
                        // dropped, as are ones whose identity does not match.
                        if (mMeshManagerApi.isAdvertisingWithNetworkIdentity(serviceData)) {
                            if (mMeshManagerApi.networkIdMatches(serviceData)) {
                                updateScannerLiveData(result);
                            }
                        } else if (mMeshManagerApi.isAdvertisedWithNodeIdentity(serviceData)) {
                            if (checkIfNodeIdentityMatches(serviceData)) {
                                updateScannerLiveData(result);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception while handling a result is only logged, and that result is
                // skipped.
                Log.e(TAG, "Error: " + ex.getMessage());
            }
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            // Batch scan is disabled (report delay = 0).
        }

        @Override
        public void onScanFailed(final int errorCode) {
          // Scan errors are forwarded only when a callback is registered.
          if(mSigScanCallback!=null){
              mSigScanCallback.onScanFailed(errorCode);
          }
        }
    };

    /**
     * Because ScanData hands out its own list, clearing it here also empties any list a callback
     * kept from onScanDevice.
     */
    public void stopScan() {
        BluetoothLeScannerCompat.getScanner().stopScan(mScanCallbacks);
        mScanData.clear();
    }
}
