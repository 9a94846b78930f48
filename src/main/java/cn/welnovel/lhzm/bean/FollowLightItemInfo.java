/*
 * Carries one device's name, code, mesh address, brightness and sort number, and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor are a
 * matched pair that must list fields in the same order and with the same types. The parcel form
 * holds deviceName, lum and sigmeshAddr.
 */
package cn.welnovel.lhzm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public  class FollowLightItemInfo implements Parcelable {


    /**
     * Package-private, so other classes in cn.welnovel.lhzm.bean can read these fields directly
     * besides using the getters.
     */
    String deviceName;
    int sortNum;
    String deviceCode;
    String sigmeshAddr;
    int lum;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getSigmeshAddr() {
        return sigmeshAddr;
    }

    public void setSigmeshAddr(String sigmeshAddr) {
        this.sigmeshAddr = sigmeshAddr;
    }

    public int getLum() {
        return lum;
    }

    public void setLum(int lum) {
        this.lum = lum;
    }

    /**
     * sortNum is not a parameter and stays 0 until setSortNum is called.
     */
    public FollowLightItemInfo(String deviceName, String deviceCode, String sigmeshAddr, int lum) {
        this.deviceName = deviceName;
        this.deviceCode = deviceCode;
        this.sigmeshAddr = sigmeshAddr;
        this.lum = lum;
    }

    @Override
    public String toString() {
        return "FollowLightItemInfo{" +
                "deviceName='" + deviceName + '\'' +
                ", sortNum=" + sortNum +
                ", deviceCode='" + deviceCode + '\'' +
                ", sigmeshAddr='" + sigmeshAddr + '\'' +
                ", lum=" + lum +
                '}';
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<FollowLightItemInfo> CREATOR = new Creator<FollowLightItemInfo>() {
        public FollowLightItemInfo createFromParcel(Parcel in) {
            return new FollowLightItemInfo(in);
        }

        public FollowLightItemInfo[] newArray(int size) {
            return new FollowLightItemInfo[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: string, int, string. Changing one side
     * without the other shifts every later read.
     */
    public FollowLightItemInfo(Parcel in) {
        deviceName = in.readString();
        lum = in.readInt();
        sigmeshAddr = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeInt(lum);
        dest.writeString(sigmeshAddr);
    }
}
