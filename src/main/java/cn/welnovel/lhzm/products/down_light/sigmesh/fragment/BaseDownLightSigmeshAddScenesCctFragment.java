package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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

/**
 * Base for the SIG-mesh down light's CCT scene page: brightness and colour-temperature sliders. Subclasses put the light
 * into CCT mode and send the values.
 */
public abstract class BaseDownLightSigmeshAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {
    public DeviceApi mDeviceApi;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;

    public abstract void addScenes(int i, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    @Override
    public void onBrigStart(SeekBar seekbar) {
        // Pending panel commands are dropped before a new drag switches the light to CCT mode.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempStart(SeekBar seekbar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    public abstract void setBrightness(int progress, boolean isOk);

    public abstract void setTemperature(int progress, boolean isOk);

    public BaseDownLightSigmeshAddScenesCctFragment() {
        this.mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        if (info != null) {
            this.seekbarTemp.setProgress(info.getCct());
            this.seekbarBrig.setProgress(info.getCctBri());
        }
    }

    public abstract void openLightCCT();

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_add_scenes_cct;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, init stops here. No listeners are attached, so the sliders send
        // nothing.
        if (this.mDeviceDto == null) {
            return;
        }
        initImpl();
        // Requires non-null arguments. A missing edit scene leaves the sliders at their layout
        // defaults.
        this.mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(this.mEditScenesInfo);
        initData();
        initListener();
    }

    private void initData() {
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(this.mDeviceDto);
        // The range is used only as exactly [min, max]. Any other size leaves the temperature
        // slider's interval unset.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setSeekbarTempInitInfo(temperatureRange.get(0).intValue(), temperatureRange.get(1).intValue());
        }
    }

    private void initListener() {
        this.seekbarTemp.setProgressChangedListener(this);
        this.seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    private void setSeekbarTempInitInfo(int minValue, int maxValue) {
        // Step is (max - min) / 100 as a float, e.g. 2700 and 6500 give 38.0.
        this.seekbarTemp.setInterval(minValue, (maxValue - minValue) / 100.0f);
    }

    @Override
    public void onBrigChanged(SeekBar seekbar, boolean isUser) {
        // While dragging, only user moves are sent, with isOk false. The stop callback always
        // sends the final value with isOk true.
        if (isUser) {
            setBrightness(seekbar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekbar) {
        setBrightness(seekbar.getProgress(), true);
    }

    @Override
    public void onTempChanged(SeekBar seekbar, boolean isUser) {
        if (isUser) {
            setTemperature(seekbar.getProgress(), false);
        }
    }

    @Override
    public void onTempStop(SeekBar seekbar) {
        setTemperature(seekbar.getProgress(), true);
    }
}
