/*
 * Shows scene types as tabs. The selected tab gets white text on shape_sigmesh_r15, and the others
 * get grey text on shape_sigmesh_nor_r15. Names are hidden when there is at most one type.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.SceneListType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DownLightSigMeshSceneTypeAdapter extends BaseQuickAdapter<SceneListType, BaseViewHolder> {
    /**
     * The same list instance is handed to the base adapter, so its size tracks in-place changes to
     * the data.
     */
    List<SceneListType> types;
    Context context;

    public DownLightSigMeshSceneTypeAdapter(List<SceneListType> types, Context contexts) {
        super(R.layout.item_scene_type, types);
        this.context = contexts;
        this.types = types;
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneListType item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setTextColor(R.id.tv_name, context.getResources().getColor(item.isSelect ? R.color.white : R.color.color_999999));
        helper.setBackgroundRes(R.id.ll_type, item.isSelect ? R.drawable.shape_sigmesh_r15 : R.drawable.shape_sigmesh_nor_r15);

        // With zero or one type the name is set to GONE. For example, a list holding only one type
        // shows that row without its label.
        if (types.size() <= 1) {
            helper.getView(R.id.tv_name).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
        }
    }
}
