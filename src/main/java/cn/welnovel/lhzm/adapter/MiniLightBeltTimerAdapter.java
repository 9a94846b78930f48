/*
 * Binds mini light-belt timers to rows showing a name, time slot, repeat days, an on/off button
 * and a timer icon. A nonzero state marks the timer as on. That switches the name and time to
 * white, the button to its open image and the icon to its open form. Delete, the toggle button and
 * the content area are registered as child clicks.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.WeekUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.List;

public class MiniLightBeltTimerAdapter extends BaseQuickAdapter<MeshLightTimerInfo, BaseViewHolder> {

    /**
     * Chooses the row background. setStyle changes it, but rows already shown keep the old
     * background until they are bound again.
     */
    public boolean isOldStyle;

    public MiniLightBeltTimerAdapter(List<MeshLightTimerInfo> timingListInfos, Context context) {
        super(R.layout.item_timer_mini_lightbelt,timingListInfos);
        this.timingListInfos = timingListInfos;
        this.context = context;
    }

    List<MeshLightTimerInfo> timingListInfos;
    Context context;

    public void setStyle(boolean isOldStyle) {
        this.isOldStyle = isOldStyle;
    }

    @Override
    protected void convert(BaseViewHolder holder, MeshLightTimerInfo item) {
        holder.setIsRecyclable(false);//关闭头删闪灭
        int textColorWhite = mContext.getResources().getColor(R.color.white);
        int textColorGray = mContext.getResources().getColor(R.color.color_7A89A6);
        // Any nonzero state counts as on, for example 1 or 2; only 0 is off.
        boolean isOpen = item.getState()!=0;
        if (!StringUtil.isEmpty(item.getName()))
            holder.setText(R.id.tv_name, item.getName());
        holder.setTextColor(R.id.tv_name, isOpen ? textColorWhite : textColorGray);
        holder.setText(R.id.tv_time, MeshLightUtils.formatTimingTimeSlot(context, item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin()));
        holder.setTextColor(R.id.tv_time, isOpen ? textColorWhite : textColorGray);
        // 0x80 shows the downlight031 string. Other values go through the reversed bit string,
        // with false passed to WeekUtils where the linear-lamp adapter passes true.
        if (item.getRepeate() == 0x80) {
            holder.setText(R.id.tv_repeat, R.string.downlight031);
        } else {
            String timingRepeat = new StringBuffer(StringUtil.getBitBinString(item.getRepeate())).reverse().toString();
            holder.setText(R.id.tv_repeat, WeekUtils.getWeekExpress(timingRepeat, mContext, false));
        }
        // The repeat text stays gray whether or not the timer is on.
        holder.setTextColor(R.id.tv_repeat, textColorGray);
        ((SettingDeviceButton) holder.getView(R.id.open)).setLoadingComplete(isOpen, R.mipmap.icon_btn_open, R.mipmap.icon_btn_close_grey);
        ((ImageView) holder.getView(R.id.icon_timing)).setImageResource(isOpen ? R.mipmap.icon_timer_open : R.mipmap.icon_timer_close);

        holder.setBackgroundRes(R.id.ll_conent_click, isOldStyle ? R.drawable.shape_3b3292_fill_20dp : R.drawable.shape_242738_r20);
        holder.addOnClickListener(R.id.tv_delete);
        holder.addOnClickListener(R.id.open);
        holder.addOnClickListener(R.id.ll_conent_click);
    }
}
