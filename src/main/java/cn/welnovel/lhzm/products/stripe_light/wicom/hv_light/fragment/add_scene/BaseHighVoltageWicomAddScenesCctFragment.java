/*
 * Shows a color temperature bar and a brightness bar for building or editing a CCT light scene,
 * and turns their drags into calls on abstract hooks that a subclass implements to drive the
 * device. init takes the current device from the application and lets the subclass set up through
 * initImpl. It then fills the bars from an edited scene in the arguments, sets the temperature
 * interval from the device's range, and attaches the listeners last. Each drag clears the
 * PanelClient queue and opens CCT mode at start, sends intermediate values with isStop false, and
 * sends the release value with isStop true.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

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

public abstract class BaseHighVoltageWicomAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    public abstract void setTemperature(int progress, boolean isStop);

    public abstract void setBrightness(int progress, boolean isStop);

    public abstract void openLightCCT();

    @Override
    protected int getViewId() {
        return R.layout.fragment_highvoltage_wicom_add_scenes_cct;
    }

    public abstract void initImpl();

    @Override
    protected void init(Bundle savedInitBundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the fragment stops here, so the bars stay unfilled and no listener is
        // ever attached.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // A missing argument yields null, which setEditScenesView ignores, so a new scene keeps
        // the bars at their defaults.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        initData();
        // Listeners are attached after the bars are filled, so the progress restored from the
        // edited scene cannot reach this fragment's callbacks.
        initListener();
    }

    private void initData() {
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is used only when it holds exactly two entries, a minimum and a maximum;
        // otherwise the bar keeps its own interval.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setSeekbarTempInitInfo(temperatureRange.get(0), temperatureRange.get(1));
        }
    }

    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);

    }

    private void setSeekbarTempInitInfo(int minTemp, int maxTemp) {
        // The second argument is one hundredth of the span: a range of 2700 to 6500 passes 2700
        // and 38.0.
        seekbarTemp.setInterval(minTemp, (maxTemp - minTemp) / 100f);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Pending commands in the shared PanelClient queue are cleared before the light is
        // switched to CCT mode for this drag.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags are forwarded; progress set from code sends nothing.
        if (fromUser) {
            int brightness = seekBar.getProgress();
            setBrightness(brightness, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        int brightness = seekBar.getProgress();
        setBrightness(brightness, true);
    }

    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            int temperture = seekBar.getProgress();
            setTemperature(temperture, false);
        }
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        int temperture = seekBar.getProgress();
        setTemperature(temperture, true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo != null) {
            seekbarTemp.setProgress(packageSceneInfo.getCct());
            seekbarBrig.setProgress(packageSceneInfo.getCctBri());
        }
    }

    public abstract void addScenes(int sceneType, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);
}
