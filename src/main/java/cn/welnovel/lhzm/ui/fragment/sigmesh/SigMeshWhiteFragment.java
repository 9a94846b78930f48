/*
 * A brightness slider for a Sigmesh light in white mode. Dragging sends the brightness to the
 * device and sets onTouchIn, which makes onStateChange ignore incoming state reports. onTouchIn is
 * cleared when the scrollLightView reports a non-controllable touch, or one second after the last
 * value sent. Incoming reports update the label and slider when they concern this device or its
 * small group.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ScrollLightView;

/**
 * Sigmesh灯的白色模式fragment
 */
public class SigMeshWhiteFragment extends SigMeshBaseFragment implements ScrollLightView.OnProcgressListener {

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;

    @BindView(R.id.tv_progress)
    public TextView tvProgress;

    /**
     * True while the user drags and for one second after each value sent. This keeps device echoes
     * from moving the slider under the user's finger.
     */
    public boolean onTouchIn;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isVisibleToUser;

    private final Runnable clearTouchRunnable = new Runnable() {
        @Override
        public void run() {
            onTouchIn = false;
        }
    };

    @Override
    protected void init(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initDeviceInfo();
    }

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }

    private void initDeviceInfo() {
        // The stored brightness is converted by MeshLightUtils before it is shown.
        int lightBrightness = mDeviceDto.getLightBrightness();
        int brightness = MeshLightUtils.getBrightness(lightBrightness);
        setBrogressUI(brightness);
    }

    public void setBrogressUI(int brightness) {
        if (tvProgress != null)
            tvProgress.setText(brightness + "%");
        if (scrollLightView != null)
            scrollLightView.setBrogress(brightness);
    }

    @Override
    public void onProgress(int progress, boolean fromUser) {
        // If the device cannot be controlled, the drag flag is cleared and even the label is left
        // unchanged.
        if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
            if (fromUser) {
                onTouchIn = false;
            }
            return;
        }
        tvProgress.setText(progress + "%");
        // Changes made from code only update the label. Only user drags send a command.
        if (!fromUser) {
            return;
        }
        setBrightness(progress);
    }

    @Override
    public void onStartScroll() {
        onTouchIn = true;
    }


    public void setBrightness(int brightness) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().setLightCtLum(brightness);
        // Restarting the delayed runnable means onTouchIn is cleared one second after the last
        // value sent, not the first.
        mHandler.removeCallbacks(clearTouchRunnable);
        mHandler.postDelayed(clearTouchRunnable, 1000);
    }

    public void onStateChange(final SigmeshLightStateEvent event) {
        if (isDestroy)
            return;
        if(onTouchIn){
            return;
        }
        // A light that is off shows 0 whatever brightness it reports.
        int brightness = 0;
        if (SigmeshUtils.sigmeshLightOpen(event.light_state.stat)) {
            brightness = event.light_state.lum;
        }

        if (event.light_state.isWiCom) {
            // WiCom reports apply when the destination matches the device MAC, compared in upper
            // case, or when it matches the device's small group code, compared in lower case.
            // Non-WiCom reports are always applied.
            if (TextUtils.equals(event.light_state.dst, mDeviceDto.getDeviceMac().toUpperCase())) {
                setBrogressUI(brightness);
            } else {
                // 根据小组地址判断 情景推送，让下属的从设备信息跟随改变。
                if (HomeUtil.groupMessage(event.light_state.dst.toLowerCase(), mDeviceDto.getSmallGroupCode())) {
                    setBrogressUI(brightness);
                }
            }
        } else {
            setBrogressUI(brightness);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_common_white_light;
    }
}
