/*
 * Wraps a SeekBar with a left label and a right value text whose unit and label depend on a mode
 * read from XML attributes: lux, percent power or minutes of delay. init inflates the layout, sets
 * the maximum, writes the initial texts, and then attaches a change listener. That listener
 * forwards start, change and stop events to a single ValueChangeListener and refreshes the value
 * text through setSpeedProgress. A touch listener blocks all dragging while operatePermissions is
 * false. Outside lux mode the bar never rests at 0, because the change callback pushes it back to
 * 1.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;

/**
 * <pre>
 * 描述 ： 单行带文字提示...
 * </pre>
 */
public class HorizontalSeekBarView extends RelativeLayout {

    /**
     * Maximum used when the attribute at index 0 is absent.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Mode codes compared against the attribute at index 1 in setInitView and setSpeedProgress;
     * any other value leaves both texts empty.
     */
    private static final int LUX = 0x01;  //亮度
    private static final int POWER = 0x02;//功率
    private static final int DELAY = 0x03;//延时
    private SeekBar seekbarProgress;
    private TextView tvProgress;
    private TextView tvPattern;
    private Context context;
    private ValueChangeListener listener;
    private int seekBarPattern;
    /**
     * While false, the touch listener swallows every touch on the bar so the user cannot change
     * it, but setSpeedProgress can still move it from code.
     */
    private boolean operatePermissions = true;//检查操作权限

    public HorizontalSeekBarView(Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizontalSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(final Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSeekBarView);
        // Indexes 0 and 1 follow the attribute order of the HorizontalSeekBarView styleable; power
        // mode is the default.
        int maxProgress = typedArray.getInt(0, MAX_PROGRESS);
        seekBarPattern = typedArray.getInt(1, POWER);
        typedArray.recycle();
        View rootView;
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_horizontal_seekbar, this, true);
        tvPattern = rootView.findViewById(R.id.tv_pattern);
        seekbarProgress = rootView.findViewById(R.id.seekbar_progress);
        tvProgress = rootView.findViewById(R.id.tv_progress);
        // The maximum is set before any change listener is attached, so clamping here fires no
        // callback.
        seekbarProgress.setMax(maxProgress);
        // The texts start at zero with the unit, e.g. "0%", whatever the bar's position, until the
        // first change or setSpeedProgress call.
        setInitView();
        seekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Outside lux mode, zero is raised to 1. setProgress(1) re-enters this callback
                // with progress 1 and takes the else branch, so the listener sees only the
                // corrected value and never the 0.
                if (seekBar.getProgress() == 0 && seekBarPattern != LUX) {
                    seekBar.setProgress(1);
                } else {
                    if (listener != null) {
                        listener.onChanged(HorizontalSeekBarView.this, seekBar, fromUser);
                    }
                    // Passing the current value back to setProgress changes nothing, so this only
                    // refreshes the text and fires no further callback.
                    setSpeedProgress(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStart(HorizontalSeekBarView.this, seekBar);
                }
                setSpeedProgress(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStop(HorizontalSeekBarView.this, seekBar);
                }
                setSpeedProgress(seekBar.getProgress());
            }
        });
        seekbarProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before the SeekBar handles it; a toast is
                // shown for each event delivered, including moves.
                if (!operatePermissions) {
                    Toast.makeText(context, R.string.common_frame_103, Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置操作权限
     */
    public void setPermissions(boolean operatePermissions) {
        this.operatePermissions = operatePermissions;
    }

    public interface ValueChangeListener {

        void onChanged(View view, SeekBar seekBar, boolean fromUser);

        void onStart(View view, SeekBar seekBar);

        void onStop(View view, SeekBar seekBar);
    }

    private void setInitView() {
        String pattern = "";
        String progress = "";
        switch (seekBarPattern) {
            case LUX:
                pattern = context.getResources().getString(R.string.led_strip003);
                progress = "0Lux";
                break;
            case POWER:
                pattern = context.getResources().getString(R.string.led_strip023);
                progress = "0%";
                break;
            case DELAY:
                pattern = context.getResources().getString(R.string.led_strip004);
                progress = "0Min";
                break;
        }
        this.tvPattern.setText(pattern);
        this.tvProgress.setText(progress);
    }


    public void setSpeedProgress(int progress) {
        //设置比例值
        seekbarProgress.setProgress(progress);
        // Reads the value back because SeekBar clamps to 0..max: with max 100,
        // setSpeedProgress(150) shows "100%". In power mode setSpeedProgress(0) triggers the
        // change callback, which raises the value to 1, so the text reads "1%".
        progress = seekbarProgress.getProgress();
        String progressStr = "";
        switch (seekBarPattern) {
            case LUX:
                progressStr = progress + "Lux";
                break;
            case POWER:
                progressStr = progress + "%";
                break;
            case DELAY:
                progressStr = progress + "Min";
                break;
        }
        this.tvProgress.setText(progressStr);
    }

    /**
     * 设置左边提示文字字体大小
     */
    public void setLeftTextViewSize(int textSize) {
        if (tvPattern != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so textSize is in scaled pixels.
            tvPattern.setTextSize(2, textSize);
        }
    }

    /**
     * 设置右边提示文字字体大小
     */
    public void setRightTextViewSize(int textSize) {
        if (tvProgress != null) {
            tvProgress.setTextSize(2, textSize);
        }
    }


    /**
     * 设置左边提示文字颜色
     */
    public void setLeftTextViewColor(int color) {
        if (tvPattern != null) {
            tvPattern.setTextColor(color);
        }
    }

    /**
     * 设置右边提示文字颜色
     */
    public void setRightTextViewColor(int color) {
        if (tvProgress != null) {
            tvProgress.setTextColor(color);
        }
    }


    /**
     * 设置左边提示文字宽度
     */
    public void setLeftTextViewWidth(int dp) {
        ViewGroup.LayoutParams layoutParams = tvPattern.getLayoutParams();
        // Converts dp to pixels for the current density; the label's layout params exist once the
        // layout has been inflated into this view.
        layoutParams.width = Dp2PxUtil.dip2px(getContext(), dp);
        tvPattern.setLayoutParams(layoutParams);
    }


    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops forwarding.
     */
    public void setOnSeekBarChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }
}
