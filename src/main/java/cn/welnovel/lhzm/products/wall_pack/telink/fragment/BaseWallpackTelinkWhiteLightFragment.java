/*
 * Base for a brightness-only light screen: it loads the device, sets the slider from the stored
 * brightness and passes user drags to the subclass's setBrightness. Status updates move the slider
 * and label only while the user is not touching it.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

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

public abstract class BaseWallpackTelinkWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {

    // 进度条
    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;    // 进度

    /**
     * Set from setUserVisibleHint, not from onResume or onPause.
     */
    public boolean isVisibleToUser;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public abstract void initImpl();

    protected abstract int getLayout();
    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(mDeviceDto == null) {
            // Without a device, the listener is not set and the slider keeps its default value.
            return;
        }
        // initImpl runs before the listener is attached and the slider is filled.
        initImpl();
        initListener();
        initDeviceInfo();
    }

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }

    private void initDeviceInfo() {
        // The stored brightness goes through MeshLightUtils.getBrightness before it is shown as a
        // percentage.
        int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(brightness + "%");
        scrollLightView.setBrogress(brightness);
    }

    public abstract void openLightCCT();

    /**
     * 滑动亮度
     */
    @Override
    public void onProgress(int progress, boolean touch) {
        // Drags on a device that cannot be controlled send nothing and leave the label as it is.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if(touch){
            // Touch-driven changes first clear queued panel commands, so only the newest
            // brightness is sent. The touch flag is passed on as start.
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        setBrightness(progress, touch);
    }

    public abstract void setBrightness(int brightness, boolean start);

    public void setLightState(boolean open) {

    }

    @Override
    public void onStartScroll() {
        // Before a drag, queued commands are cleared and openLightCCT is called.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) return;
        int tempBrightness = MeshLightUtils.getBrightness(event.getBrightness());
        // Skipped while the user holds the slider, so an incoming status does not pull it away
        // from the finger.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            scrollLightView.setBrogress(tempBrightness);
            tvProgress.setText(tempBrightness + "%");
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo event) {
        if (mDestroy) return;
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            // Uses mDeviceDto, not the event, and shows the value through getBrightness.
            int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }
}
