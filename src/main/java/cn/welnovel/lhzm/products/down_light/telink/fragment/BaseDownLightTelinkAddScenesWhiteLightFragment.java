/*
 * Abstract base for a screen that edits a scene's white-light brightness. init reads the current
 * device from the application and stops early if there is none. Otherwise it runs the subclass's
 * initImpl, fills the slider from a scene passed in the arguments, and then listens to the slider.
 * Slider events go to the subclass's openLight and setBrightness, and the PanelClient queue is
 * cleared at drag start and drag stop.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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

public abstract class BaseDownLightTelinkAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    /**
     * Filled by the companion binding class; null before binding and after unbind.
     */
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;



    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_telink_add_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no current device, init returns here: initImpl is not run, no scene is loaded and
        // the slider gets no listener.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;

        // Runs before the edited scene is applied, so an edited scene's brightness replaces any
        // slider value set in initImpl.
        initImpl();
        // getArguments() must not be null here; a missing key yields null, and the slider is then
        // left as it is.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        // The listener is registered only after the prefill, so the prefill itself calls no
        // subclass brightness method through this fragment.
        seekbarBrig.setProgressChangedListener(this);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo sceneInfo){
        if(sceneInfo!=null){
            seekbarBrig.setProgress(sceneInfo.getWhiteLightBri());
        }
    }

    /**
     * 初始化 子类必须实现
     */
    public abstract void initImpl();

    /**
     * save is false for values sent while dragging and true for the final value at drag stop.
     */
    public abstract void setBrightness(int value, boolean save);

    public abstract void addScenes(int mode, CommonLightScenesInfo.PackageSceneInfo sceneBaseInfo);

    public abstract void openLight();


    @Override
    public void onBrigStart(SeekBar seekBar) {
        // On touch the queued panel commands are dropped and the light is switched on before any
        // drag value is sent.
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isFromUser) {
        // Only user drags are forwarded; a setProgress call from code reports isFromUser false and
        // sends nothing.
        if (isFromUser)
            setBrightness(seekBar.getProgress(), false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Clearing first drops drag values still waiting in the queue, so the final position is
        // sent with save set to true.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }
}
