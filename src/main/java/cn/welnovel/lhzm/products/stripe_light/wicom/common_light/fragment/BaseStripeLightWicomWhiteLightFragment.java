/*
 * Brightness screen for a white light, with a vertical slider and an arc control that are switched
 * by a saved per-device setting. init() reads the device, wires both controls to this fragment and
 * shows the stored brightness. While a control is being dragged, only the label and the device
 * model are updated; the subclass's setBrightness runs once, when the drag ends. Status events
 * refresh every control unless the user is touching the slider.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.BaseStripeLightWicomActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

public abstract class BaseStripeLightWicomWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener,
        BrightnessControlView.SeekbarListener {

    /**
     * Taken from the app at init; drag callbacks write the new brightness back into it.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isVisibleToUser;

    @BindView(R.id.tv_progress)
    public TextView tvProgress;


    @BindView(R.id.tv_progress_two)
    public TextView tvProgressTwo;

    @BindView(R.id.fl_vertical)
    public FrameLayout fl_vertical;

    @BindView(R.id.rl_transverse)
    public RelativeLayout rl_transverse;

    @BindView(R.id.rl_controller)
    public RelativeLayout rl_controller;

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;

    @BindView(R.id.brightnesscontrolview)
    BrightnessControlView brightnesscontrolview;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    /**
     * Returns before any setup when there is no current device. The subclass's initImpl runs
     * before listeners and initial values are set.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        initDeviceInfo();
        setSwitchDownLight();
        initArcController();

    }

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
        brightnesscontrolview.setSeekbarListener(this);
    }

    private void initDeviceInfo() {
        int mBrightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        LogUtil.e("WiCom_qicai_initView" + "----" + mBrightness);
        setBrogressUI(mBrightness);
    }

    /**
     * The arc control's left margin is half the screen width; for example, 1080 px gives 540.
     */
    private void initArcController() {
        DisplayMetrics display = getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int heightPixels = display.heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brightnesscontrolview.getLayoutParams();
        layoutParams.setMargins(width / 2, 0, 0, 0);
        brightnesscontrolview.setLayoutParams(layoutParams);
    }


    public void switchingBrightnessController(boolean isvertical) {
        if (isvertical) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The saved flag is keyed by device code and defaults to true, the vertical slider.
     */
    private void setSwitchDownLight() {
        boolean aBoolean = SPUtils.getInstance().getBoolean("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), true);
        if (aBoolean) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Writes one value to both labels and both controls; each view is null-checked, so a call made
     * before binding or after unbinding is skipped.
     */
    public void setBrogressUI(int Brightness) {
        if (tvProgress != null) {
            tvProgress.setText(Brightness + "%");
        }

        if (tvProgressTwo != null) {
            tvProgressTwo.setText(Brightness + "");
        }
        if (scrollLightView != null) {
            scrollLightView.setBrogress(Brightness);
        }
        if (brightnesscontrolview != null) {
            brightnesscontrolview.setProgress(Brightness);
        }
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    @Override
    public void onProgress(int progress, boolean isfinish) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isfinish) {
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        mDeviceDto.setLightBrightness(progress);
        if (!isfinish) {
            return;
        }
        setBrogressUI(progress);
        setBrightness(progress, isfinish);
    }

    public abstract void setBrightness(int progress, boolean isfinish);


    @Override
    public void onArcProgress(int progress, boolean isfinish) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isfinish) {
            PanelClient.getInstance().clearQueue();
        }
        tvProgressTwo.setText("" + progress);
        mDeviceDto.setLightBrightness(progress);
        if (!isfinish) {
            return;
        }
        setBrogressUI(progress);
        setBrightness(progress, true);
    }

    @Override
    public void onStartScroll() {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    public abstract void openLightCCT();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }


    /**
     * While the slider is being touched, an incoming brightness is ignored so the user's drag is
     * not overwritten.
     */
    public void onlineStatusEvent(OnlineStatusEvent e) {
        if (mDestroy) {
            return;
        }
        int Brightness = MeshLightUtils.getBrightness(e.getBrightness());
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            setBrogressUI(Brightness);
        }
    }

    /**
     * Redraws from mDeviceDto's stored brightness, unless the slider is being touched.
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo deviceDto) {
        if (mDestroy) {
            return;
        }
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            setBrogressUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        }
    }

    @Override
    public void onResume() {
        // Assumes the host activity is a BaseStripeLightWicomActivity; the cast fails otherwise.
        // The same flag is set to true here and to false in onPause.
        super.onResume();
        ((BaseStripeLightWicomActivity)getActivity()).isStripLightWiComImg(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BaseStripeLightWicomActivity)getActivity()).isStripLightWiComImg(false);
    }
}
