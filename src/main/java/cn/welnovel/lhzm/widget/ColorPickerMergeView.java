/*
 * Combines the colour wheel ColorPickerView2 with two seek bars and turns the user's input into
 * PickerColorInfo values for an OnSelectColorListener. setPickerType acts only the first time it
 * gets a non-null type. It decides which controls are visible and wires the seek bars to
 * onSeekBarChangeListener. Wheel changes always arrive as COLOR_RGB, and seek bar changes arrive
 * as COLOR_CCT or COLOR_LUM. The latest value is kept in checkColorInfo, which getColorInfo fills
 * in on demand.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.PickerColorInfo;
import cn.welnovel.lhzm.enums.DynamicCheckColorType;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

public class ColorPickerMergeView extends MyViewParentRelativeLayout {
    /**
     * Last value produced by, or read from, the controls; it stays null until the wheel, a seek
     * bar with a listener set, setPickerType or getColorInfo assigns it.
     */
    public PickerColorInfo checkColorInfo;
    @BindView(R.id.colorPickerView)
    ColorPickerView2 colorPickerView;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.seekbar_cct_lum)
    SeekBar seekbar_cct_lum;

    /**
     * Set once by setPickerType; setPickerColorInfo and initColorInfo switch on it.
     */
    public ColorPickerView2.PickerType pickerType;
    public OnSelectColorListener onSelectListener;

    public ColorPickerMergeView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ColorPickerMergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ColorPickerMergeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_color_picker_merge;
    }

    @Override
    public void init(Context context) {
        // Each wheel change replaces checkColorInfo with an RGB value and passes isDone on, so the
        // listener can tell an ongoing drag from a finished pick.
        colorPickerView.setColorChangedListener(new ColorPickerView2.onColorChangedListener() {
            @Override
            public void onColorChanged(int color, boolean isDone) {
                checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, color);
                if (onSelectListener != null)
                    onSelectListener.onColor(checkColorInfo, isDone);
            }
        });

        // The draw listener stays registered and runs its check on every frame. Once
        // checkColorInfo is non-null, including after setPickerType has called initColorInfo, it
        // does nothing more. initComp can therefore fire only if the picker draws a non-zero
        // colour before any value exists and while a listener is set.
        colorPickerView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                // report the initial colour once, as soon as the picker has a non-zero colour
                if (checkColorInfo == null && colorPickerView.getColor() != 0 && onSelectListener != null) {
                    checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, colorPickerView.getColor());
                    onSelectListener.initComp(checkColorInfo);
                }
            }
        });
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    /**
     * Both a progress change and the end of a drag are sent as final, so the listener receives the
     * last progress twice when a drag ends; fromUser is ignored, so programmatic progress changes
     * are sent too.
     */
    public SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setPickerColorInfo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            setPickerColorInfo(seekBar.getProgress());
        }
    };

    /**
     * Does nothing, not even updating checkColorInfo, while no listener is set. CCT-type pickers
     * report progress unchanged. LUM-type pickers raise 0 to 1, so progress 0 sends COLOR_LUM 1
     * and progress 40 sends 40. RGB sends nothing; that type wires no seek bar to this listener.
     */
    public void setPickerColorInfo(int progress) {
        if (onSelectListener == null)
            return;
        switch (pickerType) {
            case CCT:
            case RGB_CCT:
                checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, progress);
                if (onSelectListener != null) {
                    onSelectListener.onColor(checkColorInfo, true);
                }
                break;
            case LUM:
            case RGB_LUM:
                checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, progress == 0 ? 1 : progress);
                if (onSelectListener != null) {
                    onSelectListener.onColor(checkColorInfo, true);
                }
                break;
            case RGB:
                break;
        }
    }

    public void setPickerType(ColorPickerView2.PickerType pickerType) {
        // Later calls are ignored, so the controls chosen here stay fixed for this view.
        // initColorInfo runs before the controls are configured and reads their current progress
        // or colour.
        if (this.pickerType == null && pickerType != null) {
            this.pickerType = pickerType;
            initColorInfo();
            switch (pickerType) {
                case RGB:
                    colorPickerView.setPickerType(pickerType);
                    break;
                case RGB_CCT:
                    colorPickerView.setPickerType(pickerType);
                    seekbar.setVisibility(VISIBLE);
                    seekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gradient_cct_r14));
                    break;
                case RGB_LUM:
                    colorPickerView.setPickerType(pickerType);
                    seekbar.setVisibility(VISIBLE);
                    seekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gradient_lum_r14));
                    break;
                // The pure CCT and LUM types hide the wheel and use the second seek bar; the
                // combined RGB types keep the wheel and show the first one.
                case CCT:
                    colorPickerView.setVisibility(GONE);
                    seekbar_cct_lum.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gradient_cct));
                    seekbar_cct_lum.setVisibility(VISIBLE);
                    seekbar_cct_lum.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    break;
                case LUM:
                    colorPickerView.setVisibility(GONE);
                    seekbar_cct_lum.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_gradient_white_light));
                    seekbar_cct_lum.setVisibility(VISIBLE);
                    seekbar_cct_lum.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    break;
            }
        }
    }

    public void setOnSelectListener(OnSelectColorListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * onColor carries each new value and whether it is final; initComp carries the first colour
     * seen by the draw listener.
     */
    public interface OnSelectColorListener {
        void onColor(PickerColorInfo info, boolean isFinal);

        void initComp(PickerColorInfo info);
    }

    /**
     * Returns the stored value, building one from the controls if none exists yet: from the wheel
     * when no type was set, otherwise through initColorInfo.
     */
    public PickerColorInfo getColorInfo() {
        if (checkColorInfo == null) {
            if (pickerType == null) {
                checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, colorPickerView.getColor());
            } else {
                initColorInfo();
            }
        }
        return checkColorInfo;
    }

    /**
     * Reads the control that matches the type: the wheel colour for RGB, seekbar progress for the
     * combined types, and seekbar_cct_lum for CCT and LUM. Unlike setPickerColorInfo, a LUM
     * progress of 0 is kept as 0 here.
     */
    public void initColorInfo() {
        switch (pickerType) {
            case RGB:
                checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, colorPickerView.getColor());
                break;
            case RGB_CCT:
                checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, seekbar.getProgress());
                break;
            case RGB_LUM:
                checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, seekbar.getProgress());
                break;
            case CCT:
                checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, seekbar_cct_lum.getProgress());
                break;
            case LUM:
                checkColorInfo = new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, seekbar_cct_lum.getProgress());
                break;
        }
    }
}
