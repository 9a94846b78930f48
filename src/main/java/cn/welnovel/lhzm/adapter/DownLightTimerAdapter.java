/*
 * Renders each mesh light timer as a row with a time slot, a repeat description, an optional name,
 * an action button and an icon. All of them are greyed out unless the timer's state is 1. The
 * lightType given at construction picks between the common and plant styles: it decides whether
 * the name is shown and the size of the time text. Taps on delete, the button and the content area
 * are only registered here; whoever listens on the adapter handles them.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.WeekUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.List;

public class DownLightTimerAdapter extends BaseQuickAdapter<MeshLightTimerInfo, BaseViewHolder> {


    /**
     * These are the values for lightType; any value other than TYPE_COMMON takes the plant-style
     * branch in convert.
     */
    public static final int TYPE_PLANT = 2;
    public static final int TYPE_COMMON = 1;


    /**
     * This is the same list handed to the base class, so edits to it change the rows shown.
     */
    List<MeshLightTimerInfo> timingListInfos;
    Context context;

    public int lightType = TYPE_COMMON;

    public DownLightTimerAdapter(List<MeshLightTimerInfo> timingListInfos, Context context, int lightType) {
        super(R.layout.item_timing_light,timingListInfos);
        this.timingListInfos = timingListInfos;
        this.context = context;
        this.lightType = lightType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeshLightTimerInfo item) {
        // Stops RecyclerView from returning this holder to its pool for reuse by other rows.
        helper.setIsRecyclable(false);

        int enableTextColor = mContext.getResources().getColor(R.color.color_333333);
        int disableTextColor = mContext.getResources().getColor(R.color.color_999999);

        boolean isStatus = item.getState() == 1;
        helper.setGone(R.id.tv_name, lightType != TYPE_COMMON);
        // An empty name leaves the view's current text in place instead of clearing it.
        if (!StringUtil.isEmpty(item.getName())) {
            helper.setText(R.id.tv_name, item.getName());
        }
        helper.setTextColor(R.id.tv_name, isStatus ? enableTextColor : disableTextColor);

        // Uses the constructor's context for formatting, while colours come from the base class's
        // mContext.
        helper.setText(R.id.tv_time, MeshLightUtils.formatTimingTimeSlot(context,item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin()));
        helper.setTextColor(R.id.tv_time, isStatus ? enableTextColor : disableTextColor);
        ((TextView) helper.getView(R.id.tv_time)).setTextSize(TypedValue.COMPLEX_UNIT_SP, lightType == TYPE_COMMON ? 18 : 14);

        // Only the exact value 0x80 takes the fixed string; 0x80 combined with any other bit goes
        // to the weekday branch below.
        if (item.getRepeate() == 0x80) {//确保单次重复时间为0，避免高位为1
            helper.setText(R.id.tv_repeat, R.string.downlight031);
        } else {
            // The binary string is reversed end to end before WeekUtils reads it, so WeekUtils
            // sees the last character produced by getBitBinString first.
            helper.setText(R.id.tv_repeat, WeekUtils.getWeekExpress(new StringBuffer(StringUtil.getBitBinString(item.getRepeate())).reverse().toString(),mContext, false));
        }
        helper.setTextColor(R.id.tv_repeat, isStatus ? enableTextColor : disableTextColor);


        SettingDeviceButton btnAction = helper.getView(R.id.open);
        // The button gets the same on/off flag that drives the text colours and the icon.
        btnAction.setLoadingComplete(isStatus);


        ImageView iconTimer = helper.getView(R.id.icon_timing);
        iconTimer.setImageResource(isStatus ? R.mipmap.icon_light_timer : R.mipmap.icon_timing_gray);

        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.open);
        helper.addOnClickListener(R.id.ll_conent_click);
    }


}
