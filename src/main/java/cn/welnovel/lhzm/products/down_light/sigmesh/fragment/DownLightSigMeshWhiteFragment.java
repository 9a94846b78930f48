/*
 * Shows and sets the white-light brightness of a SIG Mesh down light with two controls: a vertical
 * scroll bar and a horizontal arc dial, which share one value. Drags on either reach onProgress or
 * onArcProgress, which update the labels and, only when the change came from the user, call
 * setBrightness. setBrightness sends the level through SigmeshClient, caches it under the host
 * activity's cacheCode and updates the host. Device state events arrive in onStateChange, which is
 * ignored while onTouchIn is set, so reports do not pull the control back mid-drag. The host must
 * be a DownLightSigMeshActivity, since several methods cast getActivity() to it.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

import com.blankj.utilcode.util.SPUtils;
import com.library.utils.LogUtil;

/**
 * 筒灯-白光
 */
public class DownLightSigMeshWhiteFragment extends SigMeshBaseFragment implements ScrollLightView.OnProcgressListener, BrightnessControlView.SeekbarListener {

    private static final String TAG = "DownLightSigMeshWhiteFragment";
    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;


    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.tv_progress_two)
    public TextView tvProgressTwo;


    @BindView(R.id.fl_vertical)
    public FrameLayout fl_vertical;
    @BindView(R.id.rl_transverse)
    public RelativeLayout rl_transverse;

    @BindView(R.id.brightnesscontrolview)
    BrightnessControlView brightnesscontrolview;

    /**
     * True from the start of a drag on a controllable device until clearTouchRunnable runs 2000 ms
     * after the latest setBrightness. While it is true, onStateChange drops incoming events.
     */
    public boolean onTouchIn;
    /**
     * A single shared instance, so removeCallbacks in setBrightness can cancel the pending reset
     * before posting a new one.
     */
    private final Runnable clearTouchRunnable = () -> onTouchIn = false;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isVisibleToUser;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device info is read once here and is used by every isControllable check and by the
        // orientation preference key.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initView();
        setSwitchDownLight();
        initArcController();
    }

    /**
     * 初始化页面数据
     */
    private void initView() {
        LogUtil.e("SigMesh_initView----" + MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The cached on/off state and brightness are keyed by the host activity's cacheCode, the
        // same key setBrightness writes to.
        String cacheCode = ((DownLightSigMeshActivity) getActivity()).cacheCode;
        boolean deviceCacheState = MeshLightUtils.getDeviceCacheState(cacheCode);
        int deviceCacheLum = MeshLightUtils.getDeviceCacheLum(cacheCode);
        // A device cached as off shows 0 whatever brightness is stored; for example, a cached
        // brightness of 60 with state off displays 0.
        if (!deviceCacheState) {
            deviceCacheLum = 0;
        }
        setBrogressUI(deviceCacheLum);
    }

    /*
    初始化监听
     */
    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
        brightnesscontrolview.setSeekbarListener(this);
    }

    public void setBrogressUI(int lum) {
        LogUtil.e("DownLightSigMeshWhiteFragmentsetBrogressUI brightness:" + lum);
        // Returns silently if the views are not bound yet or were nulled by unbind, so state
        // events that arrive late do not crash.
        if (tvProgress == null || scrollLightView == null || tvProgressTwo == null || brightnesscontrolview == null) {
            return;
        }
        // Both controls get the same value, so switching between vertical and horizontal shows the
        // same level.
        tvProgress.setText(lum + "%");
        scrollLightView.setBrogress(lum);

        tvProgressTwo.setText(lum + "");
        brightnesscontrolview.setProgress(lum);
    }

    /**
     * 切换竖向或横向
     *
     * @param isShow
     */
    public void switchingBrightnessController(boolean isShow) {

        // true shows the vertical scroll bar; false shows the horizontal arc dial.
        if (isShow) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置竖向或横向
     *
     */
    private void setSwitchDownLight() {
        // The key is a fixed prefix plus the device code. It defaults to true, so a device with no
        // stored choice starts with the vertical control.
        boolean isVertical = SPUtils.getInstance().getBoolean("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), true);
        if (isVertical) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置圆弧控件位置
     */
    private void initArcController() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) brightnesscontrolview.getLayoutParams();
        // The left margin is half the screen width; on a 1080 px wide screen that is 540 px, so
        // the dial starts at the horizontal centre.
        params.setMargins(screenWidth / 2, 0, 0, 0);
        brightnesscontrolview.setLayoutParams(params);
    }

    /**
     * 滑动进度条的监听
     * progress进度值     fromUser数据是否是用户触摸更改的
     *
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgress(int progress, boolean fromUser) {
        LogUtil.e("DownLightSigMeshWhiteFragmentonProgress brightness:" + progress);
        // On a device that is not controllable, nothing changes, not even the label.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        tvProgress.setText(progress + "%");
        // The brightness is recorded on the device info for every change, but only user changes go
        // on to reach the device.
        mDeviceDto.setLightBrightness(progress);
        if (!fromUser) {
            return;
        }
        setBrogressUI(progress);
        setBrightness(progress);
    }

    /**
     * 监听手指放下进度条的监听
     */
    @Override
    public void onStartScroll() {
        // Only a controllable device sets the touch flag, so drags on a device that cannot be
        // controlled never block state events.
        onTouchIn = HomeUtil.isControllable(mDeviceDto, mContext);
    }

    /**
     * 设置亮度
     *
     * @param progress 进度值
     */
    public void setBrightness(int progress) {
        // Order is: update the host UI, tell the host to switch the light, send the level over
        // mesh, then cache it for initView to restore.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        ((DownLightSigMeshActivity) getActivity()).updateLightLumUI(progress);
        ((DownLightSigMeshActivity) getActivity()).switchLight(false, true);
        SigmeshClient.getInstance().setLightCtLum(progress);
        MeshLightUtils.setDeviceCacheLum(((DownLightSigMeshActivity) getActivity()).cacheCode, progress);
        //延迟重置触摸状态
        mHandler.removeCallbacks(clearTouchRunnable);
        // Each send pushes the reset back. Sends at 0 ms and 500 ms clear the flag at 2500 ms.
        mHandler.postDelayed(clearTouchRunnable, 2000);
    }

    /**
     * 状态改变
     *
     * @param event
     */
    public void onStateChange(SigmeshLightStateEvent event) {
        // isDestroy comes from the base fragment; events that arrive after destruction are
        // ignored.
        if (isDestroy) {
            return;
        }
        if (onTouchIn) {
            return;
        }
        // The event's lum is shown as is, on both controls.
        int brightness = event.light_state.lum;
        setBrogressUI(brightness);
    }

    /**
     * 转盘设置亮度
     *
     * @param progress 进度值
     * @param fromUser
     */
    @Override
    public void onArcProgress(int progress, boolean fromUser) {
        LogUtil.e("DownLightSigMeshWhiteFragmentonProgress brightness:" + progress);
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Mirrors onProgress for the dial, but its label shows the bare number without a percent
        // sign.
        tvProgressTwo.setText(progress + "");
        mDeviceDto.setLightBrightness(progress);
        if (!fromUser) {
            return;
        }
        setBrogressUI(progress);
        setBrightness(progress);
    }

    @Override
    public void onResume() {
        // Tells the host this page is showing; onPause sends false when it leaves.
        super.onResume();
        ((DownLightSigMeshActivity) getActivity()).isDownLightSigMeshImg(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((DownLightSigMeshActivity) getActivity()).isDownLightSigMeshImg(false);
    }
}
