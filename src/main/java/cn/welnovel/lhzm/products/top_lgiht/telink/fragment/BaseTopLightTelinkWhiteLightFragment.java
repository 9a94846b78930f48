/*
 * Base for a white-light brightness screen: a ScrollLightView slider sends brightness commands,
 * and state pushed from the device moves the slider back. init reads the device, runs the subclass
 * setup, registers this class as the slider listener and shows the stored brightness. Starting a
 * drag clears the panel send queue and calls openLightCCT. Each progress step updates the
 * percentage text and calls setBrightness, and the final step clears the queue first. Device
 * updates are skipped while the user is touching the slider, so they cannot fight the drag.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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

public abstract class BaseTopLightTelinkWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {

    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;


    public DevicelistInfo.DeviceInfo mDeviceDto;


    /**
     * ------------------以下为同步逻辑所必须代码-----------------------------
     */
    //当前界面是否对用户可见
    public boolean isVisibleToUser;

    @Override
    protected int getViewId() {
        return getLayout();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, no listener is attached and the slider keeps its layout default.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        initDeviceInfo();
    }

    protected abstract int getLayout();


    public abstract void initImpl();

    private void initListener() {
        scrollLightView.setOnProcgressListener(this);
    }

    public void setLightState(boolean isOn) {

    }

    private void initDeviceInfo() {
        // The stored brightness is converted once by MeshLightUtils.getBrightness, and the same
        // value goes to the text and the slider.
        int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(brightness + "%");
        scrollLightView.setBrogress(brightness);
    }

    /**
     * 调整亮度
     *
     * @param progress
     * @param isStopTracking
     */
    @Override
    public void onProgress(final int progress, boolean isStopTracking) {
        // Slider input is ignored while HomeUtil reports the device as not controllable; the text
        // is not updated either.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // On release, pending panel commands are dropped before the final value is sent.
        if (isStopTracking) {
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        setBrightness(progress, isStopTracking);
    }

    public abstract void openLightCCT();

    /**
     * isStopTracking is true only for the value sent when the drag ends.
     */
    public abstract void setBrightness(int progress, boolean isStopTracking);

    @Override
    public void onStartScroll() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }


    /**
     * ---------------------以下函数都是用于同步APP,不用于手势---------------------------
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) return;
        //改变灯的亮度状态
        int brightness = MeshLightUtils.getBrightness(event.getBrightness());
        if (scrollLightView != null) {
            if (!scrollLightView.isTouch()) {
                scrollLightView.setBrogress(brightness);
                tvProgress.setText(brightness + "%");
            }
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfoDao) {
        if (mDestroy) return;

        //改变灯的亮度状态
        if (scrollLightView != null) {
            if (!scrollLightView.isTouch()) {
                // This method reads the brightness from mDeviceDto, not from the response object.
                int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
                scrollLightView.setBrogress(brightness);
                tvProgress.setText(brightness + "%");
            }
        }
    }
}
