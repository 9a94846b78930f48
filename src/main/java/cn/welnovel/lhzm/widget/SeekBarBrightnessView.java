/*
 * Compound view pairing a title TextView with an IndicatorSeekBar. It gives the
 * MyViewParentFrameLayout base its layout id, attribute reading and setup, and otherwise forwards
 * progress and listener calls to the seek bar. The generated ButterKnife binding assigns both
 * views; the title and starting progress come from XML attributes.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.cameraplayview.MyViewParentFrameLayout;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;

public class SeekBarBrightnessView extends MyViewParentFrameLayout {
    /**
     * Package-private, not private, because the ButterKnife binding class assigns these fields
     * directly.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.indicator_seekbar_brightness)
    IndicatorSeekBar indicatorSeekbarBrightness;
    private String title;
    private int progress;

    public SeekBarBrightnessView(Context context) {
        super(context);
    }

    public SeekBarBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarBrightnessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekBarBrightnessView);
        // Index 1 is the title (null if unset) and index 0 the starting progress, which defaults
        // to 100.
        title = mTypedArray.getString(1);
        progress = mTypedArray.getInteger(0, 100);
        mTypedArray.recycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_seekbar_brightness;
    }

    @Override
    public void init(Context context) {
        // The title is applied only when the view is bound and the attribute gave non-empty text;
        // otherwise the layout's own text stays.
        if (tvTitle != null && !StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (indicatorSeekbarBrightness != null) {
            // Starts the seek bar at the progress attribute read in initAttrs (default 100).
            indicatorSeekbarBrightness.setProgress(progress);
        }
    }

    public int getProgress(){
        // Reads the seek bar's live value, not the progress field, which only holds the initial
        // attribute.
        return indicatorSeekbarBrightness.getProgress();
    }

    public void setSeekBarChangeListener(OnSeekChangeListener listener) {
        indicatorSeekbarBrightness.setOnSeekChangeListener(listener);
    }

    public void setProgress(int progress) {
        indicatorSeekbarBrightness.setProgress(progress);
    }
}
