/*
 * Bottom dialog that inflates the time-slot layout and looks up its TimeSlotSelectView. It stores
 * the listener passed in, and that listener's onTimeSlot callback takes no arguments.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.TimeSlotSelectView;

public class TimeSlotSelectDialog extends BottomDialogBase {

    private OnTimeSlotSelectListener listener;
    private TimeSlotSelectView timeSlotSelectView;

    public TimeSlotSelectDialog(Context context, OnTimeSlotSelectListener listener) {
        super(context);
        this.listener = listener;

    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_time_slot_select);
        // The view reference exists only after onCreate has run; before that the field is null.
        timeSlotSelectView = (TimeSlotSelectView)findViewById(R.id.timeSlotSelectView);
        
    }

    public interface OnTimeSlotSelectListener {
        void onTimeSlot();
    }
}
