/*
 * Shows three selectable mode buttons for phone, controller and player in one of two layouts
 * chosen by lampType, and reports the chosen mode to an optional listener. initAttrs reads
 * lampType from the view's attributes; init then sizes the root row and, by lampType, either
 * applies one of three icon drawable sets or swaps the rl_ containers for the ll_ ones. A click
 * goes through viewClick, which updates selection by view id and then stores and reports the mode;
 * setMode does the same from a ModeType and reports through setBackground. showShowModes can hide
 * unlisted modes, and when a single mode remains it sets isOnlyPhoneMic, which clears every label
 * selection in the lampType 2 layout.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;

import java.util.List;

public class SwitchRhytmModeView extends MyViewParentRelativeLayout {
    /**
     * Read from the first attribute of the SwitchRhytmModeView styleable, 0 by default: 0, 1 and 3
     * pick icon sets, 2 switches to the label layout, and other values leave the layout's
     * drawables as they are.
     */
    private int lampType;
    /**
     * Null until the first click or setMode call.
     */
    private ModeType currentMode;
    /**
     * Becomes true when showShowModes receives exactly one mode, whichever it is; nothing in this
     * class sets it back to false.
     */
    private boolean isOnlyPhoneMic = false;
    private OnModeSwitchListener onModeSwitchListener;

    /**
     * Icons whose selected state marks the current mode in every layout except lampType 2.
     */
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.iv_control)
    ImageView iv_control;
    @BindView(R.id.iv_player)
    ImageView iv_player;

    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_controller)
    RelativeLayout rl_controller;
    @BindView(R.id.rl_player)
    RelativeLayout rl_player;

    @BindView(R.id.fl_phone)
    LinearLayout fl_phone;
    @BindView(R.id.fl_controller)
    LinearLayout fl_controller;
    @BindView(R.id.fl_player)
    LinearLayout fl_player;

    /**
     * Its selected state, like that of the two labels below, marks the current mode only for
     * lampType 2.
     */
    @BindView(R.id.text_mic)
    TextView text_mic;

    @BindView(R.id.text_player)
    TextView text_player;

    @BindView(R.id.text_control)
    TextView text_control;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Shown only for lampType 2, where these replace the rl_ containers.
     */
    @BindView(R.id.ll_phone)
    RelativeLayout ll_phone;

    @BindView(R.id.ll_controller)
    RelativeLayout ll_controller;

    @BindView(R.id.ll_player)
    RelativeLayout ll_player;

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        // Index 0 is the first attribute declared in the styleable; recycle returns the array for
        // reuse, so it must come after the read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchRhytmModeView);
        lampType = typedArray.getInt(0, 0);
        typedArray.recycle();
    }


    public SwitchRhytmModeView(Context context) {
        super(context);
    }

    public SwitchRhytmModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchRhytmModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchRhytmModeView(Context mContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(mContext, attrs, defStyleAttr, defStyleRes);
        this.mContext = mContext;
    }

    @Override
    public void init(Context context) {
        initView();
    }

    private void initView() {
        // Height is a third of the screen width less 12dp, e.g. a 1080 px screen where 12dp is 36
        // px gives (1080 - 36) / 3 = 348 px.
        ViewGroup.LayoutParams params = llRoot.getLayoutParams();
        int srceenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = (srceenWidth - Dp2PxUtil.dip2px(mContext, 12)) / 3;
        LogUtil.e("-----initSize--------" + srceenWidth + "---------" + params.height);
        llRoot.setLayoutParams(params);

        // Reads lampType as it stands now; if initAttrs has not set it, it is 0 and the case 0
        // drawables apply.
        switch (lampType) {
            case 0:
                iv_phone.setBackgroundResource(R.drawable.selector_music_pro_phone_small);
                iv_control.setBackgroundResource(R.drawable.selector_music_pro_control_small);
                iv_player.setBackgroundResource(R.drawable.selector_music_pro_player_small);
                break;
            case 1:
                iv_phone.setBackgroundResource(R.drawable.selector_music_led_phone_small);
                iv_control.setBackgroundResource(R.drawable.selector_music_led_control_small);
                iv_player.setBackgroundResource(R.drawable.selector_music_led_player_small);
                break;
            case 3:
                iv_phone.setBackgroundResource(R.drawable.selector_music_pickup_phone_small);
                iv_control.setBackgroundResource(R.drawable.selector_music_pickup_control_small);
                iv_player.setBackgroundResource(R.drawable.selector_music_pickup_player_small);
                break;
            case 2:
                // lampType 2 shows the ll_ containers and hides the rl_ ones instead of changing
                // icon drawables.
                ll_phone.setVisibility(View.VISIBLE);
                ll_controller.setVisibility(View.VISIBLE);
                ll_player.setVisibility(View.VISIBLE);

                rl_phone.setVisibility(View.GONE);
                rl_controller.setVisibility(View.GONE);
                rl_player.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_switch_rhytm_mode;
    }

    @OnClick({R.id.rl_phone, R.id.rl_controller, R.id.rl_player, R.id.fl_phone, R.id.fl_player, R.id.fl_controller})
    public void viewClick(View v) {
        // Selection changes before currentMode and the listener, so the listener already sees the
        // new selected state. Outside lampType 2 the id is compared only with the rl_ ids, so a
        // click on an fl_ container leaves every icon unselected.
        setBackground(v.getId());
        // Each rl_ and fl_ pair maps to one mode; the listener is told here because
        // setBackground(int) does not notify.
        switch (v.getId()) {
            case R.id.rl_phone:
            case R.id.fl_phone:
                currentMode = ModeType.PHONE;
                if (onModeSwitchListener != null) {
                    onModeSwitchListener.onSwitch(ModeType.PHONE);
                }
                break;
            case R.id.rl_controller:
            case R.id.fl_controller:
                currentMode = ModeType.CONTROLLER;
                if (onModeSwitchListener != null) {
                    onModeSwitchListener.onSwitch(ModeType.CONTROLLER);
                }
                break;
            case R.id.rl_player:
            case R.id.fl_player:
                currentMode = ModeType.PLAYER;
                if (onModeSwitchListener != null) {
                    onModeSwitchListener.onSwitch(ModeType.PLAYER);
                }
                break;

        }
    }

    public void setMode(ModeType mode) {
        // currentMode is stored before setBackground reports the mode, so a listener calling
        // getCurrentMode sees the new value; null stores null, reports nothing and deselects
        // everything.
        currentMode = mode;
        setBackground(mode);
    }

    public ModeType getCurrentMode() {
        return currentMode;
    }

    public void setBackground(int viewId) {
        if (lampType == 2) {
            if (isOnlyPhoneMic) {
                text_mic.setSelected(false);
                text_player.setSelected(false);
                text_control.setSelected(false);
                return;
            }
            text_mic.setSelected(viewId == R.id.fl_phone);
            text_control.setSelected(viewId == R.id.fl_controller);
            text_player.setSelected(viewId == R.id.fl_player);
            return;
        }
        iv_phone.setSelected(viewId == R.id.rl_phone);
        iv_control.setSelected(viewId == R.id.rl_controller);
        iv_player.setSelected(viewId == R.id.rl_player);
    }

    public void setBackground(ModeType mode) {
        // Reporting comes before the selection update, so the listener still sees the old selected
        // states; a null mode reports nothing.
        if ((mode == ModeType.PHONE) && (onModeSwitchListener != null)) {
            onModeSwitchListener.onSwitch(ModeType.PHONE);
        }
        if ((mode == ModeType.CONTROLLER) && (onModeSwitchListener != null)) {
            onModeSwitchListener.onSwitch(ModeType.CONTROLLER);
        }
        if ((mode == ModeType.PLAYER) && (onModeSwitchListener != null)) {
            onModeSwitchListener.onSwitch(ModeType.PLAYER);
        }

        // Same selection rule as setBackground(int), keyed on the mode instead of a view id.
        if (lampType == 2) {
            if (isOnlyPhoneMic) {
                text_mic.setSelected(false);
                text_player.setSelected(false);
                text_control.setSelected(false);
                return;
            }
            text_mic.setSelected(mode == ModeType.PHONE);
            text_control.setSelected(mode == ModeType.CONTROLLER);
            text_player.setSelected(mode == ModeType.PLAYER);
            return;
        }
        iv_phone.setSelected(mode == ModeType.PHONE);
        iv_control.setSelected(mode == ModeType.CONTROLLER);
        iv_player.setSelected(mode == ModeType.PLAYER);
    }


    public void showShowModes(List<ModeType> showModes) {
        // Three or more entries leave visibility as it is; fewer hide all three fl_ containers and
        // show back only the listed ones, so an empty list hides all three. The size counts
        // duplicates, so PHONE, PHONE hides controller and player but does not set isOnlyPhoneMic.
        if (showModes.size() < 3) {
            fl_phone.setVisibility(View.GONE);
            fl_controller.setVisibility(View.GONE);
            fl_player.setVisibility(View.GONE);
            if (showModes.size() == 1) {
                isOnlyPhoneMic = true;
            }
            for (ModeType modeType : showModes) {
                if (modeType == ModeType.PHONE) {
                    fl_phone.setVisibility(View.VISIBLE);
                    // Any lampType other than 0, including 2 and 3, gets the led big drawable
                    // here.
                    iv_phone.setBackgroundResource(lampType == 0 ? R.drawable.selector_music_pro_phone_big : R.drawable.selector_music_led_phone_big);
                    if (showModes.size() == 1) {
                        // Widens only the single remaining button.
                        setOnlyModeSzie(rl_phone);
                    }
                }
                if (modeType == ModeType.CONTROLLER) {
                    fl_controller.setVisibility(View.VISIBLE);
                    iv_control.setBackgroundResource(lampType == 0 ? R.drawable.selector_music_pro_control_big : R.drawable.selector_music_led_control_big);
                    if (showModes.size() == 1) {
                        setOnlyModeSzie(rl_controller);
                    }
                }
                if (modeType == ModeType.PLAYER) {
                    fl_player.setVisibility(View.VISIBLE);
                    iv_player.setBackgroundResource(lampType == 0 ? R.drawable.selector_music_pro_player_big : R.drawable.selector_music_led_player_big);
                    if (showModes.size() == 1) {
                        setOnlyModeSzie(rl_player);
                    }
                }
            }
        }
    }

    public void setOnlyModeSzie(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width becomes half the screen width, e.g. 540 px on a 1080 px screen; height is left
        // unchanged.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        view.setLayoutParams(params);
    }

    public void setOnModeSwitchListener(OnModeSwitchListener onModeSwitchListener) {
        this.onModeSwitchListener = onModeSwitchListener;
    }

    /**
     * Shared by clicks, setMode, showShowModes and the listener callback.
     */
    public enum ModeType {
        PHONE,
        CONTROLLER,
        PLAYER
    }

    public interface OnModeSwitchListener {
        public void onSwitch(ModeType mode);
    }


}
