/*
 * Wraps a SeekBar from an inflated layout with a label that follows the thumb and shows a colour
 * temperature in kelvin. initSeekBar records the label's starting left margin and attaches an
 * internal listener. On every progress change that listener repositions and rewrites the label,
 * and it shows the label when tracking starts. It forwards each event to the listener given by
 * setOnSeekBarChangeListener. The shown temperature is progress plus 3000.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.orhanobut.logger.Logger;

public class ColorTempSeekBar extends RelativeLayout {
    private SeekBar seekBar;
    private TextView textView;
    /**
     * Left margin the label has in the layout XML, read once in initSeekBar and added to every
     * computed margin.
     */
    private int textViewPaddingLeft = 0;
    private Context mContext;
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;
    private LinearLayout llySeekBar;
    private TextView tvZeroBrightness;
    private TextView tvFullBrightness;

    public ColorTempSeekBar(Context context) {
        super(context);
    }

    public ColorTempSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initSeekBar();
    }

    public ColorTempSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setText(String value) {
        // Appends the kelvin unit, so "3050" is shown as "3050K".
        value += "K";
        textView.setText(value);
    }

    private void setMarginLeftForTextView(int percent){
        Logger.d("ColorTempSeekBar--progress = " + percent);
        if(seekBar == null || textView==null){
            return;
        }
        //moveable track length
        RelativeLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
        // Pixel length the thumb can travel: the SeekBar width without its side paddings.
        int fullWidth = seekBar.getWidth()
                - seekBar.getPaddingLeft()
                - seekBar.getPaddingRight();
        // Progress fraction times track length, then shifted right by the right padding and the
        // XML margin and left by half the label width, so the label centres on the thumb. E.g. max
        // 100, width 600, paddings 20 and 20, label 80 wide, XML margin 10: progress 50 gives 280
        // + 20 - 40 + 10 = 270.
        params.leftMargin =  (int) ((float) percent/(float)seekBar.getMax()*fullWidth);
        params.leftMargin += ((seekBar.getPaddingRight()
                - textView.getWidth()/2)+
                textViewPaddingLeft);
        // The temperature is offset by 3000: progress 0 shows 3000K and progress 50 shows 3050K.
        setText(Integer.toString(percent + 3000));
        textView.setLayoutParams(params);
    }

    public void setProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    /**
     * Returns 0 when the layout had no seek_bar view.
     */
    public int getProcess() {
        if (seekBar != null) {
            return seekBar.getProgress();
        }
        return 0;
    }


    public void initSeekBar(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.color_temp_seek_bar, this);
        llySeekBar = view.findViewById(R.id.lly_seek_bar);
        seekBar = view.findViewById(R.id.seek_bar);
        textView = view.findViewById(R.id.tv_seek_bar);
        tvZeroBrightness = view.findViewById(R.id.tv_zero_brightness);
        tvFullBrightness = view.findViewById(R.id.tv_full_brightness);

        RelativeLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
        // Read before any progress change moves the label, so it holds the value from XML.
        textViewPaddingLeft = params.leftMargin;

        if(seekBar != null && textView != null){
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label is updated before the outer listener runs, both for user drags and
                    // for setProgress calls.
                    setMarginLeftForTextView(progress);
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStartTrackingTouch(seekBar);
                    }
                    // The label is made visible when dragging begins.
                    textView.setVisibility(VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStopTrackingTouch(seekBar);
                    }
                }
            });
        }
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }
}
