/*
 * Shows the current light's brightness as a slider and percentage, and sends user changes to the
 * mesh device. init reads the device, registers this fragment as the slider listener and sets the
 * start position from the stored brightness. Manual drags send the level and tell the host
 * activity through setSwitchBySeekbar. Device updates arrive through onStateChange and are ignored
 * while onTouchIn is set, which lasts from scroll start until one second after the last send.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class HighVoltageWicomWhiteFragment extends SigMeshBaseFragment implements ScrollLightView.OnProcgressListener {

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    public boolean onTouchIn;
    public boolean isVisibleToUser;
    /**
     * Kept as a field so removeCallbacks can cancel the same Runnable that was posted.
     */
    private final Runnable mTouchReset = () -> onTouchIn = false;

    @Override
    protected int getViewId() {
        return R.layout.fragment_highvoltage_wicom_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        LKLog.debug("lk_open_button = 1 -- 1");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initDeviceInfo();

    }

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }




    //初始化设备属性 亮度
    private void initDeviceInfo() {
        // The stored brightness is converted by MeshLightUtils into the percentage shown on the
        // slider and text.
        int progress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        setBrogressUI(progress);
    }

    public void setBrogressUI(int progress) {
        // Both views are checked because this method can run when they are not bound.
        if (tvProgress != null) tvProgress.setText(progress + "%");
        if (scrollLightView != null) scrollLightView.setBrogress(progress);
    }

    //----------------进度条回调------------

    @Override
    public void onProgress(int brogress, boolean isManual) {
        LKLog.debug("lk_open_button = 1 -- 2 = " + brogress);
        // If the device can't be controlled, nothing is sent and the text is not updated; a manual
        // drag also clears onTouchIn so device updates show again.
        if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
            if (isManual) onTouchIn = false;
            return;
        }
        tvProgress.setText(brogress + "%");
        // Changes that don't come from the user update only the text and are not sent to the
        // device.
        if (!isManual) return;
        setBrightness(brogress);
    }

    @Override
    public void onStartScroll() {
        onTouchIn = true;
    }

    public void setBrightness(int brogress) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().setLightCtLum(brogress);
        // Each send restarts the one-second reset: sends at 0, 300 and 600 ms clear onTouchIn at
        // 1,600 ms.
        mHandler.removeCallbacks(mTouchReset);
        mHandler.postDelayed(mTouchReset, 1000);
        ((HighVoltageWicomActivity) getActivity()).setSwitchBySeekbar(brogress);
    }


    //----------------设备状态改变回调------------
    public void onStateChange(int brogress) {
        if (isDestroy) return;
        // While the user drags, and for one second after the last send, device updates do not move
        // the slider.
        if (onTouchIn) return;
        setBrogressUI(brogress);
    }


}
