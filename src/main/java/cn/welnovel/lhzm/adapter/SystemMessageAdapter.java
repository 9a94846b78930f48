/*
 * Fills one message row per system message with its title, formatted creation time and content,
 * and hides the row's status area.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DeviceSystemMsgInfo;
import cn.welnovel.lhzm.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<DeviceSystemMsgInfo.MessageMode, BaseViewHolder> {
    public SystemMessageAdapter(List<DeviceSystemMsgInfo.MessageMode> list) {
        super(R.layout.item_message, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceSystemMsgInfo.MessageMode item) {
        helper.setText(R.id.tv_message_title, item.getTitle());
        helper.setText(R.id.tv_message_time, DateUtils.getDateFormatByDate(item.getCreateTime()));
        helper.setText(R.id.tv_message_content, item.getContent());
        // The status area is made invisible rather than gone, so the row keeps its space.
        helper.setVisible(R.id.lly_message_status, false);
    }
}
