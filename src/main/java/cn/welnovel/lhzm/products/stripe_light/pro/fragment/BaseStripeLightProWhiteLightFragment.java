/*
 * Brightness screen for the device's white light, with two controls shown one at a time in
 * fl_vertical or rl_transverse, chosen by a per-device stored preference. After init finds the
 * current device, it wires both controls to this fragment and sets them from the device's stored
 * brightness. While a drag is in progress, only one number label and the device model change. When
 * the gesture ends, the panel queue is cleared, every control is synced and the abstract
 * setBrightness sends the value. Status events resync the controls unless the slider is being
 * touched.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.BaseStripeLightProActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseFragment;

/**
 * 灯光
 */
public abstract class BaseStripeLightProWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener, BrightnessControlView.SeekbarListener {

    @BindView(R.id.fl_vertical)
    public FrameLayout fl_vertical;
    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.rl_transverse)
    public RelativeLayout rl_transverse;//水平 亮度
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.tv_progress_two)
    public TextView tvProgressTwo;
    @BindView(R.id.rl_controller)
    public RelativeLayout rl_controller;
    /**
     * Package-private, unlike the other bound views.
     */
    @BindView(R.id.brightnesscontrolview)
    BrightnessControlView brightnesscontrolview;

    public boolean isVisibleToUser;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, no listeners are attached, so the controls do not respond.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();//初始化监听
        initDeviceInfo();//初始化dev数据
        setSwitchDownLight();//控制器显示方式
        initArcController();
    }

    private void initArcController() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) brightnesscontrolview.getLayoutParams();
        // Sets a left margin of half the screen width, so on a 1080-pixel-wide screen the control
        // starts 540 px in.
        params.setMargins(screenWidth / 2, 0, 0, 0);
        brightnesscontrolview.setLayoutParams(params);
        // Uses the same brightness conversion as initDeviceInfo, so both controls start from the
        // same value.
        brightnesscontrolview.setProgress(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
        brightnesscontrolview.setSeekbarListener(this);
    }

    private void initDeviceInfo() {
        int progress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()); //灯当前亮度
        setBrogressUI(progress);
    }

    /**
     * Each view is null-checked, so status events can call this safely. A value of 42 shows as
     * "42%" in tvProgress and "42" in tvProgressTwo.
     */
    public void setBrogressUI(int progress) {
        if (tvProgress != null) {
            tvProgress.setText((progress) + "%");
        }
        if (tvProgressTwo != null) {
            tvProgressTwo.setText(progress + "");
        }
        if (scrollLightView != null) {
            scrollLightView.setBrogress(progress);
        }
        if (brightnesscontrolview != null) {
            brightnesscontrolview.setProgress(progress);
        }
    }

    //控制显示控制器的方式
    public void switchingBrightnessController(boolean showArc) {
        // Same visibility logic as setSwitchDownLight, but it does not store the choice.
        if (showArc) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }

    private void setSwitchDownLight() {
        // Keyed by device code and defaulting to true, so a device with no stored choice shows
        // fl_vertical.
        boolean showArc = SPUtils.getInstance().getBoolean("skinchange_luminance_controller"+mDeviceDto.getDeviceCode(), true);
        if (showArc) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }

    public abstract void initImpl();

    @Override
    public void onProgress(int progress, boolean isOver) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isOver) {
            // The panel queue is cleared before the final value is sent.
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        // The model follows every drag step, so mDeviceDto holds the dragged value even before
        // release.
        mDeviceDto.setLightBrightness(progress);

        if (!isOver) {
            return;
        }
        // Releasing at 60 sets all four controls to 60 and then calls setBrightness(60, true).
        setBrogressUI(progress);
        setBrightness(progress,isOver);
    }

    @Override
    public void onArcProgress(int progress, boolean isOver) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isOver) {
            PanelClient.getInstance().clearQueue();
        }
        // The arc path mirrors onProgress but updates tvProgressTwo while dragging.
        tvProgressTwo.setText(progress + "");
        mDeviceDto.setLightBrightness(progress);

        if (!isOver) {
            return;
        }
        setBrogressUI(progress);
        setBrightness(progress,isOver);
    }

    @Override
    public void onStartScroll() {
        // Runs before any progress value, clearing the queue and switching the light on through
        // openLightCCT.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    public abstract void setBrightness(int brightness, boolean progressEnd);

    public abstract void openLightCCT();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 根据在线状态事件更新亮度界面
     *
     * @param deviceDto
     */
    public void onlineStatusEvent(OnlineStatusEvent deviceDto) {
        if (mDestroy) {
            return;
        }
        // Converted the same way as at start, so event values and initial values match.
        int brogress = MeshLightUtils.getBrightness(deviceDto.getBrightness()); //灯当前亮度
        //未在拖动时更新UI
        if (scrollLightView != null && !scrollLightView.isTouch() && brightnesscontrolview != null) {
            setBrogressUI(brogress);
        }
    }

    /**
     * 收到wifi灯状态时更新亮度界面
     *
     * @param deviceDto
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo deviceDto) {
        if (mDestroy) {
            return;
        }
        //未在拖动时更新UI
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            // The value shown here comes from mDeviceDto, not from the incoming deviceDto, and is
            // passed through getBrightness as at start.
            setBrogressUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseStripeLightProActivity) getActivity()).isStripLightProImg(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BaseStripeLightProActivity) getActivity()).isStripLightProImg(false);
    }
}
