/*
 * Lets a slider show and set a device's brightness as a percentage. init reads the current device
 * from the application, runs the subclass setup, listens to the slider and shows the stored
 * brightness. Slider moves update the label and call the subclass's setBrightness. Status events
 * refresh the slider only while the user is not touching it. Subclasses supply the layout, the
 * setup and the device commands.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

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

public abstract class BaseStripeLightPickupMusicWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {

    @BindView(R.id.scrollLightView)
    public
    ScrollLightView scrollLightView;

    @BindView(R.id.tv_progress)
    public
    TextView tvProgress;

    //当前页面是否显示
    public boolean isVisibleToUser;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, init stops here, and the slider is left without a listener.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        initDeviceInfo();
    }

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }

    private void initDeviceInfo() {
        // The stored brightness is converted through MeshLightUtils.getBrightness and shown with a
        // percent sign, so 40 becomes 40%.
        int progress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(progress + "%");
        scrollLightView.setBrogress(progress);
    }

    @Override
    public void onProgress(int progress, boolean isStopTouch) {
        // Ignored when the device can't be controlled. On release, the PanelClient queue is
        // cleared before setBrightness sends the final value.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (isStopTouch) {
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        setBrightness(progress, isStopTouch);
    }

    @Override
    public void onStartScroll() {
        // Starting a drag also clears the queue, then calls openLightCCT before any value is sent.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    public abstract void openLightCCT();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The field mirrors the visibility hint that the host passes in.
        this.isVisibleToUser = isVisibleToUser;
    }

    protected abstract int getLayout();

    public abstract void initImpl();


    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
        int brightness = MeshLightUtils.getBrightness(onlineStatusEvent.getBrightness());
        if(scrollLightView != null){
            // While a finger is on the slider, incoming brightness is ignored, so the slider does
            // not jump under the user.
            if(!scrollLightView.isTouch()){
                scrollLightView.setBrogress(brightness);
                tvProgress.setText(brightness+"%");
            }
        }
    }

    public abstract void setBrightness(int progress, boolean isStopTouch);


    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
        if(scrollLightView != null){
            if(!scrollLightView.isTouch()){
                // Reads the stored device brightness and shows it as a percentage.
                int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
                scrollLightView.setBrogress(brightness);
                tvProgress.setText(brightness+"%");
            }
        }
    }
}
