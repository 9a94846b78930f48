/*
 * Binds timed tasks to swipeable list rows: the name, a line with the port label and the start~end
 * time, the repeat description and an on/off switch. Toggling the switch closes the row's swipe
 * menu and reports the new state, with the task's timer id, through the listener. Taps on the
 * delete button and the row content go to BaseQuickAdapter's child-click callbacks. The context
 * and listener arrive together through setOnItemStateChangedListener, and rows need both before
 * they bind.
 */
package cn.welnovel.lhzm.adapter.socket;

import android.content.Context;
import android.widget.LinearLayout;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.TimedTask;
import cn.welnovel.lhzm.interf.OnItemStateChangedListener;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.NumberUtils;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.widget.SwipeMenuLayout;
import cn.welnovel.lhzm.widget.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description ：定时任务列表适配器
 */

public class TimerTaskAdapter extends BaseQuickAdapter<TimedTask,BaseViewHolder> {


    private OnItemStateChangedListener stateChangedListener;
    private Context mContext;
    /**
     * Both values are read while rows bind and are used: a null listener fails on the first switch
     * toggle, and a null context fails on the first row.
     */
    public void setOnItemStateChangedListener(OnItemStateChangedListener listener, Context mContext){
        this.stateChangedListener = listener;
        this.mContext = mContext;
    }

    public TimerTaskAdapter(List<TimedTask> mList) {
        super(R.layout.item_timer_list, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TimedTask item) {
        helper.setText(R.id.tv_timer_name, item.getName());
        StringBuffer buffer = new StringBuffer();
        buffer.append(getPortType(item.getPort())).append(" ").append(SmartSocketUtil.formatHourMinute(item.getStartTime())).append("~").append(SmartSocketUtil.formatHourMinute(item.getEndTime()));
        helper.setText(R.id.tv_execution_time, buffer.toString());
        helper.setText(R.id.tv_repeat_cycle, SmartSocketUtil.getRepeatCycle(mContext,item.getStartTime(),item.getRepeat()));
        final SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuLayout);
        SwitchView switchView = helper.getView(R.id.task_active_switch);
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                swipeMenuLayout.smoothClose();
                // 1 means switched on and 0 means off; each listener captures its own row's task,
                // so the id always matches the toggled row.
                stateChangedListener.onStateChanged(1,item.getTimerId());
            }

            @Override
            public void toggleToOff(SwitchView view) {
                swipeMenuLayout.smoothClose();
                stateChangedListener.onStateChanged(0,item.getTimerId());
            }
        });
        switchView.toggleSwitch(item.getActive() == 1);
        LinearLayout linearLayout = helper.getView(R.id.content);
        // Inactive tasks are drawn at 40% opacity.
        linearLayout.setAlpha(item.getActive() == 1?1:(float) 0.4);
        helper.addOnClickListener(R.id.lly_delete_timer);
        helper.addOnClickListener(R.id.content);
    }

    /**
     * Picks a label from the first two bytes of the port value. Both positive gives socket097,
     * only the first gives socket001, only the second gives common_mix_372, and neither leaves an
     * empty string.
     */
    private String getPortType(int port){
        String portType = "";
        byte[] bytes = ByteUtil.intToByteArray_Little(port);
        int byteToInt0 = NumberUtils.getByteToInt(bytes[0]);
        int byteToInt1 = NumberUtils.getByteToInt(bytes[1]);
        if (byteToInt0 > 0){
            portType = mContext.getString(R.string.socket001);
            if (byteToInt1 >0){
                portType = mContext.getString(R.string.socket097);
            }
        }else {
            if (byteToInt1 >0){
                portType = mContext.getString(R.string.common_mix_372);
            }
        }
        return portType;
    }

    /**
     * Drops the context reference; rows must not bind after this call.
     */
    public void setDestroy() {
        mContext = null;
    }

}
