package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.AutoLoopDao;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One auto-loop mode a row: its name, switch time and the modes it cycles, with edit and delete.
 */
public class AutoLoopAdapter extends BaseQuickAdapter<AutoLoopDao, BaseViewHolder> {

    public AutoLoopAdapter(List<AutoLoopDao> data, Context context) {
        super(R.layout.item_auto_loop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoLoopDao item) {
        StringBuilder modes = new StringBuilder();
        for (AutoLoopDao.ModeData mode : item.getModeData()) {
            if (modes.length() > 0) modes.append(", ");
            modes.append(mode.getName());
        }
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_switch_time, item.getSwitchTime())
                .setText(R.id.tv_modes, modes.toString())
                .addOnClickListener(R.id.iv_edit, R.id.iv_delete);
    }
}
