/*
 * Shows scene types as tabs. The selected tab has white text on shape_1b59ff_r15, and the others
 * have grey text on shape_363076_r15.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.SceneListType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SceneTypeAdapter extends BaseQuickAdapter<SceneListType, BaseViewHolder> {
    Context context;
    List<SceneListType> types;

    public SceneTypeAdapter(List<SceneListType> types, Context context) {
        super(R.layout.item_scene_type, types);
        this.context = context;
        this.types = types;
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneListType item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setTextColor(R.id.tv_name, context.getResources().getColor(item.isSelect ? R.color.white : R.color.color_999999));
        helper.setBackgroundRes(R.id.ll_type, item.isSelect ? R.drawable.shape_1b59ff_r15 : R.drawable.shape_363076_r15);
        // This reads the list given at construction. With zero or one type the name is set to
        // GONE, but the tab background is still applied.
        if (types.size() <= 1) {
            helper.getView(R.id.tv_name).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
        }
    }
}
