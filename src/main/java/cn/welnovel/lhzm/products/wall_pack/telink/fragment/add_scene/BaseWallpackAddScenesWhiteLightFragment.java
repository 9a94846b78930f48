/*
 * Base screen for a white-light scene with a single brightness bar; subclasses send the device
 * commands through initImpl, setBrightness, openLight and addScenes. init loads the current
 * device, runs the subclass setup and shows the brightness of a scene being edited before it
 * attaches the bar listener, so that first setProgress reaches no setBrightness call. Pressing the
 * bar clears the panel queue and turns the light on, while dragging and releasing send the
 * brightness.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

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

public abstract class BaseWallpackAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_add_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // A missing device leaves the fragment without listeners, so the bar sends nothing.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        //开始时，打开
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            // Only user drags send; programmatic progress changes are ignored.
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Queued panel commands are dropped again before the final brightness is sent on release.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        if (scenesInfo != null) {
            seekbarBrig.setProgress(scenesInfo.getWhiteLightBri());
        }
    }


    public abstract void initImpl();

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageInfo);

    public abstract void setBrightness(int progress, boolean finish);

    public abstract void openLight();
}
