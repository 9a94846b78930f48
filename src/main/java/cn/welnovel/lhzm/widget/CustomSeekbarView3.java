/*
 * Wraps a SeekBar with an icon and a percent label, inflated from the layout named by getLayoutId
 * and filled in through the parent's hooks. initAttrs reads the bar's kind and minimum from XML
 * attributes. init, which needs the bound views, picks the icon, registers this view as the bar's
 * own listener and applies the minimum. Each progress change updates the label and forwards the
 * event, tagged with the TYPE, to the optional outside listener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

/**
 * 自定义的SeekBar
 */
public class CustomSeekbarView3 extends MyViewParentRelativeLayout implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.seekbar_view)
    SeekBar seekbar;
    /**
     * Value of styleable index 1: 0 selects the brightness icon and TYPE.lum, and any other value
     * selects the speed icon and TYPE.speed.
     */
    private int seekbar_type;
    public TYPE type;//lum 亮度调节，speed 速度调节
    /**
     * Styleable index 0, defaulting to 0; init hands it to SeekBar.setMin.
     */
    private int seekbar_min;

    /**
     * Raw bar position with no adjustment, so it can be 0 when seekbar_min allows it, unlike what
     * the label shows after a drag.
     */
    public int getValue() {
        return seekbar.getProgress();
    }

    public CustomSeekbarView3(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public CustomSeekbarView3(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
    }

    public CustomSeekbarView3(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
    }

    @Override
    public void initAttrs(Context mContext, AttributeSet attrs) {
        // getInt takes positions in the CustomSeekbarView3 styleable, so reordering that
        // styleable's attributes changes which value lands in each field.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomSeekbarView3);
        seekbar_type = typedArray.getInt(1, 0);
        seekbar_min = typedArray.getInt(0, 0);
        type = (seekbar_type == 0) ? TYPE.lum : TYPE.speed;
        typedArray.recycle();
    }

    @Override
    public void init(Context mContext) {
        // Uses the bound views, so it must run after the layout has been bound; seekbar_type must
        // already be set by initAttrs.
        ivProgress.setImageResource(seekbar_type == 0 ? R.mipmap.icon_seekber_lum_white : R.mipmap.icon_seekber_speed_white2);
        seekbar.setOnSeekBarChangeListener(this);
        seekbar.setMin(seekbar_min);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A drag to 0 is pushed back to 1. The programmatic setProgress fires this callback again
        // with fromUser false, and that second pass updates the label and the listener with 1, so
        // 0 is never shown or forwarded for user drags.
        if (fromUser && progress == 0) {
            seekbar.setProgress(1);
        } else {
            String unit = "%";
            tvProgress.setText(progress + unit);
            // The listener is optional; with none set only the label changes.
            if (listener != null) listener.onProgressChanged(type, seekBar, progress, fromUser);
        }
    }

    public void setProgress(int progress) {
        seekbar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStartTrackingTouch(type, seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStopTrackingTouch(type, seekBar);
    }

    private OnSeekBarChangeListener listener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_seekbar3;
    }

    public interface OnSeekBarChangeListener {

        void onProgressChanged(TYPE type, SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(TYPE type, SeekBar seekBar);

        void onStopTrackingTouch(TYPE type, SeekBar seekBar);

    }

    public enum TYPE {
        speed, lum
    }
}
