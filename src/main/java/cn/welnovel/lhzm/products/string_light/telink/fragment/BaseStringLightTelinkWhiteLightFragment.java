/*
 * Drives a single brightness slider for a white light and leaves the actual sending to subclasses.
 * init loads the current device, runs the subclass setup, registers for slider callbacks and shows
 * the stored brightness. User drags clear the panel command queue before each new value is sent.
 * Device status updates move the slider only while the user is not touching it.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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

public abstract class BaseStringLightTelinkWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {
    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    public boolean isVisibleToUser;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }
    protected abstract int getLayout();

    /**
     * Returns early without a device. Because of this, scrollLightView never gets a listener and
     * later callbacks do not fire.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(mDeviceDto == null) return;
        initImpl();
        initListener();
        initDeviceInfo();
    }

    public abstract void initImpl();

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }
    private void initDeviceInfo() {
        // The stored brightness is converted by MeshLightUtils.getBrightness before it is shown as
        // a percentage and set on the slider.
        int bright = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(bright + "%");
        scrollLightView.setBrogress(bright);
    }
    @Override
    public void onProgress(int process,boolean isUser) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext)){
            return;
        }
        if (isUser) {
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(process + "%");
        setBrightness(process,isUser);
    }
    @Override
    public void onStartScroll() {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    public abstract void openLightCCT();
    public abstract void setBrightness(int progress,boolean isUser);
    public void setLightState(boolean isSwitchOn){}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }
    /**
     * Converts the event's raw brightness with getBrightness. The slider is not updated while the
     * user is dragging, so a reply does not pull the thumb away from the finger.
     */
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent){
        if(mDestroy) return;
        int progress = MeshLightUtils.getBrightness(onlineStatusEvent.getBrightness());
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            scrollLightView.setBrogress(progress);
            tvProgress.setText(progress + "%");
        }
    }
    public void iotLightStateResponse(WiFiLightDeviceInfo wifiLightDeviceInfo){
        if(mDestroy) return;
        // Takes brightness from mDeviceDto, not from the response argument, and shows it through
        // getBrightness().
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }
}
