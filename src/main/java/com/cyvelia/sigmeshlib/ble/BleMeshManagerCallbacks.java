/*
 * BleMeshManager calls these on the main thread. A connect reports connecting, connected, services
 * discovered, then ready. Each written PDU ends in onDataSent or onError. A drop that wasn't asked
 * for sends onLinkLossOccurred just before onDeviceDisconnected.
 */
package com.cyvelia.sigmeshlib.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Hears the link to a mesh lamp: its states, the PDUs it sends and those written to it.
 */
public interface BleMeshManagerCallbacks {

    /**
     * pdu is one Data Out notification; mtu is the largest packet size when it arrived.
     */
    void onDataReceived(BluetoothDevice device, int mtu, byte[] pdu);

    void onDataSent(BluetoothDevice device, int mtu, byte[] pdu);

    void onDeviceConnecting(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnecting(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    void onLinkLossOccurred(BluetoothDevice device);

    /**
     * BleMeshManager always passes false.
     */
    void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound);

    void onDeviceReady(BluetoothDevice device);

    void onBondingRequired(BluetoothDevice device);

    void onBonded(BluetoothDevice device);

    void onBondingFailed(BluetoothDevice device);

    void onError(BluetoothDevice device, String message, int errorCode);

    void onDeviceNotSupported(BluetoothDevice device);
}
