/*
 * Row of running-style buttons in which one button at a time is highlighted and its code is kept
 * in selectId. setTypeUI chooses which buttons are shown for a style family, along with a default
 * selection. onClick and setSelect move the highlight, and selectRunningView tracks the
 * highlighted button so the previous one can be cleared first. Codes 1 and 2 mean forward and
 * reverse in the COMMON family but open and close in OPEN_CLOSE, so setSelect relies on type
 * having been set by setTypeUI.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

public class DynamicRunningStyleView extends MyViewParentRelativeLayout {

    @BindView(R.id.running_forward)
    View running_forward;
    @BindView(R.id.running_image)
    View running_image;
    @BindView(R.id.running_inact)
    View running_inact;
    @BindView(R.id.running_reverse)
    View running_reverse;
    @BindView(R.id.running_sun)
    View running_sun;
    @BindView(R.id.running_open)
    View running_open;
    @BindView(R.id.running_close)
    View running_close;


    /**
     * Selection codes: forward 1, reverse 2, image 3, inact 4, sun 5, open 1, close 2.
     */
    public int selectId = 1;
    /**
     * Currently highlighted button, or null before anything is selected. It is used only to clear
     * the previous highlight.
     */
    private View selectRunningView;
    /**
     * Button family, or null until setTypeUI runs.
     */
    public Type type;

    public DynamicRunningStyleView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DynamicRunningStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DynamicRunningStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public void init(Context context) {
    }

    public int getSelectId(){
        return selectId;
    }

    /**
     * Maps 2 to OPEN_CLOSE with open selected (code 1), and 3 to STATIC_STATE with inact selected
     * (code 4). Any other value maps to COMMON with forward selected (code 1). It then hides the
     * buttons outside the family.
     */
    public void setTypeUI(int type) {
        if(selectRunningView != null){
            selectRunningView.setSelected(false);
        }
        if(type == 2){
            selectRunningView = running_open;
            this.type = Type.OPEN_CLOSE;
            running_open.setSelected(true);
            selectId = 1;
        }else if(type == 3){
            selectRunningView = running_inact;
            this.type = Type.STATIC_STATE;
            running_inact.setSelected(true);
            selectId = 4;
        }else {
            selectRunningView = running_forward;
            this.type = Type.COMMON;
            running_forward.setSelected(true);
            selectId = 1;
        }
        // Visibility is read from this.type, so the branches above must assign it first. Sun stays
        // visible for both STATIC_STATE and OPEN_CLOSE.
        running_forward.setVisibility(this.type == Type.COMMON ? VISIBLE : GONE);
        running_reverse.setVisibility(this.type == Type.COMMON ? VISIBLE : GONE);
        running_image.setVisibility(this.type == Type.COMMON ? VISIBLE : GONE);
        running_open.setVisibility(this.type == Type.OPEN_CLOSE ? VISIBLE : GONE);
        running_close.setVisibility(this.type == Type.OPEN_CLOSE ? VISIBLE : GONE);
        running_inact.setVisibility(this.type == Type.STATIC_STATE ? VISIBLE : GONE);
        running_sun.setVisibility(this.type == Type.STATIC_STATE || this.type == Type.OPEN_CLOSE ? VISIBLE : GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_dynamic_runing_style;
    }

    @OnClick({R.id.running_forward, R.id.running_image, R.id.running_inact, R.id.running_reverse, R.id.running_sun, R.id.running_open, R.id.running_close})
    public void onClick(View view) {
        if(selectRunningView != null){
            selectRunningView.setSelected(false);
        }
        switch (view.getId()) {
            case R.id.running_forward:
                selectRunningView = running_forward;
                selectRunningView.setSelected(true);
                selectId = 1;
                break;
            case R.id.running_reverse:
                selectRunningView = running_reverse;
                selectRunningView.setSelected(true);
                selectId = 2;
                break;
            case R.id.running_image:
                selectRunningView = running_image;
                selectRunningView.setSelected(true);
                selectId = 3;
                break;
            case R.id.running_inact:
                selectRunningView = running_inact;
                selectRunningView.setSelected(true);
                selectId = 4;
                break;
            case R.id.running_sun:
                selectRunningView = running_sun;
                selectRunningView.setSelected(true);
                selectId = 5;
                break;
            case R.id.running_open:
                selectRunningView = running_open;
                selectRunningView.setSelected(true);
                selectId = 1;
                break;
            case R.id.running_close:
                selectRunningView = running_close;
                selectRunningView.setSelected(true);
                selectId = 2;
                break;
        }
    }

    /**
     * Restores a highlight from a stored code. Codes 1 and 2 pick forward or reverse only when
     * type is COMMON, and open or close otherwise, including while type is still null. Example:
     * after setTypeUI(2), setSelect(2) highlights close. A code outside 1 to 5 still updates
     * selectId but leaves nothing highlighted.
     */
    public void setSelect(int selectId){
        this.selectId = selectId;
        if(selectRunningView != null){
            selectRunningView.setSelected(false);
        }
        switch (selectId) {
            case 1:
                selectRunningView = type == Type.COMMON ? running_forward : running_open;
                selectRunningView.setSelected(true);
                break;
            case 2:
                selectRunningView = type == Type.COMMON ? running_reverse : running_close;
                selectRunningView.setSelected(true);
                break;
            case 3:
                selectRunningView = running_image;
                selectRunningView.setSelected(true);
                break;
            case 4:
                selectRunningView = running_inact;
                selectRunningView.setSelected(true);
                break;
            case 5:
                selectRunningView = running_sun;
                selectRunningView.setSelected(true);
                break;
        }
    }

    public enum Type {
        COMMON,//动态样式--普通类的样式
        OPEN_CLOSE,//动态屏幕屏--开合的类的样式
        STATIC_STATE;//动态屏幕屏--状态灯的样式和圆环多灯--灯效样式
    }
}
