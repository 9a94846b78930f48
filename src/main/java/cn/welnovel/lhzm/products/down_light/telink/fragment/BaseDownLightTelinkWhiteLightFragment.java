/*
 * Base for a down light's brightness page: it shows the device's brightness as a percentage on a
 * scroll slider and forwards slider moves to subclass hooks. init reads the current device from
 * the application, then lets the subclass initialise before the listener is attached and the
 * stored brightness is shown. Incoming status reports move the slider only while the user is not
 * touching it.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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

public abstract class BaseDownLightTelinkWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isVisibleToUser;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device nothing is wired up, and the slider is left without a listener.
        if (mDeviceDto == null) return ;
        initImpl();
        initListener();
        initDeviceInfo();
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }

    private void initDeviceInfo() {
        // Stored brightness is converted by MeshLightUtils.getBrightness, and the slider and label
        // both show the converted value.
        int  mCurrentLightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(mCurrentLightness + "%");
        scrollLightView.setBrogress(mCurrentLightness);
    }

    @Override
    public void onProgress(int progress, boolean fromUser) {
        // When the device can't be controlled, the move is dropped entirely, label update
        // included.
        if(!HomeUtil.isControllable(mDeviceDto, mContext)){
            return;
        }
        if(fromUser){
            // A user drag first clears PanelClient's queued commands, so stale levels are not sent
            // after the newest one.
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        setBrightness(progress, fromUser);
    }

    public abstract void setBrightness(int brightness, boolean isFirst);

    @Override
    public void onStartScroll() {
        // Touch start also empties the queue, then calls openLightCCT before any progress values
        // arrive.
        PanelClient.getInstance().clearQueue();
        openLightCCT();

    }

    public abstract void openLightCCT();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }


    public void onlineStatusEvent(OnlineStatusEvent event){
        if(mDestroy) return;
        int mCurrentLightness = MeshLightUtils.getBrightness(event.getBrightness());
        // Skipped while a finger is on the slider, so a report can't move the thumb in the middle
        // of a drag.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
          scrollLightView.setBrogress(mCurrentLightness);
            tvProgress.setText(mCurrentLightness + "%");
        }

    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if(mDestroy) return;
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            // Shows the brightness held in mDeviceDto, not a value taken from the argument.
            int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }

    public void setLightState(boolean state) {

    }
}
