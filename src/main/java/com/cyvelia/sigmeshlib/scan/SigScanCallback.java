/*
 * Receives the current scanned-device list after each accepted scan result, and scan error codes.
 */
package com.cyvelia.sigmeshlib.scan;

import java.util.List;

public interface SigScanCallback {

    /**
     * scanMode is the flag passed to SigMeshScanRepository.scan, true for provisioning-service
     * scans.
     */
    void onScanDevice(List<ExtendedBluetoothDevice> devices, boolean scanMode);

    void onScanFailed(int errorCode);


}
