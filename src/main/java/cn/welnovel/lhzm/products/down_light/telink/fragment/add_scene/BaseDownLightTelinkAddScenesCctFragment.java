/*
 * Drives the color-temperature scene editor for a down light, with a temperature slider and a
 * brightness slider. On init it reads the current device from the application and runs the
 * subclass's initImpl. It then restores both sliders from an optional scene passed in the
 * arguments, scales the temperature slider to the device's range and registers itself as both
 * sliders' listener. Each slider start clears the panel queue and asks the subclass to switch the
 * light to CCT. User drags send intermediate values, and release sends the final value with isStop
 * true.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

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

public abstract class BaseDownLightTelinkAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected void init(Bundle statedInstance) {
        // Without a current device, init returns before any views are filled or listeners
        // attached, so the sliders stay inert.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null)
            return;
        initImpl();
        // Requires an arguments bundle, because a null getArguments() throws here. A missing scene
        // entry gives null, which means a new scene.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        // Listeners are attached only later, in initListener, so restoring progress here is not
        // forwarded to setBrightness or setTemperature.
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();

    }

    public abstract void initImpl();

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_telink_add_scenes_cct;
    }

    private void initData() {
        // The range is used only when it has exactly two entries (min, max). Otherwise the slider
        // keeps its own interval.
        List<Integer> mTemperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        if (mTemperatureRange != null && mTemperatureRange.size() == 2) {
            setSeekbarTempInitInfo(mTemperatureRange.get(0), mTemperatureRange.get(1));
        }

    }

    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    private void setSeekbarTempInitInfo(int min, int max) {
        // Splits the span into 100 slider steps; for example, min 2700 and max 6500 give 3800 /
        // 100 = 38.0 per step.
        float tempSeekBarInterval = (max - min) / 100.0f;
        seekbarTemp.setInterval(min, tempSeekBarInterval);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Drops commands still queued on the panel before the light is switched to CCT, so older
        // values are not sent after the new drag begins.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags are sent, so programmatic setProgress calls do not produce device
        // commands.
        if (fromUser)
            setBrightness(seekBar.getProgress(), false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Release always sends the final value, even if the last drag already sent the same
        // progress.
        setBrightness(seekBar.getProgress(), true);
    }

    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempChanged(SeekBar seekBar, boolean fromUser) {

        if (fromUser)
            setTemperature(seekBar.getProgress(), false);
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), true);
    }


    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo != null) {
            seekbarTemp.setProgress(editScenesInfo.getCct());
            seekbarBrig.setProgress(editScenesInfo.getCctBri());
        }
    }

    /**
     * value is the raw slider progress; isStop is false while dragging and true on release.
     */
    public abstract void setBrightness(int value, boolean isStop);

    public abstract void setTemperature(int value, boolean isStop);

    public abstract void openLightCCT();

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo editScenesInfo);
}
