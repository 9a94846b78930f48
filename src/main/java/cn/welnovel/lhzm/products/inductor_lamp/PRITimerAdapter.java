/*
 * Renders each AlarmTimerInfo as a row of item_timing_light_pir, showing a time slot, repeat days,
 * an optional name, an enable switch and an icon, all greyed when the timer is disabled. Taps on
 * the switch, the content area and the delete view are registered as child clicks, so the owning
 * screen handles them through BaseQuickAdapter's child-click callback. A row flagged
 * isAddingButton shows the add layout and gets no delete handler.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.AlarmTimerInfo;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.WeekUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.List;

public class PRITimerAdapter extends BaseQuickAdapter<AlarmTimerInfo, BaseViewHolder> {
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_PLANT = 2;
    Context context;
    /**
     * 1 hides the name and draws the time at 18sp; any other value shows the name and uses 14sp.
     */
    public int lightType;
    /**
     * setTimingListInfos replaces only this field and makes no call into the base adapter, whose
     * rows come from the list passed to super.
     */
    List<AlarmTimerInfo> timingListInfos;

    public PRITimerAdapter(List<AlarmTimerInfo> timingListInfos, Context context, int lightType) {
        super(R.layout.item_timing_light_pir, timingListInfos);
        this.timingListInfos = timingListInfos;
        this.context = context;
        this.lightType = lightType;
    }

    public void setTimingListInfos(List<AlarmTimerInfo> timingListInfos) {
        this.timingListInfos = timingListInfos;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AlarmTimerInfo item) {
        // Holders are never reused, so each row's visibility, text and listeners stay with that
        // row.
        helper.setIsRecyclable(false);
        int normalTextColor = this.mContext.getResources().getColor(R.color.color_333333);
        int grayTextColor = this.mContext.getResources().getColor(R.color.color_999999);
        // Only 1 counts as enabled; any other value greys the texts and icon.
        boolean enable = item.getEnable() == 1;
        helper.setGone(R.id.tv_name, this.lightType != 1);
        // An empty name leaves the view's existing text in place.
        if (!StringUtil.isEmpty(item.getName())) {
            helper.setText(R.id.tv_name, item.getName());
        }
        helper.setTextColor(R.id.tv_name, enable ? normalTextColor : grayTextColor);
        helper.setText(R.id.tv_time, MeshLightUtils.formatTimingTimeSlot(this.context, item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin()));
        helper.setTextColor(R.id.tv_time, enable ? normalTextColor : grayTextColor);
        ((TextView) helper.getView(R.id.tv_time)).setTextSize(2, this.lightType == 1 ? 18.0f : 14.0f);
        // -128 shows the fixed string downlight031 instead of a day list.
        if (item.getRepeate() == -128) {
            helper.setText(R.id.tv_repeat, R.string.downlight031);
        } else {
            // The binary string of the repeat value is reversed before WeekUtils reads it, so its
            // characters arrive in the opposite order from getBitBinString's output.
            StringBuffer buffer = new StringBuffer(StringUtil.getBitBinString(item.getRepeate()));
            String str = buffer.reverse().toString();
            String weekStr = WeekUtils.getWeekExpress(str, this.mContext, false);
            helper.setText(R.id.tv_repeat, weekStr);
            LKLog.debug("lk_dev_wicom_pir_PIRSensitiveDistanceSettingActivity ==> repeat = " + item.getRepeate() + " | week = " + weekStr + " | str = " + str);
        }
        helper.setTextColor(R.id.tv_repeat, enable ? normalTextColor : grayTextColor);
        ((SettingDeviceButton) helper.getView(R.id.open)).setLoadingComplete(enable);
        ((ImageView) helper.getView(R.id.icon_timing)).setImageResource(enable ? R.mipmap.icon_light_timer : R.mipmap.icon_timing_gray);
        helper.addOnClickListener(R.id.open);
        helper.addOnClickListener(R.id.ll_conent_click);
        RelativeLayout addLayout = (RelativeLayout) helper.getView(R.id.add_layout);
        // Add rows show add_layout and have their delete listener cleared; other rows hide it and
        // register delete as a child click.
        if (item.isAddingButton) {
            addLayout.setVisibility(0);
            ((TextView) helper.getView(R.id.tv_delete)).setOnClickListener(null);
        } else {
            addLayout.setVisibility(8);
            helper.addOnClickListener(R.id.tv_delete);
        }
    }
}
