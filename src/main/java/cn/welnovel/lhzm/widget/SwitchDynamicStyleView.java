/*
 * A row of four mode tabs, coded 7 to 10, in which the selected tab gets highlight colors and a
 * listener is told which tab was picked. Clicks and outside calls both go through
 * setModuleViewStyle. It stores mModuleType, maps it to a tab, refreshes the follow label, fires
 * the listener through setModuleViewStyleListener and recolors all tabs. Tab 10 also shows a
 * sub-row that opens FollowLightStyleDialog; the code picked there is kept in mFollowLightModeCode
 * and returned by getSwitchStyle while tab 10 is active. The color style attribute chooses between
 * two sets of drawables and text colors.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.dialog.FollowLightStyleDialog;

import com.library.utils.StringUtil;

public class SwitchDynamicStyleView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "SwitchDynamicStyleView";
    private Context mContext;
    /**
     * Holds the raw value last passed in. When it is set from outside it may lie outside 7 to 10;
     * the streamer tab is then highlighted, but this field keeps the raw value.
     */
    private int mModuleType;//当前选中的模块类型
    private int mModuleColorStyle; //模块颜色样式
    private TextView tvStreamer; //流光
    private TextView tvFlash; //闪烁
    private TextView tvJump; //跳变
    private TextView tvfollow;

    private LinearLayout llFollowLightStyle;//跟随流动二级界面
    private TextView tvFollowLightStyle; //跟随流动模式类型

    private ModuleClickListener switchListener;//点击按钮接口回调
    private int selectShapeRes;
    private int unSelectShapeRes;
    private int selectTextColorRes;
    private int unSelectTextColorRes;

    private FollowLightStyleDialog mFollowLightStyleDialog;
    /**
     * Follow sub-mode code, 236 by default. It is only reported when mModuleType is 10.
     */
    private int mFollowLightModeCode;
    private static final int MODULE_COLOR_STYLE_WHITE = 1;
    private static final int MODULE_COLOR_STYLE_BLUE = 2;
    private View viewInterval;

    public SwitchDynamicStyleView(Context context) {
        super(context);
        // With null attrs, every attribute falls back to its default: type 7 and color style 1.
        initAttrsAndDefault(context, null);
        init(context);
    }

    public SwitchDynamicStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public SwitchDynamicStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    //初始化属性数据
    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchDynamicStyleView);
        // Indices follow the SwitchDynamicStyleView styleable: index 1 is the module type and
        // index 0 is the color style.
        mModuleType = ta.getInt(1, 7);//初始化状态-》type值
        mModuleColorStyle = ta.getInt(0, 1);
        mFollowLightModeCode = 236;
        ta.recycle();
    }

    //初始化方法
    private void init(Context context) {
        this.mContext = context;
        //加载添加用户界面
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_switch_dynamic_style, this, true);
        tvStreamer = view.findViewById(R.id.tv_streamer);
        tvFlash = view.findViewById(R.id.tv_flash);
        tvJump = view.findViewById(R.id.tv_jump);
        tvfollow = view.findViewById(R.id.tv_follow);
        viewInterval = view.findViewById(R.id.view_interval);
        llFollowLightStyle = view.findViewById(R.id.ll_follow_light_style);
        tvFollowLightStyle = view.findViewById(R.id.follow_light_style);

        tvStreamer.setOnClickListener(this);
        tvFlash.setOnClickListener(this);
        tvJump.setOnClickListener(this);
        tvfollow.setOnClickListener(this);
        llFollowLightStyle.setOnClickListener(this);

        // Only styles 1 and 2 assign the four resource ids that setModuleViewStyle uses for every
        // tab.
        if (mModuleColorStyle == MODULE_COLOR_STYLE_WHITE) {
            //灯光界面显示样式-》白灯
            selectShapeRes = R.drawable.shape_519dfc_fill_4dp;
            unSelectShapeRes = R.drawable.shape_e4e4e4_fill_4dp;
            selectTextColorRes = R.color.white;
            unSelectTextColorRes = R.color.color_666666;
        } else if (mModuleColorStyle == MODULE_COLOR_STYLE_BLUE) {
            //灯光界面显示样式-》蓝灯
            selectShapeRes = R.drawable.shape_2787ff_fill_4dp;
            unSelectShapeRes = R.drawable.shape_3b3292_fill_4dp;
            selectTextColorRes = R.color.white;
            unSelectTextColorRes = R.color.color_7C709F;
        }
        // Runs before any listener can be set, so the initial selection is drawn without firing a
        // callback.
        setModuleViewStyle(mModuleType,false);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its type. Tapping the follow sub-row keeps the current type but still
        // reaches setModuleViewStyle below, so the listener is notified again.
        switch (v.getId()) {
            case R.id.tv_streamer:
                mModuleType = 7;
                break;
            case R.id.tv_flash:
                mModuleType = 8;
                break;
            case R.id.tv_jump:
                mModuleType = 9;
                break;
            case R.id.tv_follow:
                mModuleType = 10;
                break;
            case R.id.ll_follow_light_style:
                chooseFollowLightStyle();
                break;
        }
        setModuleViewStyle(mModuleType,false);
    }

    /**
     * 是否显示流水灯样式
     */
    public void showFollowLight(boolean isShow) {
        // Hides only the follow tab and its separator. The current selection and mModuleType are
        // left as they are.
        viewInterval.setVisibility(isShow ? VISIBLE : GONE);
        tvfollow.setVisibility(isShow ? VISIBLE : GONE);
    }

    //根据模块类型设置显示样式
    public void setModuleViewStyle(int moduleType,boolean isFromSigMeshSetting) {
        // A follow code arriving from device settings is stored as the sub-mode and shown as tab
        // 10. Example: (0xe9, true) sets mModuleType to 10 and mFollowLightModeCode to 0xe9, while
        // (0xe9, false) stores 0xe9 raw and highlights the streamer tab.
        if (isFromSigMeshSetting&&isFollowLight(moduleType)) {
            mModuleType = 10;
            mFollowLightModeCode = moduleType;
            moduleType=10;
        }else{
            mModuleType = moduleType;
        }

        int switchType;
        // Types 8 to 10 select their own tab. Every other value, 7 included, falls back to the
        // streamer tab.
        switch (moduleType) {
            case 8:
            case 9:
            case 10:
                switchType = moduleType;
                break;
            default:
                switchType = 7;
                break;
        }

        // Refreshes the sub-mode label on every call, even when the follow row stays hidden.
        setChooseNameUI(mFollowLightModeCode);
        setModuleViewStyleListener(switchType);
        //设置四个模块的样式
        tvStreamer.setTextColor(mContext.getResources().getColor(switchType == 7 ? selectTextColorRes : unSelectTextColorRes));
        tvFlash.setTextColor(mContext.getResources().getColor(switchType == 8 ? selectTextColorRes : unSelectTextColorRes));
        tvJump.setTextColor(mContext.getResources().getColor(switchType == 9 ? selectTextColorRes : unSelectTextColorRes));
        tvfollow.setTextColor(mContext.getResources().getColor(switchType == 10 ? selectTextColorRes : unSelectTextColorRes));

        tvStreamer.setBackground(mContext.getResources().getDrawable(switchType == 7 ? selectShapeRes : unSelectShapeRes));
        tvFlash.setBackground(mContext.getResources().getDrawable(switchType == 8 ? selectShapeRes : unSelectShapeRes));
        tvJump.setBackground(mContext.getResources().getDrawable(switchType == 9 ? selectShapeRes : unSelectShapeRes));
        tvfollow.setBackground(mContext.getResources().getDrawable(switchType == 10 ? selectShapeRes : unSelectShapeRes));
    }

    /**
     * 对外暴露接口
     */
    public void setModuleViewStyleListener(int type) {
        // Besides notifying the listener, this toggles the follow sub-row: shown for 10, hidden
        // for 7 to 9. Any other value does nothing and leaves the row as it was.
        switch (type) {
            case 7: {
                showFollowStyleView(false);
                if (switchListener != null) {
                    switchListener.streamer();
                }
                break;
            }
            case 8: {
                showFollowStyleView(false);
                if (switchListener != null) {
                    switchListener.flash();
                }
                break;
            }
            case 9: {
                showFollowStyleView(false);
                if (switchListener != null) {
                    switchListener.jump();
                }
                break;
            }
            case 10: {
                showFollowStyleView(true);
                if (switchListener != null) {
                    switchListener.follow();
                }
                break;
            }

        }
    }


    private void chooseFollowLightStyle() {
        // The dialog is built once, with the code current at first open. Later opens reuse that
        // instance and do not pass the code again.
        if (mFollowLightStyleDialog == null) {
            mFollowLightStyleDialog = new FollowLightStyleDialog(mContext, mFollowLightModeCode, new FollowLightStyleDialog.ModeChooseListener() {
                @Override
                public void save(int modeCode) {
                    // Saving updates only the code and the label. mModuleType and the listener are
                    // untouched; getSwitchStyle returns the new code while tab 10 is active.
                    mFollowLightModeCode = modeCode;
                    setChooseNameUI(modeCode);
                }
            });
        }
        if (!mFollowLightStyleDialog.isShowing()) {
            mFollowLightStyleDialog.show();
        }

    }

    private void setChooseNameUI(int code) {
        String name = getChooseName(code);
        // A code with no name leaves the previous label text in place.
        if (!StringUtil.isEmpty(name)) {
            tvFollowLightStyle.setText(name);
        }
    }

    private String getChooseName(int followModeCode) {
        String name = null;
        // Only codes 232 to 236 have names. Any other code, including 0xe7, which isFollowLight
        // accepts, returns null.
        switch (followModeCode) {
            case 236:
                name = mContext.getResources().getString(R.string.strip055);
                break;
            case 235:
                name = mContext.getResources().getString(R.string.strip056);
                break;
            case 234:
                name = mContext.getResources().getString(R.string.strip057);
                break;
            case 233:
                name = mContext.getResources().getString(R.string.strip058);
                break;
            case 232:
                name = mContext.getResources().getString(R.string.strip059);
                break;
        }
        return name;
    }

    private void showFollowStyleView(boolean isShow) {
        llFollowLightStyle.setVisibility(isShow ? VISIBLE : GONE);
    }

    public int getSwitchStyle() {
        // Example: in follow mode with the default sub-mode this returns 236; with the flash tab
        // selected it returns 8.
        return mModuleType == 10 ? mFollowLightModeCode : mModuleType;
    }

    public void setModuleClickListener(ModuleClickListener uplistener) {
        this.switchListener = uplistener;
    }

    /**
     * One of these is called on each setModuleViewStyle call, chosen by the tab it resolves to: 7
     * streamer, 8 flash, 9 jump, 10 follow.
     */
    public interface ModuleClickListener {
        void streamer();

        void flash();

        void jump();

        void follow();
    }

    private boolean isFollowLight(int modeCode) {
        // True for the six codes 0xe7 to 0xec. It is only used to reroute codes from device
        // settings to tab 10.
        return modeCode == 0xe7 || modeCode == 0xec || modeCode == 0xeb || modeCode == 0xea || modeCode == 0xe9 || modeCode == 0xe8;
    }
}
