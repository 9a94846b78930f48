/*
 * Base screen for composing a white-light scene: it shows one brightness slider, restores it from
 * a scene being edited, and forwards slider events to subclass hooks that preview or store the
 * value. init reads the current device, lets the subclass adjust its views, restores the edited
 * scene from the fragment arguments, and only then registers the slider listener. Because of that
 * order, restoring the saved brightness fires no callbacks.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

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

public abstract class BaseStripeLightWifiAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device nothing is set up, not even the slider listener, so the hooks
        // never run against a null device.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    /**
     * 调整个性化
     */
    public abstract void initImpl();

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Pending PanelClient commands are cleared when a drag starts, before the subclass
        // switches the light on.
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user moves are forwarded during a drag, with isSendCmd false; the release below
        // passes true.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }

    public abstract void setBrightness(int progress, boolean isSendCmd);

    public abstract void openLight();

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        // A null scene leaves the slider at its layout default.
        if (editScenesInfo != null) {
            seekbarBrig.setProgress(editScenesInfo.getWhiteLightBri());
        }
    }

    public abstract void addScenes(int num, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);
}
