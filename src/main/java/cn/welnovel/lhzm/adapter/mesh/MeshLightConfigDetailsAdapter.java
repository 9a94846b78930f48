/*
 * Lists the panels linked to a mesh device. Each row shows the PanelInfo's device, family and room
 * names, with no click handling.
 */
package cn.welnovel.lhzm.adapter.mesh;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MeshLightConfigDetailsAdapter extends BaseQuickAdapter<MeshDeviceRelatedPanelInfo.PanelInfo, BaseViewHolder> {
    public MeshLightConfigDetailsAdapter(List<MeshDeviceRelatedPanelInfo.PanelInfo> infoList) {
        super(R.layout.item_mesh_light_config_details, infoList);
    }

    /**
     * Rows are recycled, so all three text fields are set on every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, MeshDeviceRelatedPanelInfo.PanelInfo item) {
        helper.setText(R.id.tv_device_name, item.getDeviceName());
        helper.setText(R.id.tv_family_name, item.getFamilyName());
        helper.setText(R.id.tv_room_name, item.getRoomName());
    }
}
