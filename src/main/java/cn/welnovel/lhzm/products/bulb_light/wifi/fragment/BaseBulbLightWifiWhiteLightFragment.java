/*
 * Base screen for a bulb light's white-light brightness. It reads the current device, shows its
 * brightness as a percentage on a ScrollLightView and a label, and passes slider moves to the
 * subclass through setBrightness. Device status updates move the slider only while the user is not
 * touching it, so they do not fight a drag. Queued PanelClient commands are cleared when a drag
 * starts and whenever a progress value arrives with fg true.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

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

public abstract class BaseBulbLightWifiWhiteLightFragment extends BaseFragment
        implements ScrollLightView.OnProcgressListener {


    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isVisibleToUser;

    protected abstract int getLayout();

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;

    @Override
    protected int getViewId() {
        return getLayout();
    }


    /**
     * When no device is stored nothing is set up, so the slider gets no listener.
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

    }

    public abstract void initImpl();

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }

    /**
     * Converts the device brightness with MeshLightUtils.getBrightness before display, the same
     * conversion the status handlers use.
     */
    private void initDeviceInfo() {
        int progress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(progress + "%");
        scrollLightView.setBrogress(progress);
    }


    public abstract void openLightCCT();

    /**
     * Ignored when the device is not controllable. When fg is true, pending PanelClient commands
     * are cleared before the new value goes to setBrightness.
     */
    @Override
    public void onProgress(int progress, boolean fg) {
        boolean isControllable = HomeUtil.isControllable(mDeviceDto, mContext);
        if (!isControllable) {
            return;
        }

        if (fg) {
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        setBrightness(progress, fg);

    }

    public abstract void setBrightness(int progress, boolean fg);


    /**
     * A drag start clears queued PanelClient commands and then calls openLightCCT.
     */
    @Override
    public void onStartScroll() {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }


    /**
     * Takes the brightness from the event; skipped after mDestroy is set or while the user is
     * touching the slider.
     */
    public void onlineStatusEvent(OnlineStatusEvent meshOnlineEvent) {
        if (mDestroy) {
            return;
        }
        int progressBar = MeshLightUtils.getBrightness(meshOnlineEvent.getBrightness());

        if (scrollLightView != null && !scrollLightView.isTouch()) {
            scrollLightView.setBrogress(progressBar);
            tvProgress.setText(progressBar + "%");
        }
    }

    public void setLightState(boolean onOff){}

    public void iotLightStateResponse(WiFiLightDeviceInfo iotWiFiLightStateBean) {
        if (mDestroy) {
            return;
        }

        // The brightness here is taken from mDeviceDto, with the getBrightness conversion used in
        // onlineStatusEvent.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }


}
