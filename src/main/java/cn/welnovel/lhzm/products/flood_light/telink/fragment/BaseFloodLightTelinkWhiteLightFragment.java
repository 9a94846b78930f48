/*
 * Base fragment for a flood light's brightness slider. After loading the current device, it lets
 * the subclass set up, listens to the ScrollLightView and shows the stored brightness as a
 * percentage. User drags clear the PanelClient queue and go to the subclass's setBrightness.
 * Status updates from elsewhere move the slider only while the user is not touching it.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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

public abstract class BaseFloodLightTelinkWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    public boolean isVisibleToUser;
    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the listener is never attached, so the slider sends nothing.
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

    private void initDeviceInfo() {
        int lightBrightness = mDeviceDto.getLightBrightness();
        // Stored brightness is passed through MeshLightUtils.getBrightness before it is shown, the
        // same conversion used for every later update.
        lightBrightness = MeshLightUtils.getBrightness(lightBrightness);
        String str = lightBrightness + "%";
        tvProgress.setText(str);
        scrollLightView.setBrogress(lightBrightness);
    }

    @Override
    public void onProgress(int progress, boolean isInteractive) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // During an interactive change, commands queued earlier in PanelClient are dropped before
        // the new value is sent.
        if (isInteractive){
            PanelClient.getInstance().clearQueue();
        }
        String str = progress + "%";
        tvProgress.setText(str);
        setBrightness(progress, isInteractive);
    }

    @Override
    public void onStartScroll() {
        // At the start of a drag, the queue is cleared and the subclass opens CCT mode before any
        // brightness is sent.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void setLightState(boolean isOpen) {

    }

    public abstract void openLightCCT();

    public abstract void setBrightness(int progress, boolean isInteractive);

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
        int brightness = event.getBrightness();
        brightness = MeshLightUtils.getBrightness(brightness);
        // Skipped while the user is touching the slider, so incoming status does not pull it away
        // from the finger.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            scrollLightView.setBrogress(brightness);
            String str = brightness + "%";
            tvProgress.setText(str);
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo info) {
        if (mDestroy) {
            return;
        }
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            // Shows the brightness held in mDeviceDto rather than anything read from info.
            int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brightness);
            String str = brightness + "%";
            tvProgress.setText(str);
        }
    }
}
