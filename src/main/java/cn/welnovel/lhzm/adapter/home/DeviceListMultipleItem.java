/*
 * Wraps one device record with an integer view type so a multi-type list adapter can choose a row
 * layout for it. getItemType returns that type. The device-list adapters register a layout for
 * each type constant below. The class is Serializable, so it can go through Java serialization
 * when its device record can too.
 */
package cn.welnovel.lhzm.adapter.home;

import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class DeviceListMultipleItem implements MultiItemEntity, Serializable {
    private int itemType;
    private DevicelistInfo.DeviceInfo deviceInfo;

    private String itemTitle;

    /**
     * Type codes start at 2. These values are the keys the device-list adapters pass to
     * addItemType.
     */
    public static final int SAFE_WIFI_LIGHT = 2;     //安防灯
    public static final int BLUETOOTH_LIGHT = 3;      //mesh灯
    public static final int SMART_SOCKET = 4;        //插座
    public static final int GROUP = 5;      //组
    public static final int GATEWAY = 6;      //网关

    /**
     * This constructor leaves itemType at its default 0, and none of the type constants declares
     * 0.
     */
    public DeviceListMultipleItem(DevicelistInfo.DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceListMultipleItem(int itemType, DevicelistInfo.DeviceInfo deviceInfo) {
        this.itemType = itemType;
        this.deviceInfo = deviceInfo;
    }


    public DevicelistInfo.DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    @Override
    public String toString() {
        // Only the device record is printed; the item type is not included.
        return "DeviceListMultipleItem{" +
                "groupDeviceInfo=" + deviceInfo +
                '}';
    }
}
