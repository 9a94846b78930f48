/*
 * Lists rhythm modes as text rows. A name is colored color_2CA4FF when the item's isSelect is set
 * and color_B0BACD otherwise. Because convert reads the flag on the items, moving the highlight
 * means changing isSelect and refreshing the adapter.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.SceneListType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RhythmModeAdapter extends BaseQuickAdapter<SceneListType, BaseViewHolder> {
    Context context;
    List<SceneListType> types;

    public RhythmModeAdapter(List<SceneListType> types, Context context) {
        super(R.layout.item_rhythm_mode, types);

        this.context = context;
        this.types = types;
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneListType item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setTextColor(R.id.tv_name, context.getResources().getColor(item.isSelect ? R.color.color_2CA4FF : R.color.color_B0BACD));
    }
}
