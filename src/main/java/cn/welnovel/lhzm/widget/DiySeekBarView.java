/*
 * Shows a SeekBar with a white icon and a black icon, where the black icon's container and the
 * icon itself are shifted as the thumb moves over the white icon's horizontal span. init reads
 * that span, startX to endX, from the white icon's layout margins. minSize turns a progress step
 * into pixels and is recomputed in setMax and onMeasure. Each progress change maps the thumb to a
 * pixel position and sets the black container's left margin and the black icon's right margin from
 * it. Touch start, touch stop and changes are forwarded to the optional OnChangeListener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.welnovel.lhzm.R;

import java.math.BigDecimal;

/**
 * 自定义的SeekBar
 */
public class DiySeekBarView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "ColorTempSeekBar";
    private SeekBar seekBarView;
    private ImageView iv_white;
    private ImageView iv_black;
    private RelativeLayout rl_black;
    private Context mContext;
    /**
     * Width from the last onMeasure spec, or 0 before the first measure pass.
     */
    private int widthSzie;
    private int startX;
    private int iconWidth;
    private int endX;
    /**
     * Pixels per progress step. With a max of 0 the double division gives infinity instead of
     * throwing.
     */
    private double minSize;
    public OnChangeListener listener;

    public DiySeekBarView(Context context) {
        super(context);
    }

    public DiySeekBarView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        // Only this constructor inflates the layout and finds the children; the others leave
        // seekBarView and the icons null.
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View inflate = inflater.inflate(R.layout.view_diy_seekbar, this);
        seekBarView = inflate.findViewById(R.id.seekbar_view);
        iv_white = inflate.findViewById(R.id.iv_white);
        iv_black = inflate.findViewById(R.id.iv_black);
        rl_black = inflate.findViewById(R.id.rl_black);
        getCoordinate();
        seekBarView.setOnSeekBarChangeListener(this);
    }

    /**
     * 0 selects the brightness icons, 1 the speed icons, and any other value hides both icons.
     */
    public void setType(int type) {
        if (type == 0) {
            iv_white.setImageResource(R.mipmap.icon_seekber_lum_white);
            iv_black.setImageResource(R.mipmap.icon_seekber_lum_black);
        } else if (type == 1) {
            iv_white.setImageResource(R.mipmap.icon_seekber_speed_white);
            iv_black.setImageResource(R.mipmap.icon_seekber_speed_black);
        } else {
            iv_white.setVisibility(GONE);
            iv_black.setVisibility(GONE);
        }
    }

    /**
     * minSize is pixels per step, i.e. the measured width divided by max. For example, 600 px and
     * max 100 give 6 px. Before onMeasure the width is 0, so onMeasure computes it again.
     */
    public void setMax(int max) {
        seekBarView.setMax(max);
        double multiple = 100;
        // For an int width, multiplying by 100 and dividing by 100 gives the width back, so rate
        // is simply the width as a double.
        double rate = Math.round(widthSzie * multiple / 100);
        minSize = rate / Double.valueOf(max);
    }

    public int getMax() {
        return seekBarView.getMax();
    }

    public void setProgress(int progress) {
        seekBarView.setProgress(progress);
    }

    public int getProgress() {
        return seekBarView.getProgress();
    }


    /**
     * Reads the white icon's XML layout params at init, before layout runs. The width must be a
     * fixed size, because MATCH_PARENT or WRAP_CONTENT would give −1 or −2 and break endX.
     */
    public void getCoordinate() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_white.getLayoutParams();
        startX = layoutParams.leftMargin;
        iconWidth = layoutParams.width;
        endX = startX + iconWidth;
        Log.e(TAG, " startX: " + startX + " iconWidth:" + iconWidth + " endX:" + endX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSzie = MeasureSpec.getSize(widthMeasureSpec);
        // Skipped when the view was built by a constructor that does not call init.
        if (seekBarView != null) {
            double rate = Math.round(widthSzie * 100.0 / 100);
            minSize = rate / Double.valueOf(seekBarView.getMax());
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    }

    public DiySeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutMargin(View view, double margin, boolean misIcon) {
        // Rounds half to even to whole pixels: 2.5 becomes 2 and 3.5 becomes 4.
        BigDecimal bd = new BigDecimal(margin);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_EVEN);
        int num = (int) bd.doubleValue();
        Log.e(TAG, " margin: " + margin + " isIcon:" + misIcon + " value:" + num);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Icons are moved with a negative right margin and containers with a positive left margin,
        // so the same positive value shifts each in its own way.
        if (misIcon) {
            layoutParams1.rightMargin = -num;
        } else {
            layoutParams1.leftMargin = num;
        }
        view.setLayoutParams(layoutParams1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The listener is notified before the margins move.
        if (listener != null) listener.onChanged(fromUser);
        // Thumb position in pixels. For example, with startX 20 and iconWidth 40 (so endX is 60),
        // a position of 50 gives value 10, a container left margin of 10 and an icon right margin
        // of −10.
        double leftMargin = minSize * progress;
        if (leftMargin > startX && leftMargin < endX) {
            double value = endX - leftMargin;
            setLayoutMargin(rl_black, startX - value, false);
            setLayoutMargin(iv_black, value, true);
        } else if (leftMargin <= startX) {
            // Left of the span, the container sits at startX − iconWidth and the icon at a right
            // margin of −iconWidth. With the example numbers that is −20 and −40.
            setLayoutMargin(rl_black, startX - iconWidth, false);
            setLayoutMargin(iv_black, +iconWidth, true);
        } else if (leftMargin >= endX) {
            // Right of the span, the container sits at startX and the icon's right margin is 0.
            // Across the span, the two margins move by the same amount in opposite directions.
            setLayoutMargin(rl_black, startX, false);
            setLayoutMargin(iv_black, 0, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.start();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.stop();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public interface OnChangeListener {
        void start();

        void stop();

        void onChanged(boolean fromUser);
    }
}
