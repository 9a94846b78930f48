/*
 * Describes one request to send data to a Bluetooth device, with connection settings; equality and
 * hashing use only the address and the data.
 */
package selsaria.espressif.pro.bean;

import android.text.TextUtils;

import java.util.Objects;

public class BluClientSend {
    //蓝牙设备的mac地址
    public String address;
    //发送的内容
    public String data;
    //请求的mtu大小
    public int mtu;
    //灯类型，用于设置UUID
    public int lightType;
    //是否为绑定状态
    public boolean isBind;
    @Override
    public String toString() {
        return "BluClientSend{" +
                "address='" + address + '\'' +
                ", data='" + data + '\'' +
                ", mtu=" + mtu +
                ", lightType=" + lightType +
                ", isBind=" + isBind +
                '}';
    }



    /**
     * Two requests with the same address and data are equal even when mtu, lightType or isBind
     * differ.
     */
    @Override
    public boolean equals(Object obj) {
        BluClientSend  bluClientSend=(BluClientSend)obj;
            return TextUtils.equals(address,bluClientSend.address) && TextUtils.equals(data,bluClientSend.data);
    }

    /**
     * Hashes the same two fields that equals() compares, so equal requests hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(address, data);
    }
}
