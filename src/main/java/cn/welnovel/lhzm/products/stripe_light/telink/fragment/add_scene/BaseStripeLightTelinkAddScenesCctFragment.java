/*
 * Provides the colour-temperature and brightness sliders of the add-scene page and forwards their
 * gestures to abstract hooks that subclasses implement. init loads the current device and runs
 * initImpl. It then restores any scene under edit, sets the temperature scale from the device's
 * range, and registers this fragment with both sliders. A drag start clears the PanelClient queue
 * and switches the light to CCT. Moves send values with complete false, and release sends the
 * final value with complete true.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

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
 *Function Description: Scene cct fragment
 */
public abstract class BaseStripeLightTelinkAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener,
        LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    /**
     * API proxy built for each fragment instance from the shared Http.http factory.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Scene under edit, read from the arguments; null when that entry is absent.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_telink_add_scenes_cct;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up, including the listeners, so slider moves
        // send nothing.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();
    }

    private void initData() {
        List<Integer> list = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // Only a two-element [min, max] list configures the scale; null or any other size leaves
        // the slider's own interval.
        if (list != null && list.size() == 2 ){
            int mixTemperature = list.get(0);
            int maxTemperature = list.get(1);
            setSeekbarTempInitInfo(mixTemperature,maxTemperature);
        }
    }



    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    private void setSeekbarTempInitInfo(int temperatureMin,int temperatureMax) {
        final int i = 100;
        // Passes the minimum and a step width of range/100. The float cast keeps fractions: 2700
        // to 6550 gives 38.5, not 38.
        seekbarTemp.setInterval(temperatureMin, ((temperatureMax - temperatureMin) / (float) i));
    }

    public abstract void initImpl();
    public abstract void openLightCCT();
    public abstract void setTemperature(int progress, boolean complete);
    public abstract void setBrightness(int progress, boolean complete);
    public abstract void addScenes(int deleteID, CommonLightScenesInfo.PackageSceneInfo editSceneInfo);

    @Override
    public void onBrigStart(SeekBar sb) {
        // Drops anything queued in PanelClient, then switches the light into CCT mode before
        // values stream.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar sb, boolean fromUser) {
        // Changes reported with fromUser false send nothing.
        if (fromUser) {
            setBrightness(sb.getProgress(),false);
        }
    }

    @Override
    public void onBrigStop(SeekBar sb) {
        // The final value is sent with complete true whatever produced the stop.
        setBrightness(sb.getProgress(),true);
    }

    @Override
    public void onTempStart(SeekBar sb) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempChanged(SeekBar sb, boolean fromUser) {
        if (fromUser) {
            setTemperature(sb.getProgress(),false);
        }
    }

    @Override
    public void onTempStop(SeekBar sb) {
        setTemperature(sb.getProgress(),true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo) {
        // With no scene under edit, the sliders keep their layout defaults.
        if (mEditScenesInfo != null){
            // getCct and getCctBri are applied as raw progress values.
            seekbarTemp.setProgress(mEditScenesInfo.getCct());
            seekbarBrig.setProgress(mEditScenesInfo.getCctBri());
        }
    }
}
