/*
 * Controls the brightness of the current downlight through one of two controls, a vertical scroll
 * bar or an arc control; which one shows comes from a saved per-device setting. Both report
 * through onProgress or onArcProgress. While dragging, only the labels and the device object
 * change; on release, all controls are synced and the level is sent over the mesh. onTouchIn is
 * set when a drag starts and cleared one second after sending, and onStateChange ignores device
 * reports while it is set, so incoming state does not move the control under the finger.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

import com.blankj.utilcode.util.SPUtils;

public class DownLightWicomWhiteFragment extends SigMeshBaseFragment implements ScrollLightView.OnProcgressListener, BrightnessControlView.SeekbarListener {
    @BindView(R.id.fl_vertical)
    public FrameLayout fl_vertical;
    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.tv_progress_two)
    public TextView tvProgressTwo;
    @BindView(R.id.brightnesscontrolview)
    BrightnessControlView brightnesscontrolview;
    @BindView(R.id.rl_transverse)
    public RelativeLayout rl_transverse;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isVisibleToUser;
    public boolean onTouchIn;
    /**
     * Posted one second after each send; the earlier post is removed first, so only the latest
     * delay counts.
     */
    private final Runnable clearTouchRunnable = () -> onTouchIn = false;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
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
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        boolean deviceCacheState = MeshLightUtils.getDeviceCacheState(deviceCode);
        int deviceCacheLum = MeshLightUtils.getDeviceCacheLum(deviceCode);
        // A cached off state shows 0 whatever the cached brightness; for example, off with 80
        // shows 0%.
        setBrogressUI(!deviceCacheState ? 0 : deviceCacheLum);
    }

    public void setBrogressUI(int progress) {
        // The null checks let this run before the views are bound or after they are released.
        if (tvProgress != null)
            tvProgress.setText(progress + "%");
        if (tvProgressTwo != null)
            tvProgressTwo.setText("" + progress);

        //滚动条
        if (scrollLightView != null)
            scrollLightView.setBrogress(progress);

        //圆弧调节器
        if (brightnesscontrolview != null)
            brightnesscontrolview.setProgress(progress);
    }

    /**
     * Does the same switch as setSwitchDownLight, but takes the choice as an argument instead of
     * reading the saved setting.
     */
    public void switchingBrightnessController(boolean isVertical) {
        if (isVertical) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }

    private void initArcController() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) brightnesscontrolview.getLayoutParams();
        // The arc control's left margin is half the screen width, e.g. 540 px on a 1080 px wide
        // screen.
        params.setMargins(mScreenWidth / 2, 0, 0, 0);
        brightnesscontrolview.setLayoutParams(params);
    }

    private void setSwitchDownLight() {
        // The saved choice is keyed by device code and defaults to true, which selects the
        // vertical control.
        if (SPUtils.getInstance().getBoolean("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), true)) {
            fl_vertical.setVisibility(View.VISIBLE);
            rl_transverse.setVisibility(View.GONE);
        } else {
            fl_vertical.setVisibility(View.GONE);
            rl_transverse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(int progress, boolean end) {
        // When the device cannot be controlled the drag is ignored, and on release onTouchIn is
        // cleared so device reports apply again.
        if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
            if (end) {
                onTouchIn = false;
            }
            return;
        }
        tvProgress.setText(progress + "%");
        mDeviceDto.setLightBrightness(progress);
        // Intermediate positions are not sent; only the released value goes to the mesh.
        if (!end) return;
        setBrogressUI(progress);

        setBrightness(progress);
    }

    @Override
    public void onStartScroll() {
        onTouchIn = true;
    }

    public void setBrightness(int progress) {
        // Sets the target node, sends the level, restarts the one-second clear of onTouchIn, then
        // passes the level to the host activity's setSwitchBySeekbar, so the host must be
        // DownLightWicomActivity.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().setLightCtLum(progress);
        mHandler.removeCallbacks(clearTouchRunnable);
        mHandler.postDelayed(clearTouchRunnable, 1000);
        ((DownLightWicomActivity) getActivity()).setSwitchBySeekbar(progress);
    }

    public void onStateChange(int value) {
        if (isDestroy) return;
        // Device reports are dropped during a drag and for one second after a send.
        if (onTouchIn) return;
        setBrogressUI(value);

    }

    @Override
    public void onArcProgress(int progress, boolean end) {
        if (!HomeUtil.isControllable(mDeviceDto,mContext)) return;
        tvProgressTwo.setText("" + progress);
        mDeviceDto.setLightBrightness(progress);
        if (!end) return;
        setBrogressUI(progress);
        setBrightness(progress);
    }

    @Override
    public void onResume() {
        // Calls the host activity's isDownLightWiComImg with true on resume and false on pause.
        super.onResume();
        ((DownLightWicomActivity) getActivity()).isDownLightWiComImg(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((DownLightWicomActivity) getActivity()).isDownLightWiComImg(false);
    }
}
