/*
 * Abstract base for a brightness page. It reads the current device, attaches itself to the scroll
 * slider and shows brightness as a percent. User drags clear the PanelClient queue and pass each
 * value to the subclass's setBrightness, while the start of a drag first calls openLightCCT.
 * Status pushes from outside move the slider and label only while the user is not touching the
 * slider, so incoming values do not fight the finger. If there is no device, init stops early and
 * none of this is wired.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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

/**
 * 面板灯white灯
 **/
public abstract class BasePanelLightTelinkWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    /**
     * Updated through setUserVisibleHint.
     */
    public boolean isVisibleToUser;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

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

    private void initDeviceInfo() {
        // Converts the stored brightness to the percent that the slider and label show.
        int brogress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(brogress + "%");
        scrollLightView.setBrogress(brogress);
    }


    @Override
    public void onProgress(int progress, boolean isFromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isFromUser) {
            // Queued commands are dropped so the newest user value is not sent behind older ones.
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        setBrightness(progress, isFromUser);
    }

    public void setLightState(boolean isOpen) {

    }

    public abstract void setBrightness(int bri, boolean isFormUser);

    @Override
    public void onStartScroll() {
        // Clears the queue and switches the light to CCT before any drag value is sent.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    public abstract void openLightCCT();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser =isVisibleToUser;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if(mDestroy){
            return;
        }
        int brigh = MeshLightUtils.getBrightness(event.getBrightness());
        // Skipped while the user is touching the slider.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            scrollLightView.setBrogress(brigh);
            tvProgress.setText(brigh + "%");
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo lightDeviceId) {
        if(mDestroy){
            return;
        }
        // Same touch guard as onlineStatusEvent.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            // Uses the value on mDeviceDto, converted to a percent.
            int brigh = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brigh);
            tvProgress.setText(brigh + "%");
        }
    }
}
