/*
 * Records one device found while scanning, with its light type, serial number, signal strength and
 * whichever source detail the scan supplied: a MAC address with an optional version, a Telink
 * DeviceInfo, or an Android BluetoothDevice. Each of the four constructors upper-cases the serial
 * number, so a null serial throws NullPointerException there, while setSerialNumber stores its
 * argument unchanged. The add state and the request flag are filled in afterwards through their
 * setters.
 */
package cn.welnovel.lhzm.bean;

import android.bluetooth.BluetoothDevice;

import com.telink.bluetooth.light.DeviceInfo;

import java.io.Serializable;

public class AutoSearchPackInfo implements Serializable {
    public int lightType;
    public String serialNumber;
    public String macAddress;
    public String version;
    public DeviceInfo telinkInfo;
    public BluetoothDevice bluetoothDevice;
    public String deviceCode;//设备编码
    /**
     * This is the only private field; it stays null until setAddState is called, and null is
     * distinct from both enum values.
     */
    private AddState addState;//当前设备添加状态
    public boolean isRequested;//是否已请求过
    public int rssi;

    public AutoSearchPackInfo(int lightType, String serialNumber, String macAddress, String version, int rssi) {
        this.lightType = lightType;
        // For example, a serial of "ab12cd" is stored as "AB12CD".
        this.serialNumber = serialNumber.toUpperCase();
        this.macAddress = macAddress;
        this.version = version;
        this.rssi = rssi;
    }

    /**
     * Same as the constructor above, except that version stays null.
     */
    public AutoSearchPackInfo(int lightType, String serialNumber, String macAddress, int rssi) {
        this.lightType = lightType;
        this.serialNumber = serialNumber.toUpperCase();
        this.macAddress = macAddress;
        this.rssi = rssi;
    }

    /**
     * There is no rssi argument here, so rssi stays 0 and macAddress stays null.
     */
    public AutoSearchPackInfo(int lightType, String serialNumber, DeviceInfo telinkInfo) {
        this.lightType = lightType;
        this.serialNumber = serialNumber.toUpperCase();
        this.telinkInfo = telinkInfo;
    }


    /**
     * macAddress and version stay null; the Bluetooth details are held only in bluetoothDevice.
     */
    public AutoSearchPackInfo(int lightType, String serialNumber, BluetoothDevice bluetoothDevice, int rssi) {
        this.lightType = lightType;
        this.serialNumber = serialNumber.toUpperCase();
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    public int getLightType() {
        return lightType;
    }

    public void setLightType(int lightType) {
        this.lightType = lightType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Unlike the constructors, this setter does not upper-case, so a lower-case value set later is
     * kept as given.
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public DeviceInfo getTelinkInfo() {
        return telinkInfo;
    }

    public void setTelinkInfo(DeviceInfo telinkInfo) {
        this.telinkInfo = telinkInfo;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public boolean isRequested() {
        return isRequested;
    }

    public void setRequested(boolean requested) {
        isRequested = requested;
    }

    public AddState getAddState() {
        return addState;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setAddState(AddState addState) {
        this.addState = addState;
    }

    public enum AddState{
        ADDED_FAIL,
        ADD_SUCCESS
    }
}
