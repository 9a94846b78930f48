/*
 * Wraps an IndicatorSeekBar that chooses a delay in one of two speed modes, with two title labels
 * above it. The bar runs opposite to the delay: getDelayTime takes max minus progress and
 * multiplies it by a per-mode ratio, and setDeviceMode reverses that to place the thumb from a
 * stored ratio. setDiffSwitchMode keeps the thumb at the same fraction of the range when the mode
 * changes. init needs the views bound and initAttrs to have set the mode, which always starts as
 * MODE_COMMON.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.cameraplayview.MyViewParentFrameLayout;

import com.library.utils.LogUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;

//快慢速seekbar
public class SeekBarSpeedView extends MyViewParentFrameLayout {

    @BindView(R.id.tv_first_title)
    TextView tvFirstTitle;
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;

    private String firstTitle, secondTitle;
    public static final int MODE_MIRAGE = 1001;//幻彩
    public static final int MODE_COMMON = 1002;//常规
    private int mMode;
    /**
     * Multiplier from bar steps to delay in mirage mode; setDeviceMode also divides by it to turn
     * a stored ratio back into steps.
     */
    private int mirageRatio = 50;
    /**
     * Multiplier from bar steps to delay in common mode; setDeviceMode also divides by it to turn
     * a stored ratio back into steps.
     */
    private int commonRatio =100;

    public SeekBarSpeedView(Context context) {
        super(context);
    }

    public SeekBarSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarSpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SeekBarSpeedView);
        firstTitle = ta.getString(0);
        secondTitle = ta.getString(1);
        ta.recycle();
        mMode = MODE_COMMON;
    }

    @Override
    public void init(Context context) {
        // The second title is set only when the first one is non-empty.
        if (!StringUtil.isEmpty(firstTitle)) {
            tvFirstTitle.setText(firstTitle);
            tvSecondTitle.setText(secondTitle);
        }
        indicatorSeekbarSpeed.setSpeedMode(mMode);
    }


    /**
     * Rescales the thumb to the same fraction of the new max; for example, progress 20 of 50
     * becomes 40 of 100.
     */
    public void setDiffSwitchMode(int mMode) {
        this.mMode = mMode;
        float oldMax = indicatorSeekbarSpeed.getMax();
        int oldProcess = indicatorSeekbarSpeed.getProgress();
        indicatorSeekbarSpeed.setSpeedMode(mMode);
        float newMax = indicatorSeekbarSpeed.getMax();
        indicatorSeekbarSpeed.setProgress((newMax * oldProcess) / oldMax);
        LogUtil.e("----------setDiffSwitchMode---------"+indicatorSeekbarSpeed.mMode+"-------"+indicatorSeekbarSpeed.getMax()+"----"+indicatorSeekbarSpeed.getProgress()+"-----"+oldMax+"---"+oldProcess);

    }

    /**
     * Forces common mode and a max of 50 steps, leaving the current progress value as it is.
     */
    public void setCommonSwitchingMode(int  ratio) {
        mMode =  MODE_COMMON;
        indicatorSeekbarSpeed.setSpeedMode(MODE_COMMON);
        indicatorSeekbarSpeed.setMax(50f);
    }

    /**
     * Example in common mode with max 50: progress 45 gives 5 steps and a result of 500; a full
     * bar gives 0 steps, raised to 1, so 100. In mirage mode a full bar returns 25, and otherwise
     * the result is steps times 50. Any other mode returns 0.
     */
    public int getDelayTime() {
        if (indicatorSeekbarSpeed == null) return 0;
        LogUtil.e("--------indicatorSeekbarSpeed-----------"+indicatorSeekbarSpeed.getProgress());
        int i = (int) (indicatorSeekbarSpeed.getMax() - indicatorSeekbarSpeed.getProgress());
        int ratio;
        if (mMode == MODE_MIRAGE) {
            if (i == 0) {
                return 25;
            }
            ratio =mirageRatio;
        } else if (mMode == MODE_COMMON) {
            ratio =commonRatio;
            if (i == 0)
                i = 1;
        } else {
            return 0;
        }
        return i * ratio;
    }

    public void setSeekBarChangeListener(OnSeekChangeListener onSeekChangeListener) {
        indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
    }



    /**
     * Reverses getDelayTime: progress becomes max minus ratio divided by the mode's ratio, using
     * integer division. For example, ratio 300 in common mode gives max - 3, and a ratio of 0 is
     * treated as one step. Styles accepted by MeshLightUtils.isFollowLightStyle are handled as
     * common.
     */
    public void setDeviceMode(int speedMode,int ratio) {

        if(MeshLightUtils.isFollowLightStyle(speedMode)){
            speedMode =MODE_COMMON;
        }
        mMode = speedMode;
        // mMode is reduced to the two known modes, but setSpeedMode below receives speedMode
        // itself, and the switch leaves the progress alone for any other value.
        if (speedMode != MODE_MIRAGE) {
            mMode = MODE_COMMON;
        }
        indicatorSeekbarSpeed.setSpeedMode(speedMode);
        int max = (int) indicatorSeekbarSpeed.getMax();
        switch (speedMode) {
            case MODE_MIRAGE:
                if (ratio == 0)
                    ratio =mirageRatio;
                if (indicatorSeekbarSpeed != null)
                    indicatorSeekbarSpeed.setProgress(max - ratio / mirageRatio);
                break;
            case MODE_COMMON:
                if (ratio == 0)
                    ratio =commonRatio;
                if (indicatorSeekbarSpeed != null)
                    indicatorSeekbarSpeed.setProgress(max - ratio / commonRatio);
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_seekbar_speed;
    }
}
