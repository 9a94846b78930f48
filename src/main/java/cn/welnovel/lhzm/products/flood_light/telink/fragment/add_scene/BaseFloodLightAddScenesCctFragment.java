/*
 * Abstract screen for setting up a colour-temperature scene. init loads the current device from
 * the application, lets the subclass prepare its data, restores the slider positions of a scene
 * being edited, scales the temperature slider from the device's range, and then listens to both
 * sliders. Each slider touch clears the panel client's queue and switches the light to CCT through
 * the subclass. User moves send values marked as intermediate, and release sends a final value.
 * Sending, saving the scene and data setup are left to subclasses through the abstract methods.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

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

public abstract class BaseFloodLightAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {

    /**
     * Device being configured, read from MyApplication in init; when it is null, init stops before
     * any setup.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;


    /**
     * Scene passed under the key common_light_edit_scene; null means a new scene.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_floodlight_add_scenes_cct;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // getArguments must be non-null here; a missing key only gives null and leaves the sliders
        // as they are.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        initData();
        // Listeners are attached last, so seeding the sliders from an edited scene cannot call
        // back into this fragment.
        initListener();
    }

    private void initData() {
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is used only when it has exactly two entries, read as lower and upper bound;
        // otherwise the slider keeps its own settings.
        if (temperatureRange!=null && temperatureRange.size()==2) {
            setSeekbarTempInitInfo(temperatureRange.get(0), temperatureRange.get(1));
        }
    }

    private void initListener(){
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);

    }

    /***
     * 设置色温的默认
     */
    private void setSeekbarTempInitInfo(int value0, int value1) {
        // Example: a range of 2700 to 6500 gives widthR 3800 and setInterval(2700, 38.0f), one
        // hundredth of the span; the float division keeps fractions, so a span of 3850 gives 38.5.
        int widthR = value1 - value0;
        seekbarTemp.setInterval(value0, widthR / 100.0f);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Pending panel commands are cleared when each drag begins, and then the light is switched
        // to CCT.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags send; setProgress calls from code do not reach the device, and isStop
        // false marks an intermediate value.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Release always sends the final position with isStop true.
        setBrightness(seekBar.getProgress(), true);
    }

    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser){
            setTemperature(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), true);
    }

    /**
     * 设置色温
     */
    public abstract void setTemperature(int progress, boolean isStop);

    public abstract void openLightCCT();

    /**
     * 设置亮度
     */
    public abstract void setBrightness(int progress, boolean isStop);

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenes){
        // Null means add mode and leaves both sliders untouched.
        if (editScenes != null){
            seekbarTemp.setProgress(editScenes.getCct());
            seekbarBrig.setProgress(editScenes.getCctBri());
        }
    }

    /**添加模式*/
    public abstract void addScenes(int bleAddr, CommonLightScenesInfo.PackageSceneInfo scenesInfo);

    /**初始化数据模块*/
    public abstract void initImpl();

}
