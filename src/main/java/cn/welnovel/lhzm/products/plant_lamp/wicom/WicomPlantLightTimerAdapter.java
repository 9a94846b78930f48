/*
 * Renders timer records as list rows and decides whether date-range timers have expired. convert
 * fills in the name, time slot and repeat text. When the record's state is not 1 it dims the text
 * and swaps the icon. It registers child clicks for delete, the toggle and the row body, which the
 * base adapter reports to its item-child click listener. For date-range timers, convert calls
 * isInvalid, which compares today's midnight with the end date's midnight and handles slots that
 * cross midnight; an expired timer shows a label in place of the toggle.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.content.Context;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.WeekUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class WicomPlantLightTimerAdapter extends BaseQuickAdapter<MeshLightTimerInfo, BaseViewHolder> {

    /**
     * The same list handed to the base adapter, kept alongside it.
     */
    List<MeshLightTimerInfo> timingListInfos;
    /**
     * Passed to the time-slot formatter; the other resource lookups use the base adapter's
     * mContext.
     */
    Context context;

    public WicomPlantLightTimerAdapter(List<MeshLightTimerInfo> timerListInfos, Context context) {
        super(R.layout.item_timing_plant_light, timerListInfos);
        this.timingListInfos = timerListInfos;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeshLightTimerInfo item) {
        // Stops RecyclerView from reusing this holder, so the visibility and colors set below are
        // not inherited by another timer.
        helper.setIsRecyclable(false);
        int color = mContext.getResources().getColor(R.color.color_333333);
        int color1 = mContext.getResources().getColor(R.color.color_999999);
        int color2 = mContext.getResources().getColor(R.color.color_99333333);
        int color3 = mContext.getResources().getColor(R.color.color_99999999);
        // Only state 1 counts as on; every other value renders the row dimmed and the toggle off.
        boolean isOpen = false;
        if (item.getState() == 1)
            isOpen = true;

        // An empty name leaves tv_name with whatever text it already has.
        if (!StringUtil.isEmpty(item.getName())) {
            helper.setText(R.id.tv_name, item.getName());
        }

        helper.setTextColor(R.id.tv_name, isOpen ? color : color2);
        helper.setText(R.id.tv_time, MeshLightUtils.formatTimingTimeSlot(context, item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin()));
        helper.setTextColor(R.id.tv_time, isOpen ? color1 : color3);
        // Both 128 and -128 mark a date-range timer, so the flag matches whether the value arrives
        // signed or unsigned.
        if (item.getRepeate() == -128 || item.getRepeate() == 128) {
            helper.setText(R.id.tv_repeat, String.format(mContext.getResources().getString(R.string.plant_light03), item.getStartYear(),
                    item.getStartMonth(), item.getStartDate(), item.getEndYear(), item.getEndMonth(), item.getEndDate()));
        } else {
            // Weekly timers: the bit string from StringUtil is reversed before WeekUtils turns it
            // into a weekday phrase.
            helper.setText(R.id.tv_repeat, WeekUtils.getWeekExpress(new StringBuffer(StringUtil.getBitBinString(item.getRepeate())).reverse().toString(), mContext, false));
        }
        helper.setTextColor(R.id.tv_repeat, isOpen ? color1 : color3);
        ((SettingDeviceButton) helper.getView(R.id.open)).setLoadingComplete(isOpen);
        ((ImageView) helper.getView(R.id.icon_timing)).setImageResource(isOpen ? R.mipmap.icon_light_timer : R.mipmap.icon_timing_gray);
        // Only date-range timers can expire; weekly ones always show the toggle and hide the
        // expired label.
        if (item.getRepeate() == -128 || item.getRepeate() == 128) {
            boolean tmpInvalid = isInvalid(item.getEndYear(), item.getEndMonth(), item.getEndDate(), item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin());
            // setGone with true shows the expired label, and the toggle is then made invisible but
            // keeps its space.
            helper.setGone(R.id.tv_invalid, tmpInvalid);
            helper.setVisible(R.id.open, !tmpInvalid);
        } else {
            helper.setGone(R.id.tv_invalid, false);
            helper.setVisible(R.id.open, true);
        }

        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.open);
        helper.addOnClickListener(R.id.ll_conent_click);
    }

    /**
     * 计时是否已经失效
     *
     * @param endYear   结束年
     * @param endMonth  结束月份
     * @param endDay    结束天
     * @param startHour 开始小时
     * @param startMin  开始分钟
     * @param endHour   结束小时
     * @param endMin    结束分钟
     * @return true为失效
     */
    private boolean isInvalid(int endYear, int endMonth, int endDay, int startHour, int startMin, int endHour, int endMin) {
        boolean isInvalid = false;
        // Minutes since midnight, e.g. 22:30 gives 22 * 60 + 30 = 1350.
        int startTimeMin = startHour * 60 + startMin;
        int endTimeMin = endHour * 60 + endMin;
        Date date = new Date();
        Calendar tmpCalendar = new GregorianCalendar();
        // Today at 00:00:00.000; the -1 converts the one-based month to Calendar's zero-based
        // month.
        tmpCalendar.set(DateUtils.getYear(date), DateUtils.getMonth(date) - 1, DateUtils.getDay(date), 0, 0, 0);
        tmpCalendar.set(Calendar.MILLISECOND, 0);

        Calendar epCalendar = new GregorianCalendar();
        // End date at midnight, again shifting the one-based month to Calendar's zero-based form.
        epCalendar.set(endYear, endMonth - 1, endDay, 0, 0, 0);
        epCalendar.set(Calendar.MILLISECOND, 0);

        //结论，结束日期没有到则表示计时有效
        Date fristDate = tmpCalendar.getTime();
        Date lastDate = epCalendar.getTime();
        // Both calendars sit at midnight with milliseconds cleared, so equal instants mean the end
        // date is today.
        if (fristDate.getTime() == lastDate.getTime()) {
            //结束日期就是今天：当前时间已到结束时间则说明计时是无效的了
            int tmpCurrentTime = DateUtils.getHour(date) * 60 + DateUtils.getMinute(date);
            // Equal start and end fall to the else branch and are treated as crossing midnight.
            // Example: 08:00–18:00 ending today counts as expired from 18:00 (1080) onward.
            if (startTimeMin < endTimeMin) {
                //没有跨天的时间段
                if (tmpCurrentTime < endTimeMin) {
                    isInvalid = false;
                } else {
                    isInvalid = true;
                }
                return isInvalid;
            } else {
                //跨天的时间段，只需要让结束的时间到第二天即可
                epCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        // Expired only when today is strictly after the end date; for a 22:00–06:00 slot ending
        // today the end was moved to tomorrow, so it stays valid all day.
        isInvalid = tmpCalendar.after(epCalendar);
        return isInvalid;

    }
}
