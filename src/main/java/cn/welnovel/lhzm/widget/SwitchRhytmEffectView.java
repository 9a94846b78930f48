/*
 * A panel of four effect buttons whose labels and mode ids come from the caller. Tapping a button
 * marks it selected, recolors the labels and reports the matching ModeEffect and mode id to a
 * listener. Layout, attribute reading and setup go through overridden hooks of
 * MyViewParentRelativeLayout, while ButterKnife fills the annotated views and routes the four
 * clicks to viewClick. setEffect and the two setBackground overloads change the selection without
 * notifying the listener. lampType, read from XML, chooses the button drawable and whether
 * unselected labels turn gray.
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

public class SwitchRhytmEffectView extends MyViewParentRelativeLayout {

    /**
     * With 0, the buttons use one drawable and unselected labels are gray. Any other value uses
     * the other drawable and keeps every label white.
     */
    private int lampType; //界面显示样式
    /**
     * Mode ids for the four buttons in order. They are only used when the list has exactly four
     * entries.
     */
    private List<Integer> modeIds;

    public SwitchRhytmEffectView(Context context) {
        super(context);
    }

    public SwitchRhytmEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchRhytmEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchRhytmEffectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext=context;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchRhytmEffectView);
        // Reads index 0 of the SwitchRhytmEffectView styleable; when the attribute is absent,
        // lampType is 0.
        lampType = ta.getInt(0, 0);
        ta.recycle();
    }

    @Override
    public void init(Context context) {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_switch_rhytm_effect;
    }

    /**
     * 初始化样式
     */
    private void initView() {
        // All four buttons get the same drawable. Selection is then shown by toggling setSelected
        // in setBackground.
        menu_one.setBackgroundResource(lampType == 0 ? R.drawable.shape_fill_0fc588_click_16dp : R.drawable.shape_fill_1865fd_click_16dp);
        menu_two.setBackgroundResource(lampType == 0 ? R.drawable.shape_fill_0fc588_click_16dp : R.drawable.shape_fill_1865fd_click_16dp);
        menu_three.setBackgroundResource(lampType == 0 ? R.drawable.shape_fill_0fc588_click_16dp : R.drawable.shape_fill_1865fd_click_16dp);
        menu_four.setBackgroundResource(lampType == 0 ? R.drawable.shape_fill_0fc588_click_16dp : R.drawable.shape_fill_1865fd_click_16dp);
    }

    //当前切换的模式
    public int currentSwitchMode;

    /**
     * Sets the stored mode id and the highlight without calling the listener. currentSwitchMode is
     * 0 until this method or a click sets it.
     */
    public void setEffect(ModeEffect modeEffect, int modeId) {
        currentSwitchMode = modeId;
        setBackground(modeEffect);
    }

    public int getEffectMode() {
        return currentSwitchMode;
    }

    /**
     * Only the first four names are shown: extra names are ignored and a shorter list leaves the
     * remaining labels as they were. The id list is stored as given, and its size is checked only
     * at click time.
     */
    public void setEffectData(List<String> datas, List<Integer> modeIds) {
        this.modeIds = modeIds;
        //设置模式名称
        for (int i = 0; i < datas.size(); i++) {
            String name = datas.get(i);
            switch (i) {
                case 0:
                    tv_effect1.setText(name);
                    break;
                case 1:
                    tv_effect2.setText(name);
                    break;
                case 2:
                    tv_effect3.setText(name);
                    break;
                case 3:
                    tv_effect4.setText(name);
                    break;
            }
        }
    }

    public interface OnModeEffectSwitchListener {
        void onSwitch(ModeEffect modeEffect, int modeId);
    }

    private OnModeEffectSwitchListener onModeEffectSwitchListener;
    /**
     * Sets all four labels directly and leaves modeIds untouched.
     */
    public void setModeName(String effet1,String effet2,String effet3,String effet4){
        tv_effect1.setText(effet1);
        tv_effect2.setText(effet2);
        tv_effect3.setText(effet3);
        tv_effect4.setText(effet4);
    }

    public void setOnEffectSwitchListener(OnModeEffectSwitchListener onModeEffectSwitchListener) {
        this.onModeEffectSwitchListener = onModeEffectSwitchListener;
    }

    @BindView(R.id.menu_one)
    RelativeLayout menu_one;
    @BindView(R.id.menu_two)
    RelativeLayout menu_two;
    @BindView(R.id.menu_three)
    RelativeLayout menu_three;
    @BindView(R.id.menu_four)
    RelativeLayout menu_four;
    @BindView(R.id.tv_effect1)
    TextView tv_effect1;
    @BindView(R.id.tv_effect2)
    TextView tv_effect2;
    @BindView(R.id.tv_effect3)
    TextView tv_effect3;
    @BindView(R.id.tv_effect4)
    TextView tv_effect4;

    @OnClick({R.id.menu_one, R.id.menu_two, R.id.menu_three, R.id.menu_four})
    public void viewClick(View view) {
        // Highlights the button first, then resolves its id. If modeIds is null or not exactly
        // four long, currentSwitchMode keeps its previous value and the listener receives that.
        // Example: with ids [5, 6, 7, 8], tapping menu_three reports WFFECT3 with 7.
        setBackground(view.getId());

        switch (view.getId()) {
            case R.id.menu_one:
                if (modeIds != null && modeIds.size() == 4) {
                    currentSwitchMode = modeIds.get(0);
                }
                if (onModeEffectSwitchListener != null) {
                    onModeEffectSwitchListener.onSwitch(ModeEffect.WFFECT1, currentSwitchMode);
                }
                break;
            case R.id.menu_two:
                if (modeIds != null && modeIds.size() == 4) {
                    currentSwitchMode = modeIds.get(1);
                }
                if (onModeEffectSwitchListener != null) {
                    onModeEffectSwitchListener.onSwitch(ModeEffect.WFFECT2, currentSwitchMode);
                }
                break;
            case R.id.menu_three:
                if (modeIds != null && modeIds.size() == 4) {
                    currentSwitchMode = modeIds.get(2);
                }
                if (onModeEffectSwitchListener != null) {
                    onModeEffectSwitchListener.onSwitch(ModeEffect.WFFECT3, currentSwitchMode);
                }
                break;
            case R.id.menu_four:
                if (modeIds != null && modeIds.size() == 4) {
                    currentSwitchMode = modeIds.get(3);
                }
                if (onModeEffectSwitchListener != null) {
                    onModeEffectSwitchListener.onSwitch(ModeEffect.WFFECT4, currentSwitchMode);
                }
                break;
        }
    }

    public void setBackground(int viewId) {
        menu_one.setSelected(viewId == R.id.menu_one);
        menu_two.setSelected(viewId == R.id.menu_two);
        menu_three.setSelected(viewId == R.id.menu_three);
        menu_four.setSelected(viewId == R.id.menu_four);
        // A label is white when its button is selected or whenever lampType is not 0. Only with
        // lampType 0 do unselected labels turn gray.
        tv_effect1.setTextColor(mContext.getResources().getColor(viewId == R.id.menu_one || lampType != 0 ? R.color.white : R.color.color_999999));
        tv_effect2.setTextColor(mContext.getResources().getColor(viewId == R.id.menu_two || lampType != 0 ? R.color.white : R.color.color_999999));
        tv_effect3.setTextColor(mContext.getResources().getColor(viewId == R.id.menu_three || lampType != 0 ? R.color.white : R.color.color_999999));
        tv_effect4.setTextColor(mContext.getResources().getColor(viewId == R.id.menu_four ||  lampType != 0 ? R.color.white : R.color.color_999999));
    }


    /**
     * Works like the id overload but is keyed by enum; a null effect clears every selection.
     */
    public void setBackground(ModeEffect effect) {
        menu_one.setSelected(effect == ModeEffect.WFFECT1);
        menu_two.setSelected(effect == ModeEffect.WFFECT2);
        menu_three.setSelected(effect == ModeEffect.WFFECT3);
        menu_four.setSelected(effect == ModeEffect.WFFECT4);
        tv_effect1.setTextColor(mContext.getResources().getColor(effect == ModeEffect.WFFECT1 || lampType != 0 ? R.color.white : R.color.color_999999));
        tv_effect2.setTextColor(mContext.getResources().getColor(effect == ModeEffect.WFFECT2 || lampType != 0 ? R.color.white : R.color.color_999999));
        tv_effect3.setTextColor(mContext.getResources().getColor(effect == ModeEffect.WFFECT3 || lampType != 0 ? R.color.white : R.color.color_999999));
        tv_effect4.setTextColor(mContext.getResources().getColor(effect == ModeEffect.WFFECT4 || lampType != 0 ? R.color.white : R.color.color_999999));
    }

    /**
     * Button positions one to four, in the same order as the menus and labels.
     */
    public enum ModeEffect {
        WFFECT1,
        WFFECT2,
        WFFECT3,
        WFFECT4
    }

}
