/*
 * Lists each UnPushIntervalInfo as a row showing its start-to-end period, formatted by
 * CameraUtil.getPeriodShow. Taps on the row button and the delete button go to the adapter's
 * child-click listener.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DeviceMessagePushInfo;
import cn.welnovel.lhzm.util.CameraUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceMessagePushAdapter extends BaseQuickAdapter<DeviceMessagePushInfo.UnPushIntervalInfo, BaseViewHolder> {

    public DeviceMessagePushAdapter(List<DeviceMessagePushInfo.UnPushIntervalInfo> list) {
        super(R.layout.item_device_message_push, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMessagePushInfo.UnPushIntervalInfo item) {

        helper.setText(R.id.tv_unpush_period,
                CameraUtil.getPeriodShow(item.getStartTime(), item.getEndTime()));

        // Both views report through the one child-click listener, which tells them apart by view
        // id.
        helper.addOnClickListener(R.id.rl_unpush_period_btn);
        helper.addOnClickListener(R.id.delete_btn);

    }
}
