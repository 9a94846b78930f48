/*
 * Base fragment for single-channel brightness with a scroll slider. init reads the current device,
 * runs initImpl, registers itself as the slider listener and shows the stored brightness. Drags
 * send values through the subclass's setBrightness, and device status updates move the slider only
 * while the user is not touching it.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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

public abstract class BaseStripeLightTelinkWhiteLightFragment extends BaseFragment implements ScrollLightView.OnProcgressListener {



    @BindView(R.id.scrollLightView)
    public ScrollLightView scrollLightView;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;


    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Set from setUserVisibleHint; this class does not read it.
     */
    public boolean isVisibleToUser;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    abstract protected int getLayout();

    @Override
    protected void init(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, no listener is attached and no brightness is shown.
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
     * 更新界面
     **/
    private void initDeviceInfo() {
        // The stored brightness goes through MeshLightUtils.getBrightness and is shown as "N%".
        int progress = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        tvProgress.setText(progress + "%");
        scrollLightView.setBrogress(progress);
    }

    @Override
    public void onProgress(int progress, boolean b) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // When b is set, queued panel commands are dropped before this value is sent; b also goes
        // on as needSave.
        if (b) {
            PanelClient.getInstance().clearQueue();
        }
        tvProgress.setText(progress + "%");
        setBrightness(progress, b);
    }

    public abstract void setBrightness(int brightness, boolean needSave);

    @Override
    public void onStartScroll() {
        // The queue is cleared and the light switched into this mode before brightness values
        // follow.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }
    /**
     * Empty hook for subclasses.
     */
    public void setLightState(boolean isCLearStateStatus){

    }
    public abstract void openLightCCT();



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 蓝牙在线的时候获取状态广播
     *
     * @param onlineStatusEvent
     */
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
        int brightness = MeshLightUtils.getBrightness(onlineStatusEvent.getBrightness());
        // Skipped while the user drags, so incoming states do not fight the finger.
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }

    /**
     * 主动请求直连设备返回的广播
     *
     * @param iotLightStateResponse
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo iotLightStateResponse) {
        if (mDestroy) {
            return;
        }
        if (scrollLightView != null && !scrollLightView.isTouch()) {
            // The value shown comes from mDeviceDto, not from the response argument.
            int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
            scrollLightView.setBrogress(brightness);
            tvProgress.setText(brightness + "%");
        }
    }
}
