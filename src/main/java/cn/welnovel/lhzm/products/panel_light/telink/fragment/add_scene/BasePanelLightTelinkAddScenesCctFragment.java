/*
 * Abstract base fragment for the colour-temperature and brightness page of a scene being added or
 * edited. init reads the current device from the application and stops early if there is none.
 * Otherwise it calls the subclass's initImpl, restores the slider positions from an edited scene
 * passed in the arguments, sets the temperature interval from the device's range, and only then
 * attaches itself as the sliders' listener. On touch start, each slider discards whatever
 * PanelClient still has queued and calls openLightCCT. It then forwards progress to the abstract
 * setTemperature or setBrightness, with isSendDelay false while the user drags and true on
 * release.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

import com.library.activity.BaseFragment;
import com.library.http.Http;

import java.util.List;

public abstract class BasePanelLightTelinkAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_panellight_telink_add_scenes_cct;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, the method returns before initImpl, so the sliders keep no interval
        // and no listener.
        if (mDeviceDto == null) {
            return;
        }

        initImpl();

        // getArguments() must be non-null here. A missing "common_light_edit_scene" entry yields
        // null, which means a new scene, and setEditScenesView then leaves the sliders alone.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        // Restored before initListener runs, so these setProgress calls do not reach
        // setTemperature or setBrightness through this fragment's callbacks.
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();
    }

    public abstract void initImpl();

    private void initData() {
        List<Integer> integerList = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // Only a two-element [start, end] list is used. A null list or one of any other size
        // leaves the widget's own interval in place.
        if (integerList != null && integerList.size() == 2) {
            setSeekbarTempInitInfo(integerList.get(0), integerList.get(1));
        }
    }

    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    private void setSeekbarTempInitInfo(int startTemp, int endTemp) {
        // The progress scale is split into 100 steps of the range. For example, 2700 to 6500 gives
        // (6500 - 2700) / 100 = 38.0 per progress unit, starting at 2700.
        seekbarTemp.setInterval(startTemp, (endTemp - startTemp) * 1.0f / 100);
    }

    @Override
    public void onTempStart(SeekBar seekBar) {
        // Clearing the queue before switching the lamp to CCT mode drops commands left over from
        // an earlier drag.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempChanged(SeekBar seekBar, boolean fromUser) {

        // Only user drags send while moving, so programmatic setProgress calls produce no commands
        // here.
        if (fromUser) {
            int value = seekBar.getProgress();
            setTemperature(value, false);
        }
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        // The final position is always sent on release, whether or not the change came from the
        // user.
        int value = seekBar.getProgress();
        setTemperature(value, true);
    }


    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            int value = seekBar.getProgress();
            setBrightness(value, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        int value = seekBar.getProgress();
        setBrightness(value, true);
    }

    /**
     * Subclass contract: isSendDelay is false for intermediate drag values and true for the final
     * value on release.
     */
    public abstract void setTemperature(int progress, boolean isSendDelay);

    public abstract void setBrightness(int progress, boolean isSendDelay);

    public abstract void openLightCCT();

    public abstract void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * A null scene is a new one, so the sliders keep their layout defaults. Otherwise the saved
     * cct and cctBri values become the slider progress.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo != null) {
            seekbarTemp.setProgress(packageSceneInfo.getCct());
            seekbarBrig.setProgress(packageSceneInfo.getCctBri());
        }
    }

}
