/*
 * Shared base for a light's brightness screen. It loads the current device, lets the subclass set
 * up, listens to the slider and shows the stored brightness as a percentage. Slider moves update
 * the label and call the subclass's setBrightness. Device reports move the slider only while the
 * user is not touching it.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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

public abstract class BasePanelLightWifiWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    //可控制：需要判断是否接收数据
    public boolean isVisibleToUser;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            // Without a device, no listener is attached and no brightness is shown.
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
        // The same converted value drives both the label and the slider.
        int progress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(progress + "%");
        scrollLightView.setBrogress(progress);
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    @Override
    public void onProgress(int progress, boolean isFromUser) {
        // While the device is not controllable, slider moves are ignored, including the label
        // update.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isFromUser) {
            // For user drags, PanelClient's queue is cleared before the new value is sent.
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");//界面数字刷新

        setBrightness(progress, isFromUser);
    }

    public abstract void setBrightness(int progress, boolean isFromUser);

    @Override
    public void onStartScroll() {
        // Starting a drag clears the queue and then calls openLightCCT.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    public void setLightState(boolean isOpen) {


    }

    public abstract void openLightCCT();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
        int bright = MeshLightUtils.getBrightness(event.getBrightness());
        // Reports are skipped while the slider is touched, so the slider does not jump under the
        // user's finger.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            scrollLightView.setBrogress(bright);
            tvProgress.setText(bright + "%");
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            // The value shown is read from mDeviceDto's stored brightness.
            int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }
}
