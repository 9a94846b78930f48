/*
 * Base screen for a white-light scene with a single brightness bar. init reads the current device,
 * runs the subclass hook, restores the brightness of a scene being edited and attaches the bar
 * listener; the bar's callbacks open the light on start and forward every change, then a final
 * value, to the subclass.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.activity.BaseFragment;

public abstract class BaseStripeLightWicomAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    /**
     * When the application has no device, init returns before the listener is attached, so the bar
     * sends nothing.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        initImpl();
        Bundle bundle = getArguments();
        mEditScenesInfo= (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_wicom_add_scenes_white_light;
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo != null) {
            seekbarBrig.setProgress(editScenesInfo.getWhiteLightBri());
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // The panel client queue is cleared both at the start and at the end of a drag, so the
        // final value goes out behind no leftover sends.
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean b) {
        // Sent on every change with no throttle.
        setBrightness(seekbarBrig.getProgress(), false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekbarBrig.getProgress(), true);
    }

    public abstract void openLight();

    public abstract void setBrightness(int progress, boolean isStopTracking);
    public abstract void addScenes(int scenesID, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);


}
