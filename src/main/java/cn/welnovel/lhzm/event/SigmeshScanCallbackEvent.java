/*
 * Carries a scan result list of ExtendedBluetoothDevice and an isNotAdded flag; the list is stored
 * by reference and is not copied.
 */
package cn.welnovel.lhzm.event;

import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;

import java.util.List;

public class SigmeshScanCallbackEvent {

    public boolean isNotAdded;

    public List<ExtendedBluetoothDevice> list;

    public SigmeshScanCallbackEvent(boolean isNotAdded, List<ExtendedBluetoothDevice> list) {
        this.isNotAdded = isNotAdded;
        this.list = list;
    }
}
