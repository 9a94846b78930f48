/*
 * Sets up the shared device-list base adapter as a single column. It maps four item type codes to
 * the single-column versions of the row layouts.
 */
package cn.welnovel.lhzm.adapter.home;

import android.os.Handler;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;

import java.util.List;

public class DeviceListMultipleItemAdapter2 extends BaseDeviceListAdapter {
    public DeviceListMultipleItemAdapter2(List<DeviceListMultipleItem> data, BaseActivity activity, boolean isSelectOption, Handler handler) {
        super(data, activity, isSelectOption, BaseDeviceListAdapter.SINGLE_COLUMN, handler);
        addItemType(DeviceListMultipleItem.SAFE_WIFI_LIGHT, R.layout.item_device_list_safe_light_2);
        addItemType(DeviceListMultipleItem.BLUETOOTH_LIGHT, R.layout.item_device_list_mesh_light_2);
        addItemType(DeviceListMultipleItem.SMART_SOCKET, R.layout.item_device_list_socket_2);
        // Groups again share the mesh-light layout. Unlike the two-column adapter, no layout is
        // mapped for GATEWAY here.
        addItemType(DeviceListMultipleItem.GROUP, R.layout.item_device_list_mesh_light_2);
    }
}
