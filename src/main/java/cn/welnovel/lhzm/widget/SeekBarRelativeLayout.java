/*
 * Inflates a SeekBar with a floating value label and two end labels, and formats the value
 * according to a mode read from attributes: brightness percent, colour temperature in kelvin, a
 * countdown in 5-second steps, or a cycle timer. Each progress change moves the floating label
 * over the thumb, rewrites its text and passes the same text to the optional
 * OnSeekBarChangeListener. After a size change, a one-shot layout listener repeats that
 * positioning once the bar has been measured. Only the two-argument constructor inflates the
 * layout and reads attributes.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;

import com.orhanobut.logger.Logger;

import java.util.List;

public class SeekBarRelativeLayout extends RelativeLayout {
    private int mMode;//模式：循环定时、亮度、色温、倒计时
    public SeekBar mSeekBar;
    private TextView textView;
    /**
     * The left margin the label has in the inflated layout, captured once so that each reposition
     * offsets from it rather than from its own previous result.
     */
    private int textViewPaddingLeft = 0;
    public TextView tvZeroBrightness;
    public TextView tvFullBrightness;

    public static final int ADD_CYCLE_TASK = 0;//循环定时
    public static final int SET_LIGHT_BRIGHTNESS = 1;//设置亮度.
    public static final int SET_LIGHT_COLOR_TEMP = 2;//设置冷暖
    public static final int DELAY_TIME = 3;//倒计时
    private OnSeekBarChangeListener onSeekBarChangeListener;

    private Context mContext;

    /**
     * Colour temperature endpoints. setTemperatureValue uses them for the end labels only when
     * there are exactly two, and they are passed to MeshUtil when kelvin text is formatted.
     */
    public List<Integer> vernierValue;

    public SeekBarRelativeLayout(Context context) {
        super(context);
    }

    public SeekBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes are read before initSeekBar because updateUI, called inside it, branches on
        // mMode.
        initAttrsAndDefault(context, attrs);
        initSeekBar();
    }

    public SeekBarRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setText(String str) {
        textView.setText(str);
    }

    /**
     * Sets the label's left margin as the fraction progress/max of the track width between
     * paddings, then centres the label on that point. Example: width 500, paddings 20 and 20, max
     * 100, progress 50, label width 60 and initial margin 10 give 230 along the track, then 230 +
     * 20 - 30 + 10 = 230.
     */
    private void setMarginLeftForTextView(SeekBar seekBar, int progress) {
        if (mSeekBar != null && textView != null) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
            // A width is stored only once the bar has been measured, so an unmeasured zero reading
            // does not overwrite a stored width.
            if (mSeekBar.getWidth() > 0) {
                SeekBarConfig.setWidth(mSeekBar.getWidth());
            }
            int w = mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight();
            layoutParams.leftMargin = (int) (((float) progress / (float) mSeekBar.getMax()) * w);
            layoutParams.leftMargin += mSeekBar.getPaddingRight() - textView.getWidth() / 2 + textViewPaddingLeft;
            String str;
            switch (mMode) {
                case SET_LIGHT_COLOR_TEMP://设置色温
                    str = MeshUtil.cTDeviceToClient(progress, vernierValue) + MeshUtil.cTServerToClientInitial(vernierValue, 3000) + "K";
                    break;
                case DELAY_TIME://倒计时
                    // In countdown mode 0 is shown as one step, so the shortest text is 5S; for
                    // example, progress 12 gives 60S and the max of 60 gives 300S.
                    if (progress == 0) {
                        progress = 1;
                    }
                    str = Integer.toString(progress * 5) + "S";
                    break;
                // Brightness and cycle modes both show the raw progress as a percentage here.
                default://设置亮度
                    str = Integer.toString(progress) + "%";
                    break;
            }
            setText(str);
            if (onSeekBarChangeListener != null) {
                onSeekBarChangeListener.onProgressChanged(seekBar, str, mMode);
            }
            // The new margin takes effect only when setLayoutParams hands the params back and
            // requests a layout.
            textView.setLayoutParams(layoutParams);
        }
    }


    /**
     * A changed value fires the inner listener, which repositions the label and notifies
     * onSeekBarChangeListener.
     */
    public void setProgress(int progress) {
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner bar is enabled or disabled; super is not called, so the layout keeps its
        // own enabled state.
        if (mSeekBar != null) {
            mSeekBar.setEnabled(enabled);
        }
    }

    public int getProcess() {
        return mSeekBar == null ? 0 : mSeekBar.getProgress();
    }

    public void setTemperatureValue(final List<Integer> vernierValue) {
        // The list is stored even when it is null or of another size. The end labels change only
        // for exactly two entries; for example, [2700, 6500] gives 2700K and 6500K.
        this.vernierValue = vernierValue;

        if (vernierValue != null && vernierValue.size() == 2) {
            if (tvZeroBrightness != null)
                tvZeroBrightness.setText(String.valueOf(vernierValue.get(0)) + "K");
            if (tvFullBrightness != null)
                tvFullBrightness.setText(String.valueOf(vernierValue.get(1)) + "K");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the next layout pass the bar's width may not reflect the new size yet, so
        // positioning waits for a global layout; the listener removes itself, so it runs once per
        // size change.
        mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Logger.d("SeekBarRelativeLayout---onSizeChanged--");
                        mSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setMarginLeftForTextView(mSeekBar, mSeekBar.getProgress());
                    }
                });
    }

    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SeekBarRelativeLayout);
        // Index 0 of the styleable; when the attribute is absent the default is 1, brightness
        // mode.
        mMode = ta.getInt(0, 1);
        ta.recycle();
    }

    private void initSeekBar() {

        // Inflating with this layout as root attaches the children directly, so the lookups below
        // search the new content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.seek_bar_relative_layout, this);
        mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        textView = (TextView) view.findViewById(R.id.tv_seek_bar);
        tvZeroBrightness = view.findViewById(R.id.tv_zero_brightness);
        tvFullBrightness = view.findViewById(R.id.tv_full_brightness);
        // updateUI needs the end labels found above and mMode already set. It may change the bar's
        // max, which the margin calculation divides by.
        updateUI();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        // Captured before any repositioning overwrites leftMargin.
        textViewPaddingLeft = layoutParams.leftMargin;

        if (mSeekBar != null && textView != null) {
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setMarginLeftForTextView(seekBar, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Builds the same kind of text as setMarginLeftForTextView, but in brightness
                    // mode it also shows 0 as 1. In colour temperature mode it falls back to
                    // progress plus MeshUtil's base value when the endpoints are not a pair.
                    if (onSeekBarChangeListener != null) {
                        int progress = seekBar.getProgress();
                        String str;
                        switch (mMode) {
                            case SET_LIGHT_COLOR_TEMP://设置色温
                                if (vernierValue != null && vernierValue.size() == 2) {
                                    str = MeshUtil.cTDeviceToClient(progress, vernierValue) + MeshUtil.cTServerToClientInitial(vernierValue, 3000) + "K";
                                } else {
                                    str = Integer.toString(progress + MeshUtil.cTServerToClientInitial(vernierValue, 3000)) + "K";
                                }
                                break;

                            case DELAY_TIME://倒计时
                                if (progress == 0) {
                                    progress = 1;
                                }
                                str = Integer.toString(progress * 5) + "S";
                                break;
                            default://设置亮度
                                if (progress == 0) {
                                    progress = 1;
                                }
                                str = Integer.toString(progress) + "%";
                                break;
                        }
                        onSeekBarChangeListener.onStartTrackingTouch(str);
                    }
                    textView.setVisibility(VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Brightness and countdown cannot end at 0. Setting 1 here fires
                    // onProgressChanged, so the label and the listener get the new value before
                    // onStopTrackingTouch is passed on.
                    if ((mMode == SET_LIGHT_BRIGHTNESS || mMode == DELAY_TIME) && seekBar.getProgress() == 0) {
                        seekBar.setProgress(1);
                    }
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStopTrackingTouch(seekBar, mMode);
                    }
                }
            });
        }
    }

    /**
     * Sets the end labels for each mode. In countdown mode a max of 60 steps at 5 seconds each
     * gives the 300S end label, and brightness mode keeps the bar's existing max. Other mode
     * values leave the labels as inflated.
     */
    private void updateUI() {
        switch (mMode) {
            case SET_LIGHT_BRIGHTNESS:
                tvZeroBrightness.setVisibility(VISIBLE);
                tvFullBrightness.setVisibility(VISIBLE);
                tvZeroBrightness.setText("1%");
                tvFullBrightness.setText("100%");

                break;
            case ADD_CYCLE_TASK://循环定时
                tvZeroBrightness.setVisibility(GONE);
                tvFullBrightness.setVisibility(GONE);
                break;
            case SET_LIGHT_COLOR_TEMP:
                tvZeroBrightness.setVisibility(VISIBLE);
                tvFullBrightness.setVisibility(VISIBLE);
                tvZeroBrightness.setText("3000K");
                tvFullBrightness.setText("5000K");
                mSeekBar.setMax(100);

                break;
            case DELAY_TIME:
                tvZeroBrightness.setVisibility(VISIBLE);
                tvFullBrightness.setVisibility(VISIBLE);
                tvZeroBrightness.setText("5S");
                tvFullBrightness.setText("300S");
                mSeekBar.setMax(60);
                break;
        }

    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * onProgressChanged receives the formatted text and the mode on every change, including
     * programmatic ones; onStartTrackingTouch receives only the text.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, String str, int mode);

        void onStopTrackingTouch(SeekBar seekBar, int mode);

        void onStartTrackingTouch(String str);
    }
}
