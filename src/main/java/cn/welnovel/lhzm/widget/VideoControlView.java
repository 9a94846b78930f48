/*
 * A slide-in panel that offers one of three option lists (definition with three choices,
 * brightness and contrast with five each) and reports which option the user taps. setControlType
 * attaches the list for the current type. A tap on an option is turned into a position index, that
 * option is highlighted, the type and position are recorded, the panel slides out, and the
 * listener gets the camera passed to show() along with the option's label. Tapping the option that
 * was picked last highlights it and dismisses the panel but fires no callback. Callers should set
 * the type before calling show() or setCurrentSelected.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.tutk.MyCamera;

public class VideoControlView extends FrameLayout implements View.OnClickListener {
    /**
     * Decides which inflated list is attached and how a tapped position is read.
     */
    public enum ControlType {
        DEFINITION, BRIGHTNESS, CONTRAST
    }
    public interface OnSelectedListener {
        /**
         * position is the index within the current type's group, starting at 0. text is the label
         * of the option that ended up highlighted.
         */
        void onSelected(MyCamera camera, ControlType type, int position, String text);
    }

    private OnSelectedListener mSelectedListener;
    /**
     * Because the default is BRIGHTNESS, the constructor attaches the brightness list first.
     */
    private ControlType mType = ControlType.BRIGHTNESS;
    private View mDefinitionView, mBrightnessView, mContrastView;
    private TextView mTvStandardDefinition, mTvHighDefinition, mTvSuperDefinition;
    private TextView mTvLowestBrightness, mTvLowBrightness, mTvModerateBrightness, mTvHighBrightness, mTvHighestBrightness;
    private TextView mTvLowestContrast, mTvLowContrast, mTvModerateContrast, mTvHighContrast, mTvHighestContrast;
    /**
     * This is set only by a branch that matches the position. For an out-of-range position it
     * keeps the label of the previous pick.
     */
    private String mCurrentSelectedText;
    private int mLastSelectedPosition;
    /**
     * Starts as null, so the first pick is always reported, even when it is position 0 and matches
     * the default of mLastSelectedPosition.
     */
    private ControlType mLastSelectedType;
    private MyCamera mCamera;

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All three lists are inflated once and reused, so each keeps its highlight while another
        // type is shown. With a null parent, layout attributes on each layout's root are not
        // applied.
        mDefinitionView = LayoutInflater.from(context).inflate(R.layout.layout_definition_set, null);
        mBrightnessView = LayoutInflater.from(context).inflate(R.layout.layout_bright_set, null);
        mContrastView = LayoutInflater.from(context).inflate(R.layout.layout_contrast_set, null);

        // Must follow the inflation, because it looks up children inside those three views.
        initView();

        setControlType(mType);
    }

    private void initView() {
        // definition
        mTvStandardDefinition = mDefinitionView.findViewById(R.id.tv_standard_definition);
        mTvHighDefinition = mDefinitionView.findViewById(R.id.tv_high_definition);
        mTvSuperDefinition = mDefinitionView.findViewById(R.id.tv_super_definition);
        // brightness
        mTvLowestBrightness = mBrightnessView.findViewById(R.id.tv_lowest_brightness);
        mTvLowBrightness = mBrightnessView.findViewById(R.id.tv_low_brightness);
        mTvModerateBrightness = mBrightnessView.findViewById(R.id.tv_moderate_brightness);
        mTvHighBrightness = mBrightnessView.findViewById(R.id.tv_high_brightness);
        mTvHighestBrightness = mBrightnessView.findViewById(R.id.tv_highest_brightness);
        // contrast
        mTvLowestContrast = mContrastView.findViewById(R.id.tv_lowest_contrast);
        mTvLowContrast = mContrastView.findViewById(R.id.tv_low_contrast);
        mTvModerateContrast = mContrastView.findViewById(R.id.tv_moderate_contrast);
        mTvHighContrast = mContrastView.findViewById(R.id.tv_high_contrast);
        mTvHighestContrast = mContrastView.findViewById(R.id.tv_highest_contrast);

        // Every option routes to this view's onClick, which maps the view id to a position.
        mTvStandardDefinition.setOnClickListener(this);
        mTvHighDefinition.setOnClickListener(this);
        mTvSuperDefinition.setOnClickListener(this);

        mTvLowestBrightness.setOnClickListener(this);
        mTvLowBrightness.setOnClickListener(this);
        mTvModerateBrightness.setOnClickListener(this);
        mTvHighBrightness.setOnClickListener(this);
        mTvHighestBrightness.setOnClickListener(this);

        mTvLowestContrast.setOnClickListener(this);
        mTvLowContrast.setOnClickListener(this);
        mTvModerateContrast.setOnClickListener(this);
        mTvHighContrast.setOnClickListener(this);
        mTvHighestContrast.setOnClickListener(this);
    }

    private void setSelected(int position) {
        // This is computed before setCurrentSelected overwrites the last type and position. For
        // example, after BRIGHTNESS/2, tapping the moderate brightness option again gives true and
        // no callback. Tapping moderate contrast (CONTRAST/2) gives false and is reported.
        boolean select = (mLastSelectedType == mType && mLastSelectedPosition == position);
        setCurrentSelected(position);

        // The panel starts sliding out before the listener is called.
        dismiss();

        if (mSelectedListener != null && !select) {
            mSelectedListener.onSelected(mCamera, mType, position, mCurrentSelectedText);
        }
    }

    /**
     * Also public, so callers can restore a highlight without a callback. It records the type and
     * position, so a later tap on the same option counts as a repeat and is not reported. It reads
     * mType, so set the type first.
     */
    public void setCurrentSelected(int position) {
        switch (mType) {
            case DEFINITION:
                setDefinitionSelected(position);
                break;
            case BRIGHTNESS:
                setBrightnessSelected(position);
                break;
            case CONTRAST:
                setContrastSelected(position);
                break;
        }
        mLastSelectedPosition = position;
        mLastSelectedType = mType;
    }

    private void setDefinitionSelected(int position) {
        // Every option is cleared first, so at most one stays highlighted. A position outside 0 to
        // 2 leaves none highlighted.
        mTvStandardDefinition.setBackgroundColor(0);
        mTvHighDefinition.setBackgroundColor(0);
        mTvSuperDefinition.setBackgroundColor(0);

        if (position == 0) {
            mTvStandardDefinition.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvStandardDefinition.getText().toString();
        } else if (position == 1) {
            mTvHighDefinition.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvHighDefinition.getText().toString();
        } else if (position == 2) {
            mTvSuperDefinition.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvSuperDefinition.getText().toString();
        }
    }

    /**
     * Same pattern as the definition list, with valid positions 0 to 4.
     */
    private void setBrightnessSelected(int position) {
        mTvLowestBrightness.setBackgroundColor(0);
        mTvLowBrightness.setBackgroundColor(0);
        mTvModerateBrightness.setBackgroundColor(0);
        mTvHighBrightness.setBackgroundColor(0);
        mTvHighestBrightness.setBackgroundColor(0);

        if (position == 0) {
            mTvLowestBrightness.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvLowestBrightness.getText().toString();
        } else if (position == 1) {
            mTvLowBrightness.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvLowBrightness.getText().toString();
        } else if (position == 2) {
            mTvModerateBrightness.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvModerateBrightness.getText().toString();
        } else if (position == 3) {
            mTvHighBrightness.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvHighBrightness.getText().toString();
        } else if (position == 4) {
            mTvHighestBrightness.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvHighestBrightness.getText().toString();
        }
    }

    /**
     * Same pattern again, with valid positions 0 to 4. Any other value clears all five
     * backgrounds.
     */
    private void setContrastSelected(int position) {
        mTvLowestContrast.setBackgroundColor(0);
        mTvLowContrast.setBackgroundColor(0);
        mTvModerateContrast.setBackgroundColor(0);
        mTvHighContrast.setBackgroundColor(0);
        mTvHighestContrast.setBackgroundColor(0);

        if (position == 0) {
            mTvLowestContrast.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvLowestContrast.getText().toString();
        } else if (position == 1) {
            mTvLowContrast.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvLowContrast.getText().toString();
        } else if (position == 2) {
            mTvModerateContrast.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvModerateContrast.getText().toString();
        } else if (position == 3) {
            mTvHighContrast.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvHighContrast.getText().toString();
        } else if (position == 4) {
            mTvHighestContrast.setBackgroundResource(R.mipmap.bg_word);
            mCurrentSelectedText = mTvHighestContrast.getText().toString();
        }
    }

    public ControlType getControlType() {
        return mType;
    }

    public void setControlType(ControlType type) {
        mType = type;
        // Only one list is attached at a time. The detached ones keep their state for the next
        // switch.
        removeAllViews();
        switch (mType) {
            case DEFINITION:
                addView(mDefinitionView);
                break;
            case BRIGHTNESS:
                addView(mBrightnessView);
                break;
            case CONTRAST:
                addView(mContrastView);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each group numbers its options from 0 in the order listed here. The position is read
        // against mType, and that agrees because only the current type's list is attached and can
        // be tapped.
        switch (v.getId()) {
            case R.id.tv_standard_definition:
                setSelected(0);
                break;
            case R.id.tv_high_definition:
                setSelected(1);
                break;
            case R.id.tv_super_definition:
                setSelected(2);
                break;
            case R.id.tv_lowest_brightness:
                setSelected(0);
                break;
            case R.id.tv_low_brightness:
                setSelected(1);
                break;
            case R.id.tv_moderate_brightness:
                setSelected(2);
                break;
            case R.id.tv_high_brightness:
                setSelected(3);
                break;
            case R.id.tv_highest_brightness:
                setSelected(4);
                break;
            case R.id.tv_lowest_contrast:
                setSelected(0);
                break;
            case R.id.tv_low_contrast:
                setSelected(1);
                break;
            case R.id.tv_moderate_contrast:
                setSelected(2);
                break;
            case R.id.tv_high_contrast:
                setSelected(3);
                break;
            case R.id.tv_highest_contrast:
                setSelected(4);
                break;
        }
    }

    public void show(MyCamera camera) {
        // Kept until the next show and passed back unchanged in onSelected. It is null if show was
        // never called.
        mCamera = camera;
        setVisibility(VISIBLE);
        // Slides in from one view-width to the right. getWidth() is 0 before the first layout, so
        // that first show just appears with no visible slide.
        TranslateAnimation animation = new TranslateAnimation(getWidth(), 0, 0, 0);
        animation.setDuration(500);
        startAnimation(animation);
    }

    public void dismiss() {
        // Mirror of show: the panel moves right by its own width over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(0, getWidth(), 0, 0);
        animation.setDuration(500);
        startAnimation(animation);
        // INVISIBLE keeps the panel's space in the parent's layout, unlike GONE.
        setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        // True after show and false after dismiss. Before either is called, it reflects the
        // visibility set in XML or by the parent.
        return getVisibility() == VISIBLE;
    }

    /**
     * Passing null turns off notifications, because setSelected checks for null.
     */
    public void setSelectedListener(OnSelectedListener listener) {
        mSelectedListener = listener;
    }
}
