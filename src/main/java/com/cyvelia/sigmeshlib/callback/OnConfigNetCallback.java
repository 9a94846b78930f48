package com.cyvelia.sigmeshlib.callback;

import com.cyvelia.sigmeshlib.bean.Raw;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;

import no.nordicsemi.android.mesh.transport.MeshMessage;

/**
 * Hears the mesh network's setup: provisioning, key binding, groups, node removal, loading and
 * importing, and the lamps' messages.
 */
public interface OnConfigNetCallback {

    void success(ExtendedBluetoothDevice device);

    void error();

    /**
     * Each provisioning or setup step, as text.
     */
    void statueChange(String state);

    void bindAppkey(boolean result, int address);

    void remoteMessage(Raw raw);

    void configGroup(boolean result, int address);

    void delGroup(boolean result);

    void delNodeSuccess();

    void initFinish();

    void importFinish();

    void importFailed(String msg);

    void meshData(MeshMessage meshMessage, String macAddress, String rawData);
}
