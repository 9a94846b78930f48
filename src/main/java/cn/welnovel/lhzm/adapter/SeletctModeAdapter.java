/*
 * Lists saved modes by name in a row layout that the draggable base adapter can reorder by drag or
 * swipe once that is enabled on it.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.AutoLoopDao;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeletctModeAdapter extends BaseItemDraggableAdapter<AutoLoopDao.ModeData, BaseViewHolder> {
    public Context mContext;

    public SeletctModeAdapter(List<AutoLoopDao.ModeData> list, Context mContext) {
        super(R.layout.item_select_mode, list);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, AutoLoopDao.ModeData item) {
        helper.setText(R.id.tv_mode_name,item.getName());
        // The delete icon's click goes to the base adapter's child-click listener, so the screen
        // decides what deleting the mode at that position does.
        helper.addOnClickListener(R.id.iv_delete_mode);
    }
}
