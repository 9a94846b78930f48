/*
 * Drives a white-light brightness slider for the current device. init loads the device, runs the
 * subclass's initImpl, attaches this fragment as the slider listener and shows the stored
 * brightness as a percent. Starting a drag clears the PanelClient queue and calls openLightCCT.
 * Each progress step updates the label and calls setBrightness, and the final step also clears the
 * queue first. Status events from outside move the slider only when the user is not touching it.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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

public abstract class BaseStripeLightWifiWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener{

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Updated by setUserVisibleHint; nothing in this class reads it.
     */
    public boolean isVisibleToUser;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the listener is never attached, so the slider does not report progress
        // to this fragment.
        if(mDeviceDto == null) return;

        initImpl();
        initListener();
        initDeviceInfo();
    }
    public abstract void initImpl();
    protected abstract int getLayout();

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }

    private void initDeviceInfo() {
        // The stored brightness is converted by MeshLightUtils.getBrightness before being shown as
        // a percent and set on the slider.
        int brogress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(brogress+"%");
        scrollLightView.setBrogress(brogress);

    }

    @Override
    public void onProgress(int progress, boolean end) {
        // Progress is ignored entirely, label included, when HomeUtil.isControllable reports the
        // device cannot be controlled.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        if (end) {
            // On the final step the queue is cleared first, so the last value is not held behind
            // queued intermediate commands.
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress+"%");
        // end is passed as the second argument, so only the final step carries true.
        setBrightness(progress, end);
    }

    public abstract void setBrightness(final int progress, final boolean isOnlineMesh);
    @Override
    public void onStartScroll() {
        // Clearing the queue at drag start drops pending commands before openLightCCT and the new
        // drag values are sent.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    public abstract void openLightCCT();

    public void setLightState(boolean state){
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void  onlineStatusEvent(OnlineStatusEvent event){
        if(mDestroy) return;
        int brightness = MeshLightUtils.getBrightness(event.getBrightness());
        // While the user is touching the slider, remote brightness is not applied, so it cannot
        // pull the slider away mid-drag.
        if(scrollLightView != null && !scrollLightView.isTouch()){
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        // The received object is not read; the brightness comes from mDeviceDto.
        if(mDestroy) return;
        if(scrollLightView != null && !scrollLightView.isTouch()){
            // Shows the brightness held in mDeviceDto, with the getBrightness conversion used in
            // onlineStatusEvent.
            int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }
}
