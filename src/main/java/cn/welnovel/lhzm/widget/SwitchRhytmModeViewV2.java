/*
 * Shows three text tabs for phone, controller and music, marks the selected one by text color, and
 * reports mode changes to an optional listener. init selects PHONE through setMode, so the PHONE
 * tab starts selected. A click on a tab container goes through viewClick to setMode, which stores
 * the mode, restyles the tabs through setSelectViewUI and then notifies the listener.
 * showShowModes can hide the containers of modes that are not listed.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import java.util.List;

public class SwitchRhytmModeViewV2 extends MyViewParentRelativeLayout {
    private int lampType;
    private ModeType currentMode;

    private OnModeSwitchListener onModeSwitchListener;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.rl_music)
    RelativeLayout rlMusic;

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        // Reads the same styleable as SwitchRhytmModeView, so both views take lampType from the
        // same attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchRhytmModeView);
        lampType = typedArray.getInt(0, 0);
        typedArray.recycle();
    }


    public SwitchRhytmModeViewV2(Context context) {
        super(context);
    }

    public SwitchRhytmModeViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchRhytmModeViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchRhytmModeViewV2(Context mContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(mContext, attrs, defStyleAttr, defStyleRes);
        this.mContext = mContext;
    }

    @Override
    public void init(Context context) {
        initView();
    }

    private void initView() {
        // Notifies only a listener set before this runs; one added later gets no report of this
        // first mode.
        setMode(ModeType.PHONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_switch_rhytm_mode_v2;
    }

    @OnClick({R.id.rl_phone, R.id.rl_control, R.id.rl_music})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                setMode(ModeType.PHONE);
                break;
            case R.id.rl_control:
                setMode(ModeType.CONTROLLER);
                break;
            case R.id.rl_music:
                setMode(ModeType.PLAYER);
                break;
        }
    }

    public void setMode(ModeType mode) {
        // The mode is stored and the tabs restyled before the listener runs, so getCurrentMode
        // already returns the new value inside the callback; a null mode restyles as PLAYER but
        // notifies nobody.
        currentMode = mode;
        setSelectViewUI(mode);
        if ((mode == ModeType.PHONE) && (onModeSwitchListener != null)) {
            onModeSwitchListener.onSwitch(ModeType.PHONE);
        }
        if ((mode == ModeType.CONTROLLER) && (onModeSwitchListener != null)) {
            onModeSwitchListener.onSwitch(ModeType.CONTROLLER);
        }
        if ((mode == ModeType.PLAYER) && (onModeSwitchListener != null)) {
            onModeSwitchListener.onSwitch(ModeType.PLAYER);
        }
    }

    public ModeType getCurrentMode() {
        return currentMode;
    }

    public void setSelectViewUI(ModeType modeType) {
        // The selected tab's text and line and the other two pairs are picked first, so one
        // styling sequence serves all three modes.
        TextView selectTextView, textView1, textView2;

        View selectLineView, lineView1, lineView2;

        if (modeType == ModeType.PHONE) {
            selectTextView = tvPhone;
            selectLineView = line1;
            textView1 = tvControl;
            lineView1 = line2;
            textView2 = tvMusic;
            lineView2 = line3;
        } else if (modeType == ModeType.CONTROLLER) {
            selectTextView = tvControl;
            selectLineView = line2;
            textView1 = tvPhone;
            lineView1 = line1;
            textView2 = tvMusic;
            lineView2 = line3;
        } else {
            selectTextView = tvMusic;
            selectLineView = line3;
            textView1 = tvPhone;
            lineView1 = line1;
            textView2 = tvControl;
            lineView2 = line2;
        }
        setGradientTextColor(selectTextView);
        // Every branch hides all three line views, so none of them show whichever mode is
        // selected.
        selectLineView.setVisibility(GONE);

        // Clearing the paint shader lets the plain text color take effect, since a shader on the
        // paint overrides its color when drawing.
        textView1.getPaint().setShader(null);
        textView1.invalidate();
        textView1.setTextColor(getResources().getColor(R.color.music_top_bg));
        lineView1.setVisibility(GONE);

        textView2.getPaint().setShader(null);
        textView2.invalidate();
        textView2.setTextColor(getResources().getColor(R.color.music_top_bg));
        lineView2.setVisibility(GONE);
    }

    /**
     * Only sets white text; no shader is applied.
     */
    private void setGradientTextColor(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.white));
    }


    public void showShowModes(List<ModeType> showModes) {
        // Fewer than three entries hide all three tab containers and show back only those listed,
        // so an empty list hides every tab; three or more leave visibility unchanged. No tab is
        // resized here.
        if (showModes.size() < 3) {
            rlPhone.setVisibility(View.GONE);
            rlControl.setVisibility(View.GONE);
            rlMusic.setVisibility(View.GONE);
            for (ModeType modeType : showModes) {
                if (modeType == ModeType.PHONE) {
                    rlPhone.setVisibility(View.VISIBLE);
                }
                if (modeType == ModeType.CONTROLLER) {
                    rlControl.setVisibility(View.VISIBLE);
                }
                if (modeType == ModeType.PLAYER) {
                    rlMusic.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setOnModeSwitchListener(OnModeSwitchListener onModeSwitchListener) {
        this.onModeSwitchListener = onModeSwitchListener;
    }

    public enum ModeType {
        PHONE,
        CONTROLLER,
        PLAYER
    }

    public interface OnModeSwitchListener {
        void onSwitch(ModeType mode);
    }


}
