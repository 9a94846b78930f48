/*
 * Base fragment for the colour-temperature page used when adding or editing a panel light scene.
 * init reads the current device from the application and lets the subclass prepare itself. It then
 * shows any scene passed in the arguments, sets the temperature slider's range from the device and
 * listens to both sliders. Starting a drag clears the panel client's queue and asks the subclass
 * to switch the light to temperature mode. While dragging, user changes go to the abstract setters
 * with mustSend false, and releasing the slider calls them with mustSend true.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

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

public abstract class BasePanelLightWifiAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;//正在编辑的场景
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return R.layout.fragment_panellightwifi_add_scenes_cct;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device the fragment stops here, so no subclass setup, scene values or
        // slider listeners are applied.
        if (mDeviceDto == null){
            return;
        }

        // Subclass setup runs before any slider value is set or any listener is registered.
        initImpl();

        Bundle arguments = getArguments();
        //获取需要编辑的场景信息
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) arguments.getSerializable("common_light_edit_scene");
        // This runs before initListener, so setting the progress here sends nothing to the light.
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();
    }


    private void initData() {
        // The list is used only when it has exactly two entries, read as minimum then maximum;
        // otherwise the slider keeps its own range.
        List<Integer> temps = MeshLightUtils.getTemperatureRange(mDeviceDto);
        if (temps != null && temps.size() == 2) {
            setSeekbarTempInitInfo(temps.get(0), temps.get(1));
        }
    }

    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    /**
     * 设置温暖值选择范围
     *
     * @param minTemperature 暖光最小值
     * @param maxTemperature 白光最大值
     */
    private void setSeekbarTempInitInfo(int minTemperature, int maxTemperature) {
        // The step is one hundredth of the span, so a range of 2700 to 6500 gives (6500 - 2700) /
        // 100 = 38.0 per progress unit.
        seekbarTemp.setInterval(minTemperature, (maxTemperature - minTemperature) / 100.0f);
    }


    public abstract void initImpl();

    public abstract void openLightCCT();

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // The queue is cleared before the subclass switches modes, so the drag starts from an
        // empty panel client queue.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags are forwarded; progress set in code, as in setEditScenesView, is not
        // sent.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Release always forwards with mustSend true, so the subclass can deliver the final value
        // whatever throttling it applies to changes made during the drag.
        setBrightness(seekBar.getProgress(), true);
    }

    public abstract void setBrightness(int brightness, boolean mustSend);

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

    public abstract void setTemperature(int temperature, boolean mustSend);

    public abstract void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo sceneInfo);


    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        if (sceneInfo != null) {
            // Temperature comes from getCct and brightness from getCctBri; a null scene leaves
            // both sliders unchanged.
            seekbarTemp.setProgress(sceneInfo.getCct());
            seekbarBrig.setProgress(sceneInfo.getCctBri());
        }
    }


}
