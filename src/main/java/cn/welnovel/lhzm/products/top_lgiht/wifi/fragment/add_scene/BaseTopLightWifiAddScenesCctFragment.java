/*
 * Supplies the shared screen for building or editing a colour-temperature light scene, with a
 * temperature bar and a brightness bar. `init` reads the current device, lets the subclass prepare
 * through `initImpl`, restores an edited scene, sets the temperature range and only then registers
 * this class as both bars' listener. Each drag follows the same order: start clears the
 * `PanelClient` queue and calls `openLightCCT`, moves send values with the flag false, and release
 * sends the final value with the flag true. Subclasses supply the actual device commands and scene
 * saving.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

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

public abstract class BaseTopLightWifiAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_toplightwifi_add_scenes_cct;
    }

    /**
     * With no current device the method returns at once, so no listeners are attached and the bars
     * stay unconnected. Listeners are registered last, so the progress values restored from an
     * edited scene are applied before this class listens to the bars.
     */
    @Override
    protected void init(Bundle saveInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();

        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);

        initData();
        initListener();
    }

    /**
     * The range is applied only when the utility returns exactly two values, read as lower then
     * upper; a null or differently sized list leaves the bar's default setup.
     */
    private void initData() {
        List<Integer> tempRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        if (tempRange != null && tempRange.size() == 2)
            setSeekbarTempInitInfo(tempRange.get(0), tempRange.get(1));
    }

    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    /**
     * Passes the lower bound and one hundredth of the span; for a range of 2700 to 6500 the second
     * argument is (6500 - 2700) / 100 = 38.0.
     */
    private void setSeekbarTempInitInfo(int min, int max) {
        this.seekbarTemp.setInterval(min, (max - min) / 100f);
    }

    /**
     * Starting a drag drops any queued panel commands before switching the light to temperature
     * mode, so stale commands are not sent after the new drag begins.
     */
    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean b) {
        if (b) setBrightness(seekBar.getProgress(), false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempChanged(SeekBar seekBar, boolean b) {
        if (b) setTemperature(seekBar.getProgress(), false);
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), true);
    }

    public abstract void initImpl();

    public abstract void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * A null scene means a new scene, so both bars keep their layout defaults.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        if (scenesInfo != null) {
            this.seekbarTemp.setProgress(scenesInfo.getCct());
            this.seekbarBrig.setProgress(scenesInfo.getCctBri());
        }
    }

    public abstract void openLightCCT();

    public abstract void setTemperature(int brig, boolean valueUpdateServer);

    public abstract void setBrightness(int brig, boolean valueUpdateServer);
}
