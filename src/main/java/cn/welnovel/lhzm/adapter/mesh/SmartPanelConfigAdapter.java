/*
 * Lists a smart panel's switches. Each row is titled with a fixed prefix string plus the switch's
 * display key from SmartPanelUtil. The row then shows either the bound room and device, or a
 * placeholder when the switch has no room code.
 */
package cn.welnovel.lhzm.adapter.mesh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.base.MyApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmartPanelConfigAdapter extends BaseQuickAdapter<SmartPanelConfigInfo.SwitchInfo, BaseViewHolder> {
    public SmartPanelConfigAdapter(List<SmartPanelConfigInfo.SwitchInfo> infoList) {
        super(R.layout.item_smart_panel_config_list, infoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartPanelConfigInfo.SwitchInfo item) {
        // Title = the switch032 string followed by the key SmartPanelUtil.getSwitchShowKey derives
        // from item.getKey().
        helper.setText(R.id.tv_switch_name,
                MyApplication.getApp().getString(R.string.switch032) + SmartPanelUtil.getSwitchShowKey(item.getKey()));
        TextView txtRoomName = helper.getView(R.id.tv_room_name);
        TextView txtDeviceName = helper.getView(R.id.tv_device_name);

        // A null or empty room code counts as unbound: the room view is hidden and the device view
        // shows the remote137 string.
        if (TextUtils.isEmpty(item.getRoomCode())) {
            txtRoomName.setVisibility(View.GONE);
            txtDeviceName.setText(R.string.remote137);
        } else {
            // Visibility is set back explicitly because a recycled row may have been hidden by an
            // earlier unbound item.
            txtRoomName.setVisibility(View.VISIBLE);
            txtRoomName.setText(item.getRoomName());
            txtDeviceName.setText(item.getDeviceName());
        }


    }
}
