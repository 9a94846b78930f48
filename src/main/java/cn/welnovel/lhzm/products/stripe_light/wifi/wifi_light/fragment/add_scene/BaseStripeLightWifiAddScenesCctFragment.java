/*
 * Abstract base for a scene-editing page that sets a light's colour temperature and brightness,
 * leaving the sending of commands to subclasses. init reads the current device from the
 * application and stops if there is none. Otherwise it runs the subclass's initImpl, restores an
 * edited scene from the arguments, sizes the temperature bar from the device's range and registers
 * itself on both seek bars. Each drag clears the shared PanelClient queue and calls openLightCCT
 * first. Moves while dragging are forwarded with isFinish false, and the release is forwarded with
 * true.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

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

public abstract class BaseStripeLightWifiAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    /**
     * Device API client, created when the fragment instance is constructed and left for subclasses
     * to use.
     */
    public DeviceApi           mDeviceApi     = Http.http.createApi(DeviceApi.class);
    /**
     * Current device taken from the application in init. It stays null when the application has no
     * device.
     */
    public DevicelistInfo.DeviceInfo          mDeviceDto;
    /**
     * Scene being edited, read from the arguments. It is null when a new scene is being added.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, init returns before initImpl runs and before any listener is set, so the
        // seek bars never call back into this class.
        if (mDeviceDto == null){
            return;
        }
        initImpl();
        Bundle extras = getArguments();
        // The key "common_light_edit_scene" carries the scene to edit. setEditScenesView ignores a
        // null value, so a new scene keeps the bars' defaults.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) extras.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();
    }

    private void initData() {
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is used only when it holds exactly two values, min then max. Any other result
        // leaves the bar's interval untouched.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setSeekbarTempInitInfo(temperatureRange.get(0), temperatureRange.get(1));
        }
    }

    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    private void setSeekbarTempInitInfo( int min, int max) {
        // The step per percent is (max - min) / 100, computed in float. For example, 2700 and 6500
        // give 38.0 per step, and 3000 and 3050 give 0.5, which integer division would have turned
        // into 0.
        seekbarTemp.setInterval(min, (float) (max - min) / 100);
    }

    /**
     * 设置亮度
     *
     * @param progress 亮度
     * @param isFinish 是否手指松开
     */
    public abstract void setBrightness(int progress, boolean isFinish);

    /**
     * 设置色温
     *
     * @param kelvin         色温
     * @param isTouchStopped 是否手指松开
     */
    public abstract void setTemperature(int kelvin, boolean isTouchStopped);

    /**
     * 灯开启cct
     *
     * */
    public abstract void openLightCCT();

    public abstract void initImpl();

    public abstract void addScenes(int dynamicId, CommonLightScenesInfo.PackageSceneInfo sceneInfo);

    @Override
    protected int getViewId() {
        return R.layout.fragment_scenes_cct;
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Empties commands still queued in the shared PanelClient, so commands from this drag are
        // not sent behind older ones. The light is then switched to CCT before any value goes out.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isTouchStopped) {
        // Only moves that the seek bar flags with isTouchStopped are forwarded, and they are
        // marked as not final. The release itself arrives through onBrigStop.
        if (isTouchStopped) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Sends the value at release with isFinish true so the subclass can treat it as the final
        // one.
        setBrightness(seekBar.getProgress(), true);
    }

    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempChanged(SeekBar seekBar, boolean isTouchStopped) {
        // Same filter as brightness: only flagged moves are sent, and they are marked as not
        // final.
        if (isTouchStopped) {
            setTemperature(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        if (scenesInfo != null) {
            // Restores both bars from the scene: colour temperature from getCct and brightness
            // from getCctBri.
            seekbarTemp.setProgress(scenesInfo.getCct());
            seekbarBrig.setProgress(scenesInfo.getCctBri());
        }
    }
}
