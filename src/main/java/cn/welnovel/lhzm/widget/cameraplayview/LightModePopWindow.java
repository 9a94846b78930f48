/*
 * Shows a full-screen popup for switching a camera light between four modes and forwarding setting
 * changes to a listener. The constructor inflates the layout and builds three lists of buttons,
 * mode rows and setting panels, each in auto, manual, dim, timing order. A mode number therefore
 * doubles as an index into all three lists. `updateUI` marks one mode active from the device's
 * reported state. Button taps and panel edits build a cloned `CameraLightInfo` with a recomputed
 * light-info value and pass it to the `LightInfoChangListener`.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.widget.PopupWindowCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.CameraLightInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.p2p.pppp_api.SignalCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for its own buttons and as the parameter listener for its four mode
 * panels.
 */
public class LightModePopWindow extends PopupWindow implements View.OnClickListener, LightModeView.LightParameterChangListener {
    private static final String TAG = "LightModePopWindow";

    private Context mContext;
    private int version;
    private boolean isHideCCTMode;
    /**
     * Used with `version` only by `isCanCloseAllMode`.
     */
    private int seriescategory;

    /**
     * Holds the last state given to `updateUI`; clicks clone it and do nothing while it is null.
     */
    public CameraLightInfo mCurrentLightInfo;
    private List<SettingDeviceButton> switchViewList = new ArrayList<>();
    private List<LinearLayout> modeList = new ArrayList<>();
    /**
     * Index i in this list, `switchViewList` and `modeList` must name the same mode, because
     * `updateUI` addresses all three with the one mode number.
     */
    private List<LightModeView> showToHideViewList = new ArrayList<>();
    private LightModeView autoModeView;
    private LightModeView manualModeView;
    private LightModeView dimModeView;
    private LightModeView timingModeView;
    private SettingDeviceButton auto_switch_btn;
    private SettingDeviceButton manual_switch_btn;
    private SettingDeviceButton dim_switch_btn;
    private SettingDeviceButton timing_switch_btn;
    private LinearLayout ll_auto_mode;
    private LinearLayout ll_manual_mode;
    private LinearLayout ll_dim_mode;
    private LinearLayout ll_timing_mode;
    private RelativeLayout rl_hide_light_mode_btn;
    /**
     * Holds the most recent outgoing state, built either by a button click or by a panel edit.
     */
    private CameraLightInfo setLightInfo;
    private LightInfoChangListener mListener;
    /**
     * Kept so the same anchor can be passed to every mode panel before showing.
     */
    private View anchorView;

    public LightModePopWindow(Context context, int version, int seriescategory, boolean isHideCCTMode) {
        mContext = context;
        this.version = version;
        this.seriescategory = seriescategory;
        this.isHideCCTMode = isHideCCTMode;
        init();
    }

