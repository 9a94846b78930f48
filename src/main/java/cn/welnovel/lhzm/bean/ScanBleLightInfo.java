/*
 * Carries a scanned light's serial number, MAC address and version, and is Parcelable so it can
 * pass between Android components. writeToParcel writes the three strings, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package cn.welnovel.lhzm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanBleLightInfo implements Parcelable {

    private String serialNumber;
    /**
     * mac 地址
     */
    private String mac;
    /**
     * version 版本号
     */
    private String version;

    public ScanBleLightInfo(String serialNumber, String mac, String version) {
        this.serialNumber = serialNumber;
        this.mac = mac;
        this.version = version;
    }

    /**
     * Reads must follow the order writeToParcel writes, which is serialNumber, mac, version.
     * Because all three are strings, swapping two lines puts one value into another field without
     * any error.
     */
    protected ScanBleLightInfo(Parcel in) {
        serialNumber = in.readString();
        mac = in.readString();
        version = in.readString();
    }

    public static final Creator<ScanBleLightInfo> CREATOR = new Creator<ScanBleLightInfo>() {
        @Override
        public ScanBleLightInfo createFromParcel(Parcel in) {
            return new ScanBleLightInfo(in);
        }

        @Override
        public ScanBleLightInfo[] newArray(int size) {
            return new ScanBleLightInfo[size];
        }
    };


    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(serialNumber);
        parcel.writeString(mac);
        parcel.writeString(version);
    }

}
