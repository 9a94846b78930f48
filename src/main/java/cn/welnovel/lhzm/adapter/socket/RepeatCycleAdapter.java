/*
 * Shows each repeat-cycle label as a list row and marks it with a check image when the shared
 * SparseBooleanArray holds true for that row's position. The caller owns that array, and must
 * update it and refresh the adapter to change the marks.
 */
package cn.welnovel.lhzm.adapter.socket;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description ：重复周期列表页适配器
 */

public class RepeatCycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private SparseBooleanArray selectArray;

    public RepeatCycleAdapter(List<String> mList, SparseBooleanArray selectArray) {
        super(R.layout.item_repeat_cycle, mList);
        this.selectArray = selectArray;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_repeat_cycle, item);
        // A position missing from selectArray reads as false, so unselected rows need no entry and
        // hide the check image.
        helper.<ImageView>getView(R.id.iv_item_repeat_cycle).setVisibility(selectArray.get(helper.getAdapterPosition())?View.VISIBLE:View.GONE);
    }
}