    /**
     * Both dimensions start as MATCH_PARENT; `showAsDropDown` replaces the height on newer
     * platforms.
     */
    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.pop_light_mode, null);
            // `initView` must run before `initClick`, because `initClick` uses the fields it
            // fills.
            initView(view);
            initClick(view);
        }
        setContentView(view);

        // The lists are built after inflation so that they hold the found views. The hide calls
        // run last, after every view exists.
        initModeListList();
        initSwitchViewList();
        initShowOrHideViewList();
        if (HomeUtil.isCustomizedCamera()) {
            hideManualAndDimmingMode();
        }
        if (isHideCCTMode) {
            hideCCTMode();
        }
    }

    private void initView(View view) {
        ll_auto_mode = view.findViewById(R.id.ll_auto_mode);
        ll_manual_mode = view.findViewById(R.id.ll_manual_mode);
        ll_dim_mode = view.findViewById(R.id.ll_dim_mode);
        ll_timing_mode = view.findViewById(R.id.ll_timing_mode);
        auto_switch_btn = view.findViewById(R.id.auto_switch_btn);
        manual_switch_btn = view.findViewById(R.id.manual_switch_btn);
        dim_switch_btn = view.findViewById(R.id.dim_switch_btn);
        timing_switch_btn = view.findViewById(R.id.timing_switch_btn);
        autoModeView = view.findViewById(R.id.auto_mode_view);
        manualModeView = view.findViewById(R.id.manual_mode_view);
        dimModeView = view.findViewById(R.id.dim_mode_view);
        timingModeView = view.findViewById(R.id.timing_mode_view);
        rl_hide_light_mode_btn = view.findViewById(R.id.rl_hide_light_mode_btn);
    }

    private void initClick(View view) {
        autoModeView.setLightParameterChangListener(this);
        manualModeView.setLightParameterChangListener(this);
        dimModeView.setLightParameterChangListener(this);
        timingModeView.setLightParameterChangListener(this);

        auto_switch_btn.setOnClickListener(this);
        manual_switch_btn.setOnClickListener(this);
        dim_switch_btn.setOnClickListener(this);
        timing_switch_btn.setOnClickListener(this);
        rl_hide_light_mode_btn.setOnClickListener(this);

        setFocusable(false);
        setOutsideTouchable(false);
        // The back key dismisses the popup and consumes the event; other keys pass through.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void initSwitchViewList() {
        switchViewList.add(auto_switch_btn);
        switchViewList.add(manual_switch_btn);
        switchViewList.add(dim_switch_btn);
        switchViewList.add(timing_switch_btn);
    }

    private void initModeListList() {
        modeList.add(ll_auto_mode);
        modeList.add(ll_manual_mode);
        modeList.add(ll_dim_mode);
        modeList.add(ll_timing_mode);
    }

    private void initShowOrHideViewList() {
        showToHideViewList.add(autoModeView);
        showToHideViewList.add(manualModeView);
        showToHideViewList.add(dimModeView);
        showToHideViewList.add(timingModeView);
    }

    // 刷新当前灯光模式
    public void updateUI(CameraLightInfo cameraLightInfo) {
        this.mCurrentLightInfo = cameraLightInfo;
        if (cameraLightInfo != null) {
            //取当前的模式
            int mode = cameraLightInfo.getMode();
            LogUtil.d("cameraLightInfo.getMode()--------" + mode);
            // The check admits any mode up to the list size. Mode 4 passes it, matches no index
            // and so switches every button off, deselects every row and hides every panel. Mode 5
            // or more skips the loop and leaves the views as they were.
            if (!ListUtil.isEmpty(switchViewList) && mode <= switchViewList.size()) {
                for (int i = 0; i < switchViewList.size(); i++) {
                    if (mode == i) {
                        switchViewList.get(i).setLoadingComplete(true);
                        modeList.get(i).setSelected(true);
                        showToHideViewList.get(i).setVisibility(View.VISIBLE);
                        // Only the active panel receives the new state; hidden panels keep
                        // whatever they last showed.
                        showToHideViewList.get(i).updateUI(cameraLightInfo);
                    } else {
                        switchViewList.get(i).setLoadingComplete(false);
                        modeList.get(i).setSelected(false);
                        showToHideViewList.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * A style of -1 leaves the current animation style unchanged.
     */
    public void setAnimation(int style) {
        if (style != -1)
            setAnimationStyle(style);
    }

    private void setAnchorView() {
        autoModeView.setAnchor(anchorView);
        manualModeView.setAnchor(anchorView);
        dimModeView.setAnchor(anchorView);
        timingModeView.setAnchor(anchorView);
    }

    /**
     * Records the anchor and hands it to the panels before the window is shown.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        this.anchorView = anchor;
        setAnchorView();
        if (getContentView() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // 设置popupwindow显示区域的高度(anchor底边与屏幕底边的高度)
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            PopupWindowCompat.showAsDropDown(this, anchor, xoff, yoff, Gravity.BOTTOM);
        } else {
            Logger.e("LightModePopWindow-- showOnAnchor getContentView == null");
        }
    }

    /**
     * Calls the platform dismiss only when content exists and logs otherwise. The back key and the
     * hide button both come here.
     */
    public void dismiss() {
        if (getContentView() != null) {
            super.dismiss();
        } else {
            Logger.e("LightModePopWindow-- dismiss getContentView == null");
        }
    }

    /**
     * Clears and nulls the three view lists and drops both stored states; `updateUI` reads those
     * lists.
     */
    public void release() {
        mCurrentLightInfo = null;
        setLightInfo = null;
        showToHideViewList.clear();
        showToHideViewList = null;
        switchViewList.clear();
        switchViewList = null;
        modeList.clear();
        modeList = null;
    }

    /**
     * 关闭当前灯光
     */
    private void closeCurrentLight() {
        // Without a known current state there is nothing to clone, so the click sends nothing.
        if (mCurrentLightInfo == null) {
            return;
        }
        setLightInfo = (CameraLightInfo) mCurrentLightInfo.clone();
        // Mode 4 falls outside the panel indices 0 to 3, so a later `updateUI` with this mode
        // shows every mode as off.
        setLightInfo.setMode(4);
        if (mListener != null) {
            // The encoded light info is rebuilt from the new mode with a value of 0, and the
            // listener receives level 0.
            setLightInfo.setLightInfo(SignalCode.updateLightInfo(setLightInfo.getLightInfo(), setLightInfo.getMode(), 0));
            mListener.onChangListener(setLightInfo, 0);
        }
    }

    // 开启灯光前判断
    private void prepareLightMode(int position) {
        // The target mode is chosen from the current one. A tap on the mode already active moves
        // it away: position 0 goes to 1, or to 3 on a customized camera, and any other position
        // goes to 0. A tap on another mode selects it. For example, a current mode of 2 with a dim
        // tap gives 0, and a timing tap gives 3.
        if (mCurrentLightInfo == null) {
            return;
        }
        setLightInfo = (CameraLightInfo) mCurrentLightInfo.clone();
        if (setLightInfo.getMode() == position) {
            if (position == 0) {
                int mode = 1;
                if (HomeUtil.isCustomizedCamera()) {
                    mode = 3;
                }
                setLightInfo.setMode(mode);
            } else {
                setLightInfo.setMode(0);
            }
        } else {
            setLightInfo.setMode(position);
        }
        // With no listener attached, the clone is still stored but nothing is sent.
        if (mListener != null) {
            setLightInfo.setLightInfo(SignalCode.updateLightInfo(setLightInfo.getLightInfo(), setLightInfo.getMode(), 0));
            mListener.onChangListener(setLightInfo, 0);
        }
    }

    /**
     * True when `HomeUtil.is30Camera` accepts the series category or the version is at least 1056.
     */
    public boolean isCanCloseAllMode() {
        return HomeUtil.is30Camera(seriescategory) || version >= 1056;
    }

    @Override
    public void onClick(View view) {
        // Each switch first shows its loading state and then sends a change. The confirmed result
        // arrives later through `updateUI`, which calls `setLoadingComplete` on every switch.
        switch (view.getId()) {
            case R.id.auto_switch_btn:
                auto_switch_btn.setLoadingStart();
                // When modes may all be turned off, a button whose state reads true sends the off
                // request. Otherwise, and on devices that cannot close all modes, the tap goes
                // through `prepareLightMode`.
                if (isCanCloseAllMode()) {
                    if (auto_switch_btn.getButtonState()) {
                        closeCurrentLight();
                    } else {
                        prepareLightMode(0);
                    }
                } else {
                    prepareLightMode(0);
                }
                break;
            case R.id.manual_switch_btn:
                manual_switch_btn.setLoadingStart();
                if (isCanCloseAllMode()) {

                    if (manual_switch_btn.getButtonState()) {
                        closeCurrentLight();
                    } else {
                        prepareLightMode(1);
                    }
                } else {
                    prepareLightMode(1);
                }
                break;
            case R.id.dim_switch_btn:
                dim_switch_btn.setLoadingStart();
                if (isCanCloseAllMode()) {
                    if (dim_switch_btn.getButtonState()) {
                        closeCurrentLight();
                    } else {
                        prepareLightMode(2);
                    }
                } else {
                    prepareLightMode(2);
                }
                break;
            case R.id.timing_switch_btn:
                timing_switch_btn.setLoadingStart();
                if (isCanCloseAllMode()) {
                    if (timing_switch_btn.getButtonState()) {
                        closeCurrentLight();
                    } else {
                        prepareLightMode(3);
                    }
                } else {
                    prepareLightMode(3);
                }
                break;
            case R.id.rl_hide_light_mode_btn:
                dismiss();
                break;
        }
    }

    /**
     * Logs the previous outgoing state before replacing it with the panel's copy. That copy is
     * then re-encoded with the panel's type and value, and the value is forwarded as the light
     * level.
     */
    @Override
    public void onParameterChang(CameraLightInfo setLightInfo, int type, int value) {
        Logger.d(TAG + "--setLightInfo = " + this.setLightInfo);
        this.setLightInfo = setLightInfo;
        LogUtil.d("setLightInfo.getmode--------" + setLightInfo.getMode());
        if (mListener != null) {
            this.setLightInfo.setLightInfo(SignalCode.updateLightInfo(this.setLightInfo.getLightInfo(), type, value));
            mListener.onChangListener(this.setLightInfo, value);
        }
    }

    //隐藏手动模式和补光模式
    public void hideManualAndDimmingMode() {
        ll_manual_mode.setVisibility(View.GONE);
        ll_dim_mode.setVisibility(View.GONE);
    }

    /**
     * Applied to all four panels, so the CCT controls are hidden whichever mode is active.
     */
    public void hideCCTMode() {
        autoModeView.hintCCTView();
        manualModeView.hintCCTView();
        dimModeView.hintCCTView();
        timingModeView.hintCCTView();
    }

    public void setLightInfoChangListener(LightInfoChangListener listener) {
        mListener = listener;
    }

    /**
     * Receives each outgoing state along with the level that accompanied the change, which is 0
     * for mode switches.
     */
    public interface LightInfoChangListener {
        void onChangListener(CameraLightInfo info, int lightLevel);
    }

}
