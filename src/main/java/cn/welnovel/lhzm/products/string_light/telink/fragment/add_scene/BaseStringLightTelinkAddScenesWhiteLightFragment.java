/*
 * Base fragment for building a white-light scene, leaving each device command to a subclass. init
 * takes the current device from the application, lets the subclass prepare through initImpl,
 * restores the slider from any scene being edited, and only then starts listening to the slider. A
 * drag sends openLight when it starts, intermediate brightness values while the user moves it, and
 * a final value with isFinal true on release. Subclasses implement addScenes, which this class
 * never calls.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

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

public abstract class BaseStringLightTelinkAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Set at the start of init; subclasses read it in initImpl and in every command, so it must be
     * non-null before any of them run.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Null when the arguments carry no scene under the edit key; only its white-light brightness
     * is applied here.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stringlight_telink_add_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, setup stops here, so the slider never gets this listener and sends
        // nothing.
        if (mDeviceDto == null) return;

        initImpl();

        // getArguments() must return a bundle, so the fragment has to be created with arguments
        // even for a new scene.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);

        // Registered last so that restoring the edited brightness just above does not trigger
        // device commands.
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // The panel queue is cleared before the open command is sent.
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags send commands; progress set in code reports fromUser as false.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The queue is cleared again so the release value, marked final, is sent after the
        // intermediate drag values are dropped.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }


    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo infos) {
        if (infos != null) {
            seekbarBrig.setProgress(infos.getWhiteLightBri());
        }
    }


    public abstract void initImpl();

    public abstract void addScenes(int addrScene, CommonLightScenesInfo.PackageSceneInfo mPackageSceneinfo);

    public abstract void openLight();

    public abstract void setBrightness(int brightness, boolean isFinal);
}
