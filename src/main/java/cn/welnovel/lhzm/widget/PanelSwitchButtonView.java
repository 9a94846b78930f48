/*
 * Draws a wall panel of one, two or three switch buttons, each with a room label, a device label
 * and a status label, and reports taps and long presses on those buttons. The view fields are
 * filled in by PanelSwitchButtonView_ViewBinding, so the setters here work only after binding and
 * before unbind. setInitSwitchTypeUI hides or restyles buttons for a layout, and setSwitchState
 * picks on/off backgrounds from the switchType field. The three text setters choose a button by
 * LampType position. Taps go from the bound views into UIClick or UILongClick and then to the one
 * registered OnClickListener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentLinearLayout;

public class PanelSwitchButtonView extends MyViewParentLinearLayout {


    @BindView(R.id.fl_switch_1_btn)
    FrameLayout fl_switch_1_btn;
    @BindView(R.id.tv_room_name_switch_1)
    TextView tv_room_name_switch_1;
    @BindView(R.id.tv_device_name_switch_1)
    TextView tv_device_name_switch_1;
    @BindView(R.id.tv_switch_1_status)
    TextView tv_switch_1_status;

    @BindView(R.id.iv_first_operation_hint)
    ImageView iv_first_operation_hint;

    @BindView(R.id.lly_switch_2_btn)
    LinearLayout lly_switch_2_btn;
    @BindView(R.id.tv_room_name_switch_2)
    TextView tv_room_name_switch_2;
    @BindView(R.id.tv_device_name_switch_2)
    TextView tv_device_name_switch_2;
    @BindView(R.id.tv_switch_2_status)
    TextView tv_switch_2_status;

    @BindView(R.id.lly_switch_3_btn)
    LinearLayout lly_switch_3_btn;
    @BindView(R.id.tv_room_name_switch_3)
    TextView tv_room_name_switch_3;
    @BindView(R.id.tv_device_name_switch_3)
    TextView tv_device_name_switch_3;
    @BindView(R.id.tv_switch_3_status)
    TextView tv_switch_3_status;

    /**
     * Says which of the three buttons an event or state change concerns: SWITCH1 maps to
     * fl_switch_1_btn, SWITCH2 and SWITCH3 to the two LinearLayout buttons.
     */
    public enum SwitchType {
        SWITCH1, SWITCH2, SWITCH3
    }

    /**
     * Number of buttons on the panel. The text setters also use it as a button index: ONE_WAY
     * means the first button's labels, TWO_WAY the second's and THREE_WAY the third's.
     */
    public enum LampType {
        ONE_WAY, TWO_WAY, THREE_WAY
    }

    /**
     * The only callback target. It is public and addOnClickListener overwrites it; while it is
     * null, taps and long presses do nothing.
     */
    public OnClickListener onClickListener;

    /**
     * Panel layout that setSwitchState uses to choose backgrounds. It starts as THREE_WAY and
     * setInitSwitchTypeUI does not change it, so callers assign it directly for one-way or two-way
     * panels.
     */
    public LampType switchType = LampType.THREE_WAY;

    public PanelSwitchButtonView(Context context) {
        super(context);
    }

    public PanelSwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelSwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PanelSwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public void init(Context context) {

    }
    //初始化按键类型对应的UI
    public void setInitSwitchTypeUI(LampType lampType) {
        // ONE_WAY shows only the first button, with the single-way on background. TWO_WAY gives
        // buttons one and two the left and right halves in the on state and hides the third.
        // THREE_WAY leaves the layout's own backgrounds and visibility untouched.
        switch (lampType) {
            case ONE_WAY:
                fl_switch_1_btn.setBackgroundResource(R.drawable.panel_switch_one_way_on_selector);
                lly_switch_2_btn.setVisibility(GONE);
                lly_switch_3_btn.setVisibility(GONE);
                break;
            case TWO_WAY:
                fl_switch_1_btn.setBackgroundResource(R.drawable.panel_switch_two_way_left_on_selector);
                lly_switch_2_btn.setBackgroundResource(R.drawable.panel_switch_two_way_right_on_selector);
                lly_switch_3_btn.setVisibility(GONE);
                break;
            case THREE_WAY:
                break;
        }
    }

    //设置开关的状态
    public void setSwitchState(SwitchType switchType, boolean isOn) {
        // The button and the panel layout together pick the drawable: for example, SWITCH1 off on
        // a TWO_WAY panel gets panel_switch_two_way_left_off_selector. A combination with no
        // matching case, such as SWITCH2 on a ONE_WAY panel or SWITCH3 on any panel but THREE_WAY,
        // leaves the background as it was.
        switch (switchType) {
            case SWITCH1:
                switch (this.switchType) {
                    case ONE_WAY:
                        fl_switch_1_btn.setBackgroundResource(isOn ? R.drawable.panel_switch_one_way_on_selector : R.drawable.panel_switch_one_way_off_selector);
                        break;
                    case TWO_WAY:
                        fl_switch_1_btn.setBackgroundResource(isOn ? R.drawable.panel_switch_two_way_left_on_selector : R.drawable.panel_switch_two_way_left_off_selector);
                        break;
                    case THREE_WAY:
                        fl_switch_1_btn.setBackgroundResource(isOn ? R.drawable.panel_switch_1_on_selector : R.drawable.panel_switch_1_off_selector);
                        break;
                }
                break;
            case SWITCH2:
                switch (this.switchType) {
                    case TWO_WAY:
                        lly_switch_2_btn.setBackgroundResource(isOn ? R.drawable.panel_switch_two_way_right_on_selector : R.drawable.panel_switch_two_way_right_off_selector);
                        break;
                    case THREE_WAY:
                        lly_switch_2_btn.setBackgroundResource(isOn ? R.drawable.panel_switch_2_on_selector : R.drawable.panel_switch_2_off_selector);
                        break;
                }
                break;
            case SWITCH3:
                switch (this.switchType) {
                    case THREE_WAY:
                        lly_switch_3_btn.setBackgroundResource(isOn ? R.drawable.panel_switch_3_on_selector : R.drawable.panel_switch_3_off_selector);
                        break;
                }
                break;
        }
    }

    //设置房间名字
    public void setRoomeName(LampType lampType, String roomeName) {
        // Any name that StringUtil.isEmpty rejects is ignored, so the label keeps its previous
        // text instead of being blanked.
        if (StringUtil.isEmpty(roomeName)) {
            return;
        }
        switch (lampType) {
            case ONE_WAY:
                tv_room_name_switch_1.setText(roomeName);
                break;
            case TWO_WAY:
                tv_room_name_switch_2.setText(roomeName);
                break;
            case THREE_WAY:
                tv_room_name_switch_3.setText(roomeName);
                break;
        }
    }

    //设置设备名字
    public void setDeviceName(LampType lampType, String deviceName) {
        // Same rule as setRoomeName: a rejected name leaves the current device label in place, and
        // lampType selects which button's label is written.
        if (StringUtil.isEmpty(deviceName)) {
            return;
        }
        switch (lampType) {
            case ONE_WAY:
                tv_device_name_switch_1.setText(deviceName);
                break;
            case TWO_WAY:
                tv_device_name_switch_2.setText(deviceName);
                break;
            case THREE_WAY:
                tv_device_name_switch_3.setText(deviceName);
                break;
        }
    }

    //设置按键的状态名称
    public void setLampState(LampType lampType, boolean isOn) {
        // Writes the socket030 text when off and the socket038 text when on, into the status label
        // of the button chosen by lampType. Unlike setSwitchState, this ignores the switchType
        // field.
        switch (lampType) {
            case ONE_WAY:
                tv_switch_1_status.setText(!isOn ? getResources().getString(R.string.socket030) : getResources().getString(R.string.socket038));
                break;
            case TWO_WAY:
                tv_switch_2_status.setText(!isOn ? getResources().getString(R.string.socket030) : getResources().getString(R.string.socket038));
                break;
            case THREE_WAY:
                tv_switch_3_status.setText(!isOn ? getResources().getString(R.string.socket030) : getResources().getString(R.string.socket038));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_panel_switch_button;
    }

    //监听点击事件
    @OnClick({R.id.fl_switch_1_btn, R.id.lly_switch_2_btn, R.id.lly_switch_3_btn})
    public void UIClick(View view) {
        // Maps the tapped view's id to its SwitchType and forwards it; any id other than the three
        // bound buttons falls through with no effect.
        switch (view.getId()) {
            case R.id.fl_switch_1_btn:
                if (onClickListener != null)
                    onClickListener.onSwitchClick(SwitchType.SWITCH1);
                break;
            case R.id.lly_switch_2_btn:
                if (onClickListener != null)
                    onClickListener.onSwitchClick(SwitchType.SWITCH2);
                break;
            case R.id.lly_switch_3_btn:
                if (onClickListener != null)
                    onClickListener.onSwitchClick(SwitchType.SWITCH3);
                break;
        }
    }

    //监听长按事件
    @OnLongClick({R.id.fl_switch_1_btn, R.id.lly_switch_2_btn, R.id.lly_switch_3_btn})
    public boolean UILongClick(View view) {
        // Forwards long presses the same way UIClick forwards taps, through onSwitchLoneClick.
        switch (view.getId()) {
            case R.id.fl_switch_1_btn:
                if (onClickListener != null)
                    onClickListener.onSwitchLoneClick(SwitchType.SWITCH1);
                break;
            case R.id.lly_switch_2_btn:
                if (onClickListener != null)
                    onClickListener.onSwitchLoneClick(SwitchType.SWITCH2);
                break;
            case R.id.lly_switch_3_btn:
                if (onClickListener != null)
                    onClickListener.onSwitchLoneClick(SwitchType.SWITCH3);
                break;
        }
        // Returning true marks the long press as consumed even when no listener is set, so Android
        // does not follow it with an ordinary click.
        return true;
    }

    //监听回调
    public void addOnClickListener(OnClickListener onClickListener) {
        // Replaces any earlier listener; only one can be registered at a time.
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onSwitchClick(SwitchType switchType);

        void onSwitchLoneClick(SwitchType switchType);
    }
}
