/*
 * Binds each AutoLoopDao mode record to an item_mode_list row and shows only its name.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.AutoLoopDao;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ModeListAdapter extends BaseQuickAdapter<AutoLoopDao.ModeData, BaseViewHolder> {
    Context context;

    /**
     * The list passed in becomes the base adapter's data, which it uses for positions and
     * notifications.
     */
    public ModeListAdapter(List<AutoLoopDao.ModeData> scenesInfos, Context context) {
        super(R.layout.item_mode_list, scenesInfos);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoLoopDao.ModeData timingListInfos) {
        helper.setText(R.id.mode_name, timingListInfos.getName());
    }
}
