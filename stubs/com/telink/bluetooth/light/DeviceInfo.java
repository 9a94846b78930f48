// Stand-in for the Telink BLE mesh SDK for this app: what the adapter knows of one lamp (address, mesh,
// link status, firmware).
package com.telink.bluetooth.light;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    public String macAddress;
    public String serialNumber;
    public String meshName;
    public int meshAddress;
    /** The link status a DeviceEvent reports (LightAdapter.STATUS_*). */
    public int status;
    public String firmwareRevision;

    public DeviceInfo() {
    }

    protected DeviceInfo(Parcel in) {
        macAddress = in.readString();
        serialNumber = in.readString();
        meshName = in.readString();
        meshAddress = in.readInt();
        status = in.readInt();
        firmwareRevision = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(macAddress);
        dest.writeString(serialNumber);
        dest.writeString(meshName);
        dest.writeInt(meshAddress);
        dest.writeInt(status);
        dest.writeString(firmwareRevision);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public String toString() {
        return "DeviceInfo{mac=" + macAddress + ", serial=" + serialNumber + ", mesh=" + meshName
                + ", address=" + meshAddress + ", status=" + status + ", firmware=" + firmwareRevision + "}";
    }
}
