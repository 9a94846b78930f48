/*
 * Binds countdown entries. Each row shows the device and room names and a SettingDeviceButton set
 * from isExecute. It also has a positioning button that is dimmed when neither the device nor its
 * gateway is online. Taps on both buttons go to the owner's item-child click listener.
 */
package cn.welnovel.lhzm.adapter.mesh;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CountdownInfoConfig;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmartPanelCountdownAdapter extends BaseQuickAdapter<CountdownInfoConfig, BaseViewHolder> {

    public SmartPanelCountdownAdapter(List<CountdownInfoConfig> data) {
        super(R.layout.item_panel_count_down, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountdownInfoConfig item) {
        helper.setText(R.id.tv_device_name, item.getDeviceName());
        helper.setText(R.id.tv_room_name, item.getRoomName());


        SettingDeviceButton btnSwitch = helper.getView(R.id.switch_count_down);
        btnSwitch.setLoadingComplete(item.isExecute());

        // A row counts as online if either the device or its gateway reports online.
        boolean isOnline = item.isDeviceOnLine() || item.isGatewayOnLine();
        if (isOnline) {
            helper.setImageResource(R.id.positioning_btn, item.isPostion()
                    ? R.drawable.ic_group_positions : R.drawable.ic_group_position);
            helper.setAlpha(R.id.positioning_btn, 1f);
        } else {
            // Offline only lowers the button to 40% opacity; the icon is not set in this branch.
            helper.setAlpha(R.id.positioning_btn, 0.4f);
        }

        // Listeners are registered whatever the online state, so a dimmed button still reports
        // taps.
        helper.addOnClickListener(R.id.positioning_btn);
        helper.addOnClickListener(R.id.switch_count_down);

    }
}
