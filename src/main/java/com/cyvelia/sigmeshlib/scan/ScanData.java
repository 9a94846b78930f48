/*
 * Keeps the list of devices seen during one scan, one entry per Bluetooth address. Each scan
 * result either appends a new ExtendedBluetoothDevice or updates the matching entry's RSSI, name
 * and power state, and the updated position is recorded for a caller to read once through
 * getUpdatedDeviceIndex. The list returned by deviceDiscovered and getDevices is the internal list
 * itself, so it changes as later results arrive and is emptied by clear.
 */
package com.cyvelia.sigmeshlib.scan;

import android.util.Log;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.mesh.MeshBeacon;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScanData {

    private final List<ExtendedBluetoothDevice> mDevices = new ArrayList<>();
    private Integer mUpdatedDeviceIndex; // index in mDevice list of updated device, or null if new device

    ScanData() {
    }

    /**
     * Returns the whole list after the change. Example: a first result for an address appends an
     * entry and sets the updated index to null, and a second result for that address finds index 0
     * and sets it to 0.
     */
    List<ExtendedBluetoothDevice> deviceDiscovered(final ScanResult result, UUID filterUUID) {
        ExtendedBluetoothDevice device;
        final int index = indexOf(result);
        if (index == -1) {
            device = new ExtendedBluetoothDevice(result,filterUUID);
            mDevices.add(device);
            mUpdatedDeviceIndex = null;
            if(SigMeshManager.mDebug){
                Log.e("ScanData", "deviceDiscovered: "+device );
            }
        } else {
            device = mDevices.get(index);
            mUpdatedDeviceIndex = index;
        }
        device.setRssi(result.getRssi());
        String deviceName = getDeviceName(result);
        device.setName(deviceName);
        // The power state is the last character of the name, for example "...1" gives 1. The
        // fallback "Unknown" gives -1. An empty name also gives -1.
        String lastChar = deviceName.isEmpty() ? "" : deviceName.substring(deviceName.length() - 1);
        if (Utils.isNumeric(lastChar)) {
            device.setPowerState(Integer.parseInt(lastChar));
        } else {
            device.setPowerState(-1);
        }
        return mDevices;
    }

    /**
     * Same as the other overload, but the beacon is stored only when the address is new; an
     * existing entry keeps the beacon it was created with.
     */
    List<ExtendedBluetoothDevice> deviceDiscovered(final ScanResult result, MeshBeacon meshBeacon, UUID filterUUID) {
        ExtendedBluetoothDevice device;
        final int index = indexOf(result);
        if (index == -1) {
            device = new ExtendedBluetoothDevice(result, meshBeacon,filterUUID);
            mDevices.add(device);
            mUpdatedDeviceIndex = null;
            if(SigMeshManager.mDebug){
                Log.e("ScanData", "deviceDiscovered: "+device );
            }
        } else {
            device = mDevices.get(index);
            mUpdatedDeviceIndex = index;
        }
        device.setRssi(result.getRssi());
        String deviceName = getDeviceName(result);
        device.setName(deviceName);
        String lastChar = deviceName.isEmpty() ? "" : deviceName.substring(deviceName.length() - 1);
        if (Utils.isNumeric(lastChar)) {
            device.setPowerState(Integer.parseInt(lastChar));
        } else {
            device.setPowerState(-1);
        }
        return mDevices;
    }

    /**
     * Falls back to "Unknown", the same default ExtendedBluetoothDevice uses, when the record or
     * its name is missing.
     */
    private String getDeviceName(final ScanResult result) {
        String finalName;
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            finalName = result.getScanRecord().getDeviceName();
        } else {
            finalName = "Unknown";
        }
        return finalName;
    }


    void clear() {
        Log.e("ScanData", "clear: " );
        mDevices.clear();
        mUpdatedDeviceIndex = null;
    }

    public List<ExtendedBluetoothDevice> getDevices() {
        return mDevices;
    }

    /**
     * Reading the index resets it to null, so each update is reported once; null also means the
     * last result added a new device or nothing was recorded.
     */
    public Integer getUpdatedDeviceIndex() {
        final Integer index = mUpdatedDeviceIndex;
        mUpdatedDeviceIndex = null;
        return index;
    }

    public boolean isEmpty() {
        return mDevices.isEmpty();
    }

    private int indexOf(final ScanResult result) {
        int i = 0;
        for (final ExtendedBluetoothDevice device : mDevices) {
            if (device.matches(result))
                return i;
            i++;
        }
        return -1;
    }
}
