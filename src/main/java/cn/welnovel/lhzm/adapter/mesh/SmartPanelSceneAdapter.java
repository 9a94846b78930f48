/*
 * Lists a panel's scenes. Each row shows the scene name and an icon looked up from the scene's
 * image type.
 */
package cn.welnovel.lhzm.adapter.mesh;

import android.widget.ImageView;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmartPanelSceneAdapter extends BaseQuickAdapter<SmartPanelConfigInfo.Scene, BaseViewHolder> {

    public SmartPanelSceneAdapter(List<SmartPanelConfigInfo.Scene> data) {
        super(R.layout.item_panel_scene_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartPanelConfigInfo.Scene item) {
        ImageView ivSceneType = helper.getView(R.id.iv_scene_type);
        TextView txtSceneName = helper.getView(R.id.tv_scene_name);
        // MeshConfig.getSceneImage turns the image type into a drawable resource id; this adapter
        // keeps no mapping of its own.
        ivSceneType.setImageResource(MeshConfig.getSceneImage(item.getImageType()));
        txtSceneName.setText(item.getSceneName());
    }
}
