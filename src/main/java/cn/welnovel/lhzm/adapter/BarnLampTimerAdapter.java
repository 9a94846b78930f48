/*
 * Turns each scheduled light timer into a list row with three texts: the time window as start~end,
 * the brightness as a percentage, and the colour temperature in kelvin worked out from a step
 * index. Clicks on the row body and on its right-side view go through the adapter's child-click
 * callback. Other methods reach into the static cache of the swipe-menu layout to close an open
 * menu or read its state. setDestroy clears the context, so it should be called only after rows
 * stop binding.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.bean.BarnLampMesh;
import cn.welnovel.lhzm.widget.swipelayout.State;
import cn.welnovel.lhzm.widget.swipelayout.SwipeMenuLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BarnLampTimerAdapter extends BaseQuickAdapter<BarnLampMesh, BaseViewHolder> {
    private Context mContext;
    /**
     * Kelvin value of colour-temperature step 0; convert adds increment kelvin for each step above
     * it.
     */
    public int lowestColorTemp= 3000;//最低色温
    public int increment = 30;//递增值

    public BarnLampTimerAdapter(List<BarnLampMesh> data, Context context) {
        super(R.layout.item_barn_lamp_timer_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BarnLampMesh item) {

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(MeshUtil.getTimeText(mContext,item.getStartHour(),item.getStartMin()));
        stringBuffer.append("~");
        stringBuffer.append(MeshUtil.getTimeText(mContext,item.getEndHour(),item.getEndMin()));
        helper.setText(R.id.tv_timer_period,stringBuffer.toString());

        stringBuffer = new StringBuffer();
        stringBuffer.append(mContext.getString(R.string.remote042));
        stringBuffer.append(": ");
        stringBuffer.append(item.getBrightness());
        stringBuffer.append("%");
        helper.setText(R.id.tv_timer_brightness,stringBuffer.toString());

        stringBuffer = new StringBuffer();
        stringBuffer.append(mContext.getString(R.string.remote043));
        stringBuffer.append(":");
        // Step index to kelvin: step * increment + lowestColorTemp, so with the defaults step 10
        // gives 10 * 30 + 3000 = 3300K.
        stringBuffer.append(item.getColorTemp()*increment+lowestColorTemp);
        stringBuffer.append("K");
        helper.setText(R.id.tv_timer_color_temp,stringBuffer.toString());
        // Both views report taps through the adapter's child-click listener; the host tells them
        // apart by view id.
        helper.addOnClickListener(R.id.timer_right);
        helper.addOnClickListener(R.id.timer_content);

    }

    public void updateSwipeMenuLayout() {

        // The cache is static and may be null when no swipe layout has been stored, so the reset
        // runs only when one exists.
        if (SwipeMenuLayout.getViewCache() != null) {
            SwipeMenuLayout.getViewCache().resetStatus();
        }
    }

    public State getStateCache(){

      return SwipeMenuLayout.getStateCache();
    }


    /**
     * convert reads mContext for every row, so any bind after this call would fail.
     */
    public void setDestroy(){
        mContext = null;
    }
}
