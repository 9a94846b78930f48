/*
 * Shows one selectable button per string. Each button's selected state is read from a
 * SparseBooleanArray keyed by the row's layout position.
 */
package cn.welnovel.lhzm.adapter.mesh;

import android.util.SparseBooleanArray;

import cn.welnovel.lhzm.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonLightAddTimingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Held by reference, so changes the owner makes to this array show on the next bind.
     */
    private SparseBooleanArray selectArray;

    public CommonLightAddTimingAdapter(SparseBooleanArray selectArray, List<String> data) {
        super(R.layout.item_common_light_add_timing, data);
        this.selectArray = selectArray;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.week_btn, item);
        // Taps on the button go to the owner's item-child click listener, not the row click
        // listener.
        helper.addOnClickListener(R.id.week_btn);
        final int position = helper.getLayoutPosition();
        // Positions with no entry in the array read as false, so those buttons show unselected.
        helper.getView(R.id.week_btn).setSelected(selectArray.get(position));
    }
}
