/*
 * A horizontal row built in code with a device-count label and a tappable info label that opens a
 * tooltip. The TooltipWindow is created on the first tap and reused after that, with each tap
 * toggling it. Its show and dismiss callbacks are passed on to OnSyncRhythmListener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

/**
 * 律动同步条：显示同步设备数量，点说明图标弹出律动说明气泡，气泡显示/消失时通知监听。
 */
public class SyncRhythmView extends LinearLayout {
    private final TextView tvNumber;
    private final TextView ivDescription;
    private TooltipWindow mTooltipWindow;
    private OnSyncRhythmListener mListener;

    public SyncRhythmView(Context context) {
        this(context, null);
    }

    public SyncRhythmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvNumber = new TextView(context);
        ivDescription = new TextView(context);
        ivDescription.setText("\u24D8");
        addView(tvNumber);
        addView(ivDescription);
        ivDescription.setOnClickListener(v -> toggleDescription());
    }

    public void setOnModeSwitchListener(OnSyncRhythmListener listener) {
        mListener = listener;
    }

    /**
     * 数量为 0 时清空文字
     */
    public void setSynchDeviceNumUI(int size) {
        // Formats strip081 with the count and renders it as HTML markup; negative counts also fall
        // into the clearing branch.
        if (size > 0)
            tvNumber.setText(Html.fromHtml(String.format(getResources().getString(R.string.strip081), size)));
        else
            tvNumber.setText("");
    }

    private void toggleDescription() {
        if (mTooltipWindow == null)
            mTooltipWindow = new TooltipWindow(getContext(), getResources().getString(R.string.strip073), new TooltipWindow.TooltipListener() {
                @Override
                public void show() {
                    if (mListener != null)
                        mListener.show();
                }

                @Override
                public void dismiss() {
                    if (mListener != null)
                        mListener.dismiss();
                }
            });
        // The tooltip's own state decides the toggle, so a tooltip dismissed by other means is
        // shown again on the next tap.
        if (mTooltipWindow.isTooltipShown()) {
            mTooltipWindow.dismissTooltip();
        } else {
            mTooltipWindow.showToolTip(ivDescription);
        }
    }

    public interface OnSyncRhythmListener {
        void show();

        void dismiss();
    }
}
