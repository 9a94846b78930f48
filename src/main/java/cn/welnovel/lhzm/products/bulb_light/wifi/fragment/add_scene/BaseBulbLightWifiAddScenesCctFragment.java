/*
 * Base screen for setting a scene's colour temperature and brightness on a Wi-Fi bulb; subclasses
 * supply the device commands and scene saving through the abstract methods. init loads the current
 * device and runs subclass setup. It then fills both sliders from a scene being edited and sets
 * the temperature scale from the device's range. Only after that does it attach itself as listener
 * to the two sliders. Each drag clears the panel queue, switches the lamp to CCT mode, streams
 * intermediate values and ends with a final value sent with isClear true.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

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

public abstract class BaseBulbLightWifiAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {

    public DeviceApi mDeviceApi;
    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    /**
     * Builds the DeviceApi proxy when the fragment object is created, before any view exists, so
     * subclasses can use it from initImpl onward.
     */
    public BaseBulbLightWifiAddScenesCctFragment() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is wired: no subclass setup, no slider values and no
        // listeners.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // Arguments must be supplied; a null value under this key means a new scene, and
        // setEditScenesView then leaves the sliders untouched.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_bulblight_wifi_add_scenes_cct;
    }

    public abstract void initImpl();

    private void initData() {
        // init temp
        List<Integer> temList = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is used only when it holds exactly a minimum and a maximum; otherwise the
        // temperature slider keeps its default scale.
        if (temList != null && temList.size() == 2) {
            int minTem = temList.get(0);
            int maxTem = temList.get(1);
            setSeekbarTempInitInfo(minTem, maxTem);
        }
    }

    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    private void setSeekbarTempInitInfo(int minTem, int maxTem) {
        // Splits the range into 100 steps: from 2700 to 6500 each step is 38.0.
        float interval = (maxTem - minTem) / 100.0f;
        seekbarTemp.setInterval(minTem, interval);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags are forwarded, so programmatic setProgress calls send nothing; the final
        // value comes from the stop callback with isClear true.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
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
    public void onTempChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            setTemperature(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), true);
    }


    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo item) {
        if (item != null) {
            seekbarTemp.setProgress(item.getCct());
            seekbarBrig.setProgress(item.getCctBri());
        }
    }

    public abstract void openLightCCT();

    public abstract void setBrightness(int brig, boolean isClear);

    public abstract void setTemperature(int brig, boolean isClear);

    public abstract void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

}
