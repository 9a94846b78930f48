/*
 * Base fragment for the white-light step of adding a scene, where the user sets a single
 * brightness. During init it loads the current device, lets the subclass prepare, and pre-fills
 * the slider from any scene passed in for editing. Slider drags are turned into abstract openLight
 * and setBrightness calls, which subclasses send to the device. Subclasses also write the chosen
 * brightness into a scene through addScenes.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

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

public abstract class BaseBulbLightTelinkAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device the method returns before initImpl and before the listener is
        // attached, so slider moves send nothing.
        if (mDeviceDto == null)
            return;
        // Runs before the edit scene is read, so the subclass's address setup is in place before
        // any command can be triggered.
        initImpl();
        // The scene may be absent, in which case it stays null and setEditScenesView leaves the
        // slider as it is.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    public abstract void addScenes(int sceneId,CommonLightScenesInfo.PackageSceneInfo info);

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Clearing pending panel commands before opening the light keeps older queued commands
        // from being sent after this one.
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isChanged) {
        // Only changes flagged by isChanged are sent, so setting the progress from code does not
        // drive the light.
        if (isChanged) {
            setBrightness(seekBar.getProgress(),false);
        }
    }

    public abstract void openLight();

    public abstract void setBrightness(int mProgress,boolean isEnd);

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The queue is cleared again so the final value, sent with isEnd true, is not delayed
        // behind intermediate ones.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(),true);
    }


    @Override
    protected int getViewId() {
        return R.layout.fragment_bulblight_telink_add_scenes_white_light;
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo edit) {
        if (edit != null) {
            seekbarBrig.setProgress(edit.getWhiteLightBri());
        }
    }

}
