/*
 * Wraps a SeekBar with a title, left and right icons and a progress label, inside the layout named
 * by getLayoutId. initAttrs copies styled attributes into fields, and init then applies them to
 * the bound views, so init depends on both of those having happened first. Touch callbacks keep
 * the label in step with the bar and show the label on touch start when showProgress is set. A
 * drag released at 0 is pushed up to 1 before the optional SeekBarChangeListener gets the bar.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.cameraplayview.MyViewParentFrameLayout;

public class SeekBarCommonView extends MyViewParentFrameLayout implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.seekbar)
    public SeekBar seekbar;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    private String title;

    private int progress;

    /**
     * Resource id for the progress drawable; 0 means the bar keeps its own.
     */
    private int dawableId;

    /**
     * Resource id for the thumb drawable; 0 means the bar keeps its own.
     */
    private int thumbId;

    private int iconLeft;

    private int iconRight;

    private int minProgress;

    private int maxProgress;

    private boolean showProgress;

    /**
     * Text appended to the number in the label; init replaces an empty value with "%".
     */
    private String suffix;

    private SeekBarChangeListener listener;

    public SeekBarCommonView(Context context) {
        super(context);
    }

    public SeekBarCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarCommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        // Reads by index into the SeekBarCommonView styleable. The defaults are progress 100, a
        // range of 0 to 100, the label not shown on touch, and 0 for each resource id, which init
        // treats as unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SeekBarCommonView);
        title = ta.getString(7);
        progress = ta.getInteger(5, 100);
        dawableId = ta.getResourceId(4, 0);
        thumbId = ta.getResourceId(6, 0);
        iconLeft = ta.getResourceId(0, 0);
        iconRight = ta.getResourceId(1, 0);
        minProgress = ta.getInteger(3, 0);
        maxProgress = ta.getInteger(2, 100);
        showProgress = ta.getBoolean(8, false);
        suffix = ta.getString(9);
        // The TypedArray goes back to its pool, so every value must be copied out before this
        // call.
        ta.recycle();
    }

    @Override
    public void init(Context context) {
        if (StringUtil.isEmpty(suffix)) {
            suffix = "%";
        }
        // The title view is optional here; every other bound view below is used without a check.
        if (tvTitle != null) {
            if (!StringUtil.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
        if (dawableId != 0) {
            seekbar.setProgressDrawable(mContext.getDrawable(dawableId));
        }
        if (thumbId != 0) {
            seekbar.setThumb(mContext.getDrawable(thumbId));
        }
        if (iconLeft != 0) {
            ivLeft.setImageResource(iconLeft);
        }
        if (iconRight != 0) {
            ivRight.setImageResource(iconRight);
        }
        // The listener is attached before the initial setProgress, so the label is also refreshed
        // through onProgressChanged.
        seekbar.setOnSeekBarChangeListener(this);
        setProgress(progress);
        setSection();
    }

    public int getProgress() {
        return seekbar.getProgress();
    }

    /**
     * Sets the bar and writes the label from the argument plus suffix; for example, 40 with "%"
     * gives "40%". The label shows the argument as passed, even where the bar clamps it to its
     * range.
     */
    public void setProgress(int progress) {
        seekbar.setProgress(progress);
        tvProgress.setText(progress + suffix);
    }

    /**
     * SeekBar.setMin exists only from API 26, so on older devices minProgress and maxProgress are
     * not applied and the bar keeps its default range.
     */
    private void setSection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekbar.setMin(minProgress);
            seekbar.setMax(maxProgress);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_seekbar_common;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getProgress() != 0) {
            tvProgress.setText(seekBar.getProgress() + suffix);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The label is only ever made visible here, never hidden again.
        if (showProgress) {
            tvProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A release at 0 is raised to 1 before the listener is told, so the listener reads at
        // least 1 after such a drag.
        if (seekBar.getProgress() == 0) {
            seekBar.setProgress(1);
        }
        if (listener != null) {
            listener.onProgressChanged(seekBar);
        }
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per finished drag, after the zero-to-one adjustment, with the bar itself so the
     * receiver reads the final progress.
     */
    public interface SeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar);
    }
}
