/*
 * Wraps one Bluetooth scan result: the BluetoothDevice plus a serial number, MAC string, signal
 * strength and power state. It is Parcelable, with three constructors that fill progressively
 * fewer fields. writeToParcel and the Parcel constructor move all five fields in one fixed order,
 * and CREATOR rebuilds instances from a parcel.
 */
package cn.welnovel.lhzm.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanBluetoothDeviceInfo implements Parcelable {

    public String serialNum;
    public BluetoothDevice bluetoothDevice;//E:扫描出来的设备
    public String deviceMac;//M:设备MAC
    public int rssi;//E:信号强度
    public int powerState;//M:电源状态

    public ScanBluetoothDeviceInfo(String serialNum,BluetoothDevice bluetoothDevice,String deviceMac,int rssi,int powerState){
        this.serialNum = serialNum;
        this.bluetoothDevice = bluetoothDevice;
        this.deviceMac = deviceMac;
        this.rssi = rssi;
        this.powerState = powerState;
    }
    /**
     * Leaves rssi and powerState at 0, and the two-argument constructor below also leaves
     * deviceMac null. Those defaults are still written to the parcel, so a round trip keeps them
     * as 0 and null.
     */
    public ScanBluetoothDeviceInfo(String serialNum,BluetoothDevice bluetoothDevice,String deviceMac){
        this.serialNum = serialNum;
        this.bluetoothDevice = bluetoothDevice;
        this.deviceMac = deviceMac;
    }
    public ScanBluetoothDeviceInfo(String serialNum,BluetoothDevice bluetoothDevice){
        this.serialNum = serialNum;
        this.bluetoothDevice = bluetoothDevice;
    }

    protected ScanBluetoothDeviceInfo(Parcel in) {
        serialNum = in.readString();
        // The nested BluetoothDevice is itself Parcelable and is read with its own class loader.
        // This read sits second to match its position in writeToParcel, so any change of order on
        // one side must also be made on the other.
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        deviceMac = in.readString();
        rssi = in.readInt();
        powerState = in.readInt();
    }

    public static final Creator<ScanBluetoothDeviceInfo> CREATOR = new Creator<ScanBluetoothDeviceInfo>() {
        @Override
        public ScanBluetoothDeviceInfo createFromParcel(Parcel in) {
            return new ScanBluetoothDeviceInfo(in);
        }

        @Override
        public ScanBluetoothDeviceInfo[] newArray(int size) {
            return new ScanBluetoothDeviceInfo[size];
        }
    };

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getPowerState() {
        return powerState;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(serialNum);
        // Passes the incoming flags on to the nested parcelable unchanged.
        parcel.writeParcelable(bluetoothDevice,i);
        parcel.writeString(deviceMac);
        parcel.writeInt(rssi);
        parcel.writeInt(powerState);
    }


    @Override
    public String toString() {
        // Includes the BluetoothDevice's own toString and puts quotes only around the two string
        // fields, so a null serialNum prints as 'null'.
        return "ScanBluetoothDeviceInfo{" +
                "serialNum='" + serialNum + '\'' +
                ", bluetoothDevice=" + bluetoothDevice +
                ", deviceMac='" + deviceMac + '\'' +
                ", rssi=" + rssi +
                ", powerState=" + powerState +
                '}';
    }
}
