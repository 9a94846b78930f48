/*
 * Sets up the shared device-list base adapter as a two-column grid. It maps each
 * DeviceListMultipleItem type code to its row layout.
 */
package cn.welnovel.lhzm.adapter.home;

import android.os.Handler;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;

import java.util.List;

public class DeviceListMultipleItemAdapter extends BaseDeviceListAdapter {
    public DeviceListMultipleItemAdapter(List<DeviceListMultipleItem> data, BaseActivity activity, boolean isSelectOption, Handler handler) {
        super(data, activity, isSelectOption, BaseDeviceListAdapter.TWO_COLUMNS, handler);
        addItemType(DeviceListMultipleItem.SAFE_WIFI_LIGHT, R.layout.item_device_list_safe_light);
        addItemType(DeviceListMultipleItem.BLUETOOTH_LIGHT, R.layout.item_device_list_mesh_light);
        addItemType(DeviceListMultipleItem.SMART_SOCKET, R.layout.item_device_list_socket);
        // Groups reuse the mesh-light layout, so a group row and a single mesh-light row share one
        // view structure.
        addItemType(DeviceListMultipleItem.GROUP, R.layout.item_device_list_mesh_light);
        // GATEWAY gets a layout only in this two-column adapter. The single-column variant
        // registers no layout for it.
        addItemType(DeviceListMultipleItem.GATEWAY, R.layout.item_device_list_gateway);
    }
}
