/*
 * Abstract white-light scene page with one brightness seek bar. init loads the current device,
 * returns early when there is none, and otherwise runs initImpl. It then restores the white-light
 * brightness of a scene being edited and registers the seek bar listener last. A drag clears the
 * PanelClient queue and opens the light. Each user move sends brightness with the flag false.
 * Release clears the queue again and sends the final value with the flag true. There is no time
 * throttle here, unlike the RGB page.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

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

public abstract class BaseFloodLightAddScenesWhiteLightFragment extends BaseFragment  implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_floodlight_add_scenes_white_light;
    }

    public abstract void initImpl();

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info);

    public abstract void openLight();

    public abstract void setBrightness(int progress, boolean b);


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, nothing further is set up and the seek bar stays unwired.
        if (mDeviceDto == null) return;
        initImpl();

        Bundle bundle = getArguments();
        // The key names the scene being edited; null means a new scene.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Pending commands are dropped before the light is switched on for this drag.
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromeUser) {
        if (fromeUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Clearing here discards queued intermediate values, so the release value is not sent
        // after stale ones.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        if (info == null) return;
        // Reads the white-light brightness field, not the RGB or CCT one.
        seekbarBrig.setProgress(info.getWhiteLightBri());
    }

}
