/*
 * Shows common light scenes in a list. Each row gets the scene name, and the iv_execute mark is
 * made visible only when that scene's isChoose flag is set, so a reused row drops the mark for an
 * unchosen scene.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonLightSceneAdapter extends BaseQuickAdapter<CommonLightScenesInfo.PackageSceneInfo, BaseViewHolder> {

    public CommonLightSceneAdapter(List<CommonLightScenesInfo.PackageSceneInfo> data) {
        super(R.layout.item_common_light_scene, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        helper.setText(R.id.tv_scene_name, sceneInfo.getSceneName());
        helper.setVisible(R.id.iv_execute, sceneInfo.isChoose());
    }
}
