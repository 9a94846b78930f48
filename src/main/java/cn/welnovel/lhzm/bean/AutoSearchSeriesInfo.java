/*
 * Groups everything found for one device series during an automatic search: the series code, name
 * and icon list, the device list returned for it, and separate scan-result lists for Telink,
 * sigmesh, blu and WiCom devices. The constructor stores each list reference as given, so later
 * changes by the caller show up here, and changes made here show up for the caller. The Telink,
 * sigmesh and blu lists each have two getter and setter pairs with different names that read and
 * write the same field, while the WiCom list has one pair.
 */
package cn.welnovel.lhzm.bean;

import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.telink.bluetooth.light.DeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 自动搜索设备系列实体类
 */

public class AutoSearchSeriesInfo implements Serializable {
    private String seriesCode;
    /**
     * CopyOnWriteArrayList copies its array on each write, so iterating it while another thread
     * adds or removes entries does not throw ConcurrentModificationException; the iterator sees
     * the list as it was when iteration began.
     */
    private CopyOnWriteArrayList<DevicelightInfo.ResultBean> returnDevicesList;//返回的设备数据列表
    private String seriesName;//返回的设备系列名字
    private ArrayList<String> seriesIcons;//返回的设备系列图标
    private ArrayList<DeviceInfo> scanTelinkDevicesList;//telink类型扫描设备数据列表
    private ArrayList<ScanBluetoothDeviceInfo> scanWiComDevicesList;//WiCom类型扫描设备数据列表
    private ArrayList<ExtendedBluetoothDevice> scanSigmeshDevicesList;//sigmesh类型扫描设备数据列表
    private ArrayList<ScanBluetoothDeviceInfo> scanBluDevicesList;//blu扫描到的设备列表

    /**
     * Parameter order differs from field order: sigmesh, then blu, then WiCom. The blu and WiCom
     * lists are both ArrayList<ScanBluetoothDeviceInfo>, so passing them in swapped order compiles
     * and quietly fills the wrong fields.
     */
    public AutoSearchSeriesInfo(String seriesCode, String seriesName,ArrayList<String> seriesIcons,
                                CopyOnWriteArrayList<DevicelightInfo.ResultBean> returnDevicesList,
                                ArrayList<DeviceInfo> scanTelinkDevicesList,
                                ArrayList<ExtendedBluetoothDevice> scanSigmeshDevicesList,
                                ArrayList<ScanBluetoothDeviceInfo> scanBluDevicesList,
                                ArrayList<ScanBluetoothDeviceInfo> scanWiComDevicesList) {
        this.seriesCode = seriesCode;
        this.seriesName = seriesName;
        this.seriesIcons = seriesIcons;
        this.returnDevicesList = returnDevicesList;
        this.scanTelinkDevicesList = scanTelinkDevicesList;
        this.scanSigmeshDevicesList = scanSigmeshDevicesList;
        this.scanBluDevicesList = scanBluDevicesList;
        this.scanWiComDevicesList = scanWiComDevicesList;
    }

    /**
     * Works on the same field as getScanTelinkDevicesList; either name can be used.
     */
    public ArrayList<DeviceInfo> getTelinkScanDevicesList() {
        return scanTelinkDevicesList;
    }

    public void setTelinkScanDevicesList(ArrayList<DeviceInfo> scanTelinkDevicesList) {
        this.scanTelinkDevicesList = scanTelinkDevicesList;
    }

    /**
     * Alias of getScanSigmeshDevicesList, working on the same field.
     */
    public ArrayList<ExtendedBluetoothDevice> getSigmeshScanDevicesList() {
        return scanSigmeshDevicesList;
    }

    public void setSigmeshScanDevicesList(ArrayList<ExtendedBluetoothDevice> scanSigmeshDevicesList) {
        this.scanSigmeshDevicesList = scanSigmeshDevicesList;
    }

    /**
     * Alias of getScanBluDevicesList, working on the same field.
     */
    public ArrayList<ScanBluetoothDeviceInfo> getBluScanDevicesList() {
        return scanBluDevicesList;
    }

    public void setBluScanDevicesList(ArrayList<ScanBluetoothDeviceInfo> scanBluDevicesList) {
        this.scanBluDevicesList = scanBluDevicesList;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public CopyOnWriteArrayList<DevicelightInfo.ResultBean> getReturnDevicesList() {
        return returnDevicesList;
    }

    public void setReturnDevicesList(CopyOnWriteArrayList<DevicelightInfo.ResultBean> returnDevicesList) {
        this.returnDevicesList = returnDevicesList;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public ArrayList<DeviceInfo> getScanTelinkDevicesList() {
        return scanTelinkDevicesList;
    }

    public void setScanTelinkDevicesList(ArrayList<DeviceInfo> scanTelinkDevicesList) {
        this.scanTelinkDevicesList = scanTelinkDevicesList;
    }

    /**
     * This is the only accessor pair for the WiCom list; it has no shorter alias like the other
     * scan lists.
     */
    public ArrayList<ScanBluetoothDeviceInfo> getScanWiComDevicesList() {
        return scanWiComDevicesList;
    }

    public void setScanWiComDevicesList(ArrayList<ScanBluetoothDeviceInfo> scanWiComDevicesList) {
        this.scanWiComDevicesList = scanWiComDevicesList;
    }

    public ArrayList<ExtendedBluetoothDevice> getScanSigmeshDevicesList() {
        return scanSigmeshDevicesList;
    }

    public void setScanSigmeshDevicesList(ArrayList<ExtendedBluetoothDevice> scanSigmeshDevicesList) {
        this.scanSigmeshDevicesList = scanSigmeshDevicesList;
    }

    public ArrayList<ScanBluetoothDeviceInfo> getScanBluDevicesList() {
        return scanBluDevicesList;
    }

    public void setScanBluDevicesList(ArrayList<ScanBluetoothDeviceInfo> scanBluDevicesList) {
        this.scanBluDevicesList = scanBluDevicesList;
    }

    public ArrayList<String> getSeriesIcons() {
        return seriesIcons;
    }

    public void setSeriesIcons(ArrayList<String> seriesIcons) {
        this.seriesIcons = seriesIcons;
    }
}
