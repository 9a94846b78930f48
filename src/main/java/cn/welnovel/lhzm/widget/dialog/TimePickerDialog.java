/*
 * Shows a bottom dialog with a time picker and two text buttons. The picker is looked up and
 * styled in onCreate, and only the confirm button reads it back, passing hour and minute to the
 * OnTimeSelectListener given to the constructor. Cancel closes the dialog without calling the
 * listener, so callers hear nothing when the user backs out.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DialogUtil;

public class TimePickerDialog extends BottomDialogBase implements View.OnClickListener {
    private OnTimeSelectListener listener;
    private TimePicker timePicker;

    public TimePickerDialog(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_select_time);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        // Kept as a field because onClick reads it later. It is null until onCreate has run.
        timePicker = (TimePicker) findViewById(R.id.time_picker);

        DialogUtil.setTimePickerColor(getContext(), timePicker);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_confirm:
                // getCurrentHour gives the 24-hour value, 0 to 23, whatever display mode the
                // picker uses; 2 PM arrives as 14.
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                // The listener is called before the dialog is cancelled and is used without a null
                // check, so the constructor must always receive one.
                listener.onTime(hour, minute);
                cancel();
                break;
        }
    }
    public interface OnTimeSelectListener {
        void onTime(int hour, int minute);
    }
}
