/*
 * Bottom sheet with one wheel listing ModeTimeInfo descriptions and preselected to a given entry;
 * Confirm reports the chosen entry to OnSelectListener.onTime and closes, Cancel just closes. The
 * wheel's selection listener keeps seletctModeTime in step with scrolling, so Confirm reads that
 * field, not the wheel.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ModeTimeInfo;
import cn.welnovel.lhzm.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class BottomSingleSelectDialog extends BottomDialogBase implements View.OnClickListener {

    private OnSelectListener listener;
    private ModeTimeInfo seletctModeTime;
    private List<ModeTimeInfo> modeTimeInfos;
    private WheelView wheelView;

    public BottomSingleSelectDialog(Context context, OnSelectListener listener, List<ModeTimeInfo> modeTimeInfos, ModeTimeInfo
            seletctModeTime) {
        super(context);
        this.listener = listener;
        this.modeTimeInfos = modeTimeInfos;
        this.seletctModeTime = seletctModeTime;
    }


    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_single_select);
        wheelView = (WheelView) findViewById(R.id.wheelView);
        // initView needs wheelView, so it runs after the lookup.
        initView();
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    public void initView() {
        List<String> to = new ArrayList<>();
        for (ModeTimeInfo item : modeTimeInfos
                ) {
            to.add(item.getDesc());
        }
        wheelView.setData(to);
        // The preselected entry is matched by getValue rather than by reference; if nothing
        // matches, the wheel keeps its default position while seletctModeTime still holds the
        // passed entry until the user scrolls.
        if (seletctModeTime != null) {
            for (int i = 0; i < modeTimeInfos.size(); i++) {
                if (modeTimeInfos.get(i).getValue() == seletctModeTime.getValue()) {
                    wheelView.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            // With no preselection the first entry is used, so modeTimeInfos must not be empty.
            seletctModeTime = modeTimeInfos.get(0);
            wheelView.setSelectedItemPosition(0);
        }
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView picker, Object data, int position, boolean isUserScroll) {
                // position indexes modeTimeInfos directly because the wheel's data was built from
                // it in the same order.
                seletctModeTime = modeTimeInfos.get(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // onTime is skipped when nothing is selected, but the dialog still closes.
                if (seletctModeTime != null) {
                    listener.onTime(seletctModeTime);
                }
                cancel();
                break;
            case R.id.tv_cancel:
                cancel();
                break;
            default:
                break;

        }
    }

    public interface OnSelectListener {
        void onTime(ModeTimeInfo info);
    }
}
