package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.bean.BarnLampMesh;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The lamp page's read-only list of its timers: time span, brightness percent and colour temperature
 * in Kelvin. Editing happens on the timer screen the footer opens.
 */
public class BarnLampMoreTimerAdapter extends BaseQuickAdapter<BarnLampMesh, BaseViewHolder> {
    private Context mContext;
    public int lowestColorTemp = 3000;//最低色温
    public int increment = 30;//递增值

    public BarnLampMoreTimerAdapter(List<BarnLampMesh> data, Context context) {
        super(R.layout.item_barn_lamp_more_timer, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BarnLampMesh item) {
        helper.setText(R.id.tv_timer_period, MeshUtil.getTimeText(mContext, item.getStartHour(), item.getStartMin())
                + "~" + MeshUtil.getTimeText(mContext, item.getEndHour(), item.getEndMin()));
        helper.setText(R.id.tv_timer_brightness, mContext.getString(R.string.remote042) + ": " + item.getBrightness() + "%");
        // The stored colour temperature is a step count: Kelvin = steps * increment + lowestColorTemp.
        helper.setText(R.id.tv_timer_color_temp, mContext.getString(R.string.remote043) + ":" + (item.getColorTemp() * increment + lowestColorTemp) + "K");
    }

    /**
     * Drops the Context reference; no row may be bound after this call.
     */
    public void setDestroy() {
        mContext = null;
    }
}
