/*
 * Base for the scene editor's color-temperature and brightness sliders. init reads the current
 * device, runs the subclass's initImpl, pre-fills both sliders from an edited scene, scales the
 * temperature slider to the device's range, and then registers itself as listener. When a touch
 * starts, the panel queue is cleared and openLightCCT is called. Progress is then passed to the
 * abstract setTemperature and setBrightness, with isStopTouch true only on release. Subclasses
 * supply the device commands and addScenes.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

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

public abstract class BaseStripeLightWicomAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;//编辑场景页需用到的数据
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_wicom_add_scenes_cct;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, initialization stops here and the slider listeners are never
        // registered.
        if (mDeviceDto == null) {
            return;
        }

        initImpl();

        Bundle arguments = getArguments();
        // getArguments() must not be null here; a missing scene under this key means a new scene,
        // and setEditScenesView then leaves the sliders unchanged.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) arguments.getSerializable("common_light_edit_scene");
        // Pre-filling runs before initListener, so these setProgress calls happen while this
        // fragment is not yet the sliders' listener.
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();
    }

    abstract public void initImpl();


    private void initData() {
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);

        // Only an exact two-value range (minimum, maximum) is applied; otherwise the slider keeps
        // its default interval.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setSeekbarTempInitInfo(temperatureRange.get(0), temperatureRange.get(1));
        }
    }

    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    private void setSeekbarTempInitInfo(int minTem, int maxTem) {
        int perTem = maxTem - minTem;
        // Float division keeps fractional steps: 2700 to 6500 gives 38.0 per step, and 2700 to
        // 2750 gives 0.5 rather than the 0 that int division would give.
        float v = perTem / 100.0f;
        seekbarTemp.setInterval(minTem, v);
    }

    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();

    }

    abstract public void openLightCCT();


    @Override
    public void onTempChanged(SeekBar seekBar, boolean fromUser) {
        // Temperature is sent only for user drags, while onBrigChanged forwards every change,
        // including programmatic setProgress calls made once the listener is registered.
        if (fromUser) {
            setTemperature(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        // Sends the final position with isStopTouch true, whether or not intermediate values were
        // sent.
        setTemperature(seekBar.getProgress(), true);
    }

    abstract public void setTemperature(int progress, boolean isStopTouch);

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo != null) {
            seekbarTemp.setProgress(editScenesInfo.getCct());
            seekbarBrig.setProgress(editScenesInfo.getCctBri());
        }
    }


    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        setBrightness(seekBar.getProgress(), false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    abstract public void setBrightness(int progress, boolean isStopTouch);

    abstract public void addScenes(int requesetCode, CommonLightScenesInfo.PackageSceneInfo checkSceneInfo);
}
