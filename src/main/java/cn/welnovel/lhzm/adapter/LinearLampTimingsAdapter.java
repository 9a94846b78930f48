/*
 * Binds linear-lamp timer entries to rows showing the time slot, repeat days, brightness and color
 * temperature, with text colors taken from the entry's state fields. The delete view and the
 * content view are registered as child clicks, so the owning screen handles them through the
 * adapter's child-click callback.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.LinearLampMesh;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.WeekUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;

public class LinearLampTimingsAdapter extends BaseQuickAdapter<LinearLampMesh, BaseViewHolder> {

    public LinearLampTimingsAdapter(ArrayList<LinearLampMesh> timingInfos, Context context) {
        super(R.layout.item_linear_lamp_timing_light,timingInfos);
        this.timingInfos = timingInfos;
        this.context = context;
    }

    ArrayList<LinearLampMesh> timingInfos;
    Context context;

    @Override
    protected void convert(BaseViewHolder helper, LinearLampMesh item) {
        helper.setIsRecyclable(false);//关闭头删闪灭
        helper.setText(R.id.timing_time, MeshLightUtils.formatTimingTimeSlot(context, item.getSh(), item.getSm(), item.getEh(), item.getEm()));

        // A repeat value of exactly 0x80 is shown as the single downlight031 string instead of a
        // weekday list.
        if (item.getTimingRepeat() == 0x80) {
            helper.setText(R.id.timing_repeat, R.string.downlight031);
        } else {
            // Other values are turned into a bit string and reversed before WeekUtils reads them,
            // so the character order is flipped from what getBitBinString returns.
            String timingRepeat = new StringBuffer(StringUtil.getBitBinString(item.getTimingRepeat())).reverse().toString();
            String tmpWeek =  WeekUtils.getWeekExpress(timingRepeat,mContext,true);
            LogUtil.e("=convert="+timingRepeat+"="+tmpWeek+"="+item.getTimingRepeat());
            helper.setText(R.id.timing_repeat, tmpWeek);
        }
        LogUtil.e("=LinearLampTimingsAdapter=="+
                MeshLightUtils.formatTimingTimeSlot(context, item.getSh(), item.getSm(), item.getEh(), item.getEm())
                +"==="+((TextView) helper.getView(R.id.timing_repeat)).getText().toString());
        helper.setText(R.id.timing_lum, context.getResources().getString(R.string.led_strip023) + ":" + item.getLum() + "%");

        String ctStr = "";
        // Only the values 0, 50 and 100 map to a label, so 50 gives "...:3500KB". Any other value
        // leaves ctStr empty, and the row text ends at the colon.
        switch (item.getCt()) {
            case 00:
                ctStr = "3000KB";
                break;
            case 50:
                ctStr = "3500KB";
                break;
            case 100:
                ctStr = "4000KB";
                break;
        }

        helper.setText(R.id.timing_ct, context.getResources().getString(R.string.remote043) + ":" + ctStr);
        // The time and repeat colors come from two separate fields, getStatus and getTimingState,
        // so they can differ on one row.
        helper.setTextColor(R.id.timing_time, item.getStatus()==1?mContext.getResources().getColor(R.color.color_333333):mContext.getResources().getColor(R.color.color_999999));
        helper.setTextColor(R.id.timing_repeat, item.getTimingState() == 1 ? mContext.getResources().getColor(R.color.color_333333):mContext.getResources().getColor(R.color.color_999999));
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.ll_conent_click);
    }
}
