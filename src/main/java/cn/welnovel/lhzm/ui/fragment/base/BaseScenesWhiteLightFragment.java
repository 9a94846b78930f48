/*
 * Abstract base for a white-light scene editing screen: on init it reads the current device, lets
 * the subclass prepare, shows the edited scene's brightness on the seek bar and then listens to
 * it. Drags become brightness commands: starting a drag clears the panel client's queue and opens
 * the light, each user move sends a non-final value, and releasing clears the queue again and
 * sends the final one. Subclasses supply light control and scene saving.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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

public abstract class BaseScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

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
        // With no current device nothing is set up, not even the seek bar listener, so drags on
        // this screen send nothing.
        if(mDeviceDto == null) {
            return;
        }
        initImpl();
        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if(fromUser) {
            // Changes not made by the user are ignored, and the false flag marks the value as
            // intermediate, unlike the final value sent on release.
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        if(info != null) {
            seekbarBrig.setProgress(info.getWhiteLightBri());
        }
    }

    public abstract void openLight();

    public abstract void setBrightness(int value, boolean b);

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info);
}
