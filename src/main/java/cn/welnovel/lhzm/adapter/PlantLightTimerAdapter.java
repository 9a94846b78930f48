/*
 * Binds plant-light timers. Each row shows a name, a start-to-end time slot, either a weekday
 * repeat description or a date range, and a toggle button. Everything is dimmed when the timer is
 * off. One-off timers whose end has passed are marked invalid and lose their toggle, using
 * isInvalid. Delete, toggle and row-content taps are routed through the adapter's child-click
 * listener.
 */
package cn.welnovel.lhzm.adapter;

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

public class PlantLightTimerAdapter extends BaseQuickAdapter<MeshLightTimerInfo, BaseViewHolder> {
    List<MeshLightTimerInfo> timingListInfos;
    Context context;

    public PlantLightTimerAdapter(List<MeshLightTimerInfo> scenesInfos, Context context) {
        super(R.layout.item_timing_plant_light, scenesInfos);
        this.timingListInfos = scenesInfos;
        this.context = context;
    }

    /**
     * 设置定时item的界面
     *
     * @param helper    helper
     * @param timingout timingout
     */


    @Override
    protected void convert(BaseViewHolder helper, MeshLightTimerInfo timingout) {

        // Holders are not recycled, so each row keeps the views bound for its own timer.
        helper.setIsRecyclable(false);

        int colorMain = mContext.getResources().getColor(R.color.color_333333);
        int colorGray = mContext.getResources().getColor(R.color.color_999999);
        int colorMainAlpha = mContext.getResources().getColor(R.color.color_99333333);
        int colorGrayAlpha = mContext.getResources().getColor(R.color.color_99999999);

        // Only state 1 counts as on; any other value uses the translucent colours and the gray
        // icon.
        boolean isOpen = timingout.getState() == 1;
        // An empty name leaves the layout's own text in place.
        if (!StringUtil.isEmpty(timingout.getName())) {
            helper.setText(R.id.tv_name, timingout.getName());
        }
        helper.setTextColor(R.id.tv_name, isOpen ? colorMain : colorMainAlpha);
        helper.setText(R.id.tv_time, MeshLightUtils.formatTimingTimeSlot(context, timingout.getStartHour(), timingout.getStartMin(),
                timingout.getEndHour(), timingout.getEndMin()));
        helper.setTextColor(R.id.tv_time, isOpen ? colorGray : colorGrayAlpha);
        if (timingout.isWeekRepeate()) {
            // Repeat value 128 shows a fixed label. Any other value is turned into a binary string
            // that is reversed before WeekUtils reads it as weekdays.
            if (timingout.getRepeate() == 128) {
                helper.setText(R.id.tv_repeat, R.string.downlight031);
            } else {
                helper.setText(R.id.tv_repeat, WeekUtils.getWeekExpress(new StringBuffer(StringUtil.getBitBinString(timingout.getRepeate())).reverse().toString(), mContext, false));
            }
        } else {
            // One-off timers show their start and end dates, filled as six integers into the
            // plant_light03 format.
            helper.setText(R.id.tv_repeat, String.format(mContext.getResources().getString(R.string.plant_light03),
                    timingout.getStartYear(), timingout.getStartMonth(), timingout.getStartDate(),
                    timingout.getEndYear(), timingout.getEndMonth(), timingout.getEndDate()));
        }
        helper.setTextColor(R.id.tv_repeat, isOpen ? colorGray : colorGrayAlpha);
        SettingDeviceButton openButton = helper.getView(R.id.open);
        openButton.setLoadingComplete(isOpen);
        ImageView iconTiming = helper.getView(R.id.icon_timing);
        iconTiming.setImageResource(isOpen ? R.mipmap.icon_light_timer : R.mipmap.icon_timing_gray);
        // Weekly timers never show the invalid tag. One-off timers pass their end date and slot
        // times to isInvalid; the tag shows and the toggle hides when it returns true.
        if (timingout.isWeekRepeate()) {
            helper.setGone(R.id.tv_invalid, false);
            helper.setVisible(R.id.open, true);
        } else {
            boolean isInvalid = isInvalid(timingout.getEndYear(), timingout.getEndMonth(), timingout.getEndDate(),
                    timingout.getStartHour(), timingout.getStartMin(), timingout.getEndHour(), timingout.getEndMin());
            helper.setGone(R.id.tv_invalid, isInvalid);
            helper.setVisible(R.id.open, !isInvalid);
        }
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.open);
        helper.addOnClickListener(R.id.ll_conent_click);
    }

    /**
     * The first three arguments receive the timer's end date. Returns true once that date has
     * passed, or on that date once the current minute reaches the slot end. Example: slot
     * 08:00–18:00 at 18:30 gives sum 1110 ≥ 1080, so it is invalid. Slot 22:00–06:00 wraps past
     * midnight, so the end is moved to the next day and stays valid all day.
     */
    private boolean isInvalid(int sYear, int sMonth, int sDate, int sHour, int sMinute, int eHour, int eMinute) {
        int startTime = sHour * 60 + sMinute;
        int endTime = eHour * 60 + eMinute;
        Date date = new Date();
        Calendar curr = new GregorianCalendar();
        int year = DateUtils.getYear(date);
        int month = DateUtils.getMonth(date);
        int day = DateUtils.getDay(date);
        // Calendar.set takes a zero-based month, hence month - 1 here and sMonth - 1 below.
        curr.set(year, month - 1, day, 0, 0, 0);
        // Clearing milliseconds leaves both calendars at exact midnight, so the equality test and
        // after() compare whole days only.
        curr.set(Calendar.MILLISECOND, 0);
        Calendar endCalendar = new GregorianCalendar();
        endCalendar.set(sYear, sMonth - 1, sDate, 0, 0, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);
        Date currTime = curr.getTime();
        Date endTime2 = endCalendar.getTime();
        // On the end day itself, the time of day decides the result.
        if (currTime.getTime() == endTime2.getTime()) {
            int hour = DateUtils.getHour(date);
            int minute = DateUtils.getMinute(date);
            int sum = hour * 60 + minute;
            if (startTime < endTime) {
                return !(sum < endTime);
            } else {
                endCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        // Returns false for any day before the end date.
        return curr.after(endCalendar);
    }

}
