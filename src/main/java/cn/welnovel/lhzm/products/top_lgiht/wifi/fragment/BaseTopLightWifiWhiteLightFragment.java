/*
 * Base fragment for the white-light brightness slider of a Wi-Fi top light. init takes the current
 * device, runs initImpl, registers itself with the ScrollLightView and shows the stored
 * brightness. When a drag starts, queued PanelClient commands are cleared and openLightCCT runs.
 * Each progress step updates the label and calls setBrightness. Device state events move the
 * slider and label only while the user is not touching it.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ScrollLightView;

import com.library.activity.BaseFragment;

public abstract class BaseTopLightWifiWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set from setUserVisibleHint; nothing in this class reads it.
     */
    public boolean isVisibleToUser;
    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;

    @Override
    protected int getViewId() {
        return getLayout();
    }
    protected abstract int getLayout();
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            // Without a device the listener is not attached and the slider keeps its default.
            return;
        }
        initImpl();
        initListener();
        initDeviceInfo();
    }
    /**
     * 初始化顶灯的独立内容
     */
    public abstract void initImpl();

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }


    private void initDeviceInfo() {
        // The device's stored brightness is converted by MeshLightUtils.getBrightness, and the
        // slider and label show the same value.
        int light = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(light + "%");
        scrollLightView.setBrogress(light);
    }


    @Override
    public void onProgress(int progress,boolean islast) {
        // On a device that is not controllable, the label does not move and no brightness is sent.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (islast) {
            // On the last step of a drag, the PanelClient queue is cleared before setBrightness
            // gets this value.
            PanelClient.getInstance().clearQueue();
        }


        tvProgress.setText(progress + "%");
        setBrightness(progress, islast);
    }

    @Override
    public void onStartScroll() {
        // A new drag clears queued commands and turns on the white light before any progress
        // arrives.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }
    public abstract void openLightCCT();
    public abstract void setBrightness(int progress,boolean istouch);
    public void setLightState(boolean isOn){
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 在线状态
     * @param event
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) return;
        int light = MeshLightUtils.getBrightness(event.getBrightness());
        // Skipped while the finger is on the slider, so device echoes don't pull it away.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            scrollLightView.setBrogress(light);
            tvProgress.setText(light + "%");
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo){
        if (mDestroy) return;
        // Same touch guard; the value comes from mDeviceDto's stored brightness.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }


}
