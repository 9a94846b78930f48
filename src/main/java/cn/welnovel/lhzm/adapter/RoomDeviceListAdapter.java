/*
 * Shows each device owned by a room as a name row. The tv_mobile view is registered so its clicks
 * reach the adapter's child-click listener together with the row position.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoomDeviceListAdapter extends BaseQuickAdapter<SameSeriesDeviceInfo.OwnDeviceListInfo, BaseViewHolder> {
    public RoomDeviceListAdapter(List<SameSeriesDeviceInfo.OwnDeviceListInfo> data) {
        super(R.layout.item_room_device_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SameSeriesDeviceInfo.OwnDeviceListInfo item) {
        helper.setText(R.id.device_name, item.getName());
        helper.addOnClickListener(R.id.tv_mobile);

    }
}
