/*
 * Wraps one BLE scan result with the fields a mesh scan list uses: name, RSSI, an optional mesh
 * beacon, a power state and a serial number. The scan constructors take the name from the scan
 * record and derive the serial number from the advertisement, choosing how by the advertised name
 * and the service UUID being filtered on. Identity is the Bluetooth address: equals, hashCode and
 * matches all compare addresses, which is how ScanData finds an existing entry. Instances can
 * travel through a Parcel, with the Parcel constructor reading fields in the order writeToParcel
 * writes them.
 */
package com.cyvelia.sigmeshlib.scan;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.cyvelia.sigmeshlib.ble.BleMeshManager;
import com.cyvelia.sigmeshlib.utils.Utils;

import java.util.Arrays;
import java.util.UUID;

import no.nordicsemi.android.mesh.MeshBeacon;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ExtendedBluetoothDevice implements Parcelable {

    private final String TAG = "ExtendedBluetooth1";
    public final String DEVICE_NAME1 = "MK-MESHGWL";
    public final String DEVICE_NAME2 = "MK-MESHLIGHT";
    private final BluetoothDevice device;
    private final ScanResult scanResult;
    private String name = "Unknown";
    private int rssi;
    private MeshBeacon beacon;
    private String serialNumber; //序列号
    private int powerState;
    private UUID filterUuid;

    /**
     * Fields must be read in exactly the order writeToParcel writes them. filterUuid is not part
     * of the parcelled state, and serialNumber is restored from the parcel rather than derived
     * again from the scan record.
     */
    protected ExtendedBluetoothDevice(final Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
        name = in.readString();
        rssi = in.readInt();
        beacon = in.readParcelable(MeshBeacon.class.getClassLoader());
        serialNumber = in.readString();
        powerState = in.readInt();
        Log.e(TAG, "Parcel serialNumber: " + serialNumber);

    }

    /**
     * Used when the advertisement holds no mesh beacon, so beacon stays null; filterUuid must be
     * set before serialNumber() runs because that method reads it.
     */
    public ExtendedBluetoothDevice(final ScanResult scanResult, UUID filterUuid) {
        this.filterUuid = filterUuid;
        this.scanResult = scanResult;
        this.device = scanResult.getDevice();
        final ScanRecord record = scanResult.getScanRecord();
        if (record != null && record.getDeviceName() != null)
            this.name = record.getDeviceName();
        rssi = scanResult.getRssi();
        serialNumber();
    }

    public ExtendedBluetoothDevice(final ScanResult scanResult, MeshBeacon beacon, UUID filterUuid) {
        this.filterUuid = filterUuid;
        this.scanResult = scanResult;
        this.device = scanResult.getDevice();
        final ScanRecord record = scanResult.getScanRecord();
        if (record != null && record.getDeviceName() != null)
            this.name = record.getDeviceName();
        rssi = scanResult.getRssi();
        this.beacon = beacon;
        serialNumber();
    }

    /**
     * Sets serialNumber only when service data exists for filterUuid, otherwise leaving it null on
     * a fresh object. Names containing DEVICE_NAME1 use the first 16 service-data bytes as text,
     * names containing DEVICE_NAME2 use six bytes formatted as a colon-separated hex address, and
     * any other name uses the Bluetooth address. Any exception, such as too few bytes for a copy,
     * is only logged, so serialNumber keeps its earlier value.
     */
    private void serialNumber() {
        try {
            final byte[] serviceData = Utils.getServiceData(scanResult, filterUuid);
            byte[] bytes = scanResult.getScanRecord().getBytes();
            Log.e(TAG, "ScanResult_t1, name:" + name + ", serviceData:" + Arrays.toString(serviceData));
            Log.e(TAG, "ScanResult_t1, name:" + name + ", bytes:" + Arrays.toString(bytes));
            if (serviceData != null) {
                // DEVICE_NAME1 is tested first, so a name containing both constants takes this
                // branch.
                if (name.contains(DEVICE_NAME1)) {
                    if (serviceData.length >= 16) {
                        // Decoded with the platform default charset; service data shorter than 16
                        // bytes leaves serialNumber unset.
                        serialNumber = new String(serviceData, 0, 16);
                    }
                } else if (name.contains(DEVICE_NAME2)) {
                    // For proxy scans the six bytes come from the raw scan record, starting just
                    // after the first byte whose unsigned value is 0xFF.
                    if (filterUuid.equals(BleMeshManager.MESH_PROXY_UUID)) {
                        int index = indexOf(bytes, 0xff);
                        Log.e(TAG, "ScanResult_t3, index:" + index);
                        if (index != -1) {
                            final byte[] macBytes = new byte[6];
                            int start = index + 1;
                            // Throws if fewer than six bytes follow that byte, and the catch below
                            // then leaves serialNumber unchanged.
                            System.arraycopy(bytes, start, macBytes, 0, 6);
                            StringBuilder sb = new StringBuilder();

                            for (int i = 0; i < 6; ++i) {
                                sb.append(getMacPart(macBytes[i] & 0xFF));
                                if (i < 5) {
                                    sb.append(":");
                                }
                            }
                            serialNumber = sb.toString();
                        }
                    } else {
                        final byte[] macBytes = new byte[6];
                        // Otherwise the six bytes are service-data bytes 8 to 13, so the service
                        // data must be at least 14 bytes long.
                        System.arraycopy(serviceData, 8, macBytes, 0, 6);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < 6; ++i) {
                            sb.append(getMacPart(macBytes[i] & 0xFF));
                            if (i < 5) {
                                sb.append(":");
                            }
                        }
                        serialNumber = sb.toString();
                    }
                } else {
                    serialNumber = scanResult.getDevice().getAddress();
                }
                Log.e(TAG, "ScanResult_t2 serialNumber: " + serialNumber + ", name:" + name);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception e" + e);
        }
    }

    /**
     * Formats one unsigned byte value as two upper-case hex digits; for example 10 gives "a",
     * padded to "0A", and 255 gives "FF".
     */
    public String getMacPart(int a) {
        String mac = Integer.toHexString(a);
        if (mac.length() < 2) {
            mac = "0" + mac;
        }
        return mac.toUpperCase();
    }


    /**
     * Masks each byte to 0..255 before comparing, so a target of 0xFF matches the signed byte -1;
     * returns the first match or -1.
     */
    private static int indexOf(byte[] array, int target) {
        for (int i = 0; i < array.length; i++) {
            if ((array[i] & 0xFF) == target) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(device, flags);
        dest.writeParcelable(scanResult, flags);
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeParcelable(beacon, flags);
        dest.writeString(serialNumber);
        dest.writeInt(powerState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtendedBluetoothDevice> CREATOR = new Creator<ExtendedBluetoothDevice>() {
        @Override
        public ExtendedBluetoothDevice createFromParcel(final Parcel in) {
            return new ExtendedBluetoothDevice(in);
        }

        @Override
        public ExtendedBluetoothDevice[] newArray(final int size) {
            return new ExtendedBluetoothDevice[size];
        }
    };

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public MeshBeacon getBeacon() {
        return beacon;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(final int rssi) {
        this.rssi = rssi;
    }

    public int getPowerState() {
        return powerState;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    /**
     * Same address test as equals, used to find this device's list entry for a new scan result.
     */
    public boolean matches(final ScanResult o) {
        return device.getAddress().equals(o.getDevice().getAddress());
    }

    /**
     * Two instances are equal when their Bluetooth addresses are equal, whatever their name, RSSI
     * or scan data; hashCode uses the same address so the two stay consistent.
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof ExtendedBluetoothDevice) {
            final ExtendedBluetoothDevice that = (ExtendedBluetoothDevice) o;
            return device.getAddress().equals(that.device.getAddress());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return device.getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "ExtendedBluetoothDevice{" +
                "TAG='" + TAG + '\'' +
                ", DEVICE_NAME1='" + DEVICE_NAME1 + '\'' +
                ", DEVICE_NAME2='" + DEVICE_NAME2 + '\'' +
                ", device=" + device +
                ", scanResult=" + scanResult +
                ", name='" + name + '\'' +
                ", rssi=" + rssi +
                ", beacon=" + beacon +
                ", serialNumber='" + serialNumber + '\'' +
                ", powerState=" + powerState +
                '}';
    }
}
