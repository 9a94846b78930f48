/*
 * Binds devices that share a firmware to rows showing image, name, room, current version and an
 * upgrade status. The status text depends on whether the firmware needs an update and, if it does,
 * on the numeric upgrade state. The position icon is hidden while an upgrade is in progress, and
 * it is registered as a child click.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.UpgradeOtherDeviceInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;

public class MeshUpgrateSameFirmwareListAdapter extends BaseQuickAdapter<UpgradeOtherDeviceInfo, BaseViewHolder> {

    public Context context;

    public MeshUpgrateSameFirmwareListAdapter(List<UpgradeOtherDeviceInfo> list, Context context) {
        super(R.layout.item_upgrate_same_firmware,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeOtherDeviceInfo item) {
        if(!StringUtil.isEmpty(item.getDeviceImg()))
            ((SimpleDraweeView) helper.getView(R.id.iv_device_pic)).setImageURI(Uri.parse(item.getDeviceImg()));
        if(!StringUtil.isEmpty(item.getDeviceName()))
            helper.setText(R.id.device_name,item.getDeviceName());
        if(!StringUtil.isEmpty(item.getRoomName()))
            helper.setText(R.id.room_name,item.getRoomName());
        else
            helper.setText(R.id.room_name,"");
        String upgradeState = "";
        boolean upgrading = false;
        // When an update is needed, state 2 shows mesh_upgrade003 and marks the row as upgrading,
        // state 5 shows remote076, and any other state shows mesh_upgrade025. When no update is
        // needed, the row shows common_group_069.
        if (item.getFirmwareNeedUpdate()) {
            switch (item.getUpgradeState()) {
                case 2:
                    upgradeState = context.getResources().getString(R.string.mesh_upgrade003);
                    upgrading = true;
                    break;
                case 5:
                    upgradeState = context.getResources().getString(R.string.remote076);
                    break;
                default:
                    upgradeState = context.getResources().getString(R.string.mesh_upgrade025);
                    break;
            }
        } else {
            upgradeState = context.getResources().getString(R.string.common_group_069);
        }
        if(item.getIsPostion()){
            helper.setImageResource(R.id.iv_position,R.drawable.ic_group_positions);
        }else{
            helper.setImageResource(R.id.iv_position,R.drawable.selector_position_press);
        }

        helper.setText(R.id.upgrade_state,upgradeState);
        // setVisible uses INVISIBLE, so the hidden icon keeps its space while state 2 is active.
        helper.setVisible(R.id.iv_position, !upgrading);
        // The version label is remote073 followed by the value
        // MeshLightUtils.packageFirmwareVersion builds from the raw firmware version.
        helper.setText(R.id.tv_current_version,context.getResources().getString(R.string.remote073) + MeshLightUtils.packageFirmwareVersion(item.getFirmwareVersion()));
        helper.addOnClickListener(R.id.iv_position);
    }
}
