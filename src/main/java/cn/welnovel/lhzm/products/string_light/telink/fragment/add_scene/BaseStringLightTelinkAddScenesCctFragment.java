/*
 * Base fragment for building a colour-temperature scene: it takes the current device from the
 * application, lets the subclass prepare itself, shows the values of a scene being edited, sets
 * the temperature bar's range from the device and then listens to both seek bars. Touching a bar
 * clears the PanelClient queue and asks the subclass to switch the light to CCT mode. Dragging
 * passes each user-made value on with isFinal false, and releasing passes the last value with
 * isFinal true. Sending and storing are left to the subclass's abstract methods.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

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

public abstract class BaseStringLightTelinkAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener
        ,LightBrightnessSeekBarView.ProgressChangedListener{

    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;


    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    //编辑时默认显示的数据
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @Override
    protected int getViewId() {
        return R.layout.fragment_stringlight_telink_add_scenes_cct;
    }

    @Override
    protected void init(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the method stops here, so initImpl, the edit values and both listeners
        // are all skipped.
        if(mDeviceDto == null)return;
        initImpl();
        // Scene handed in by the caller under this key; when it is absent the value is null and
        // setEditScenesView leaves the bars untouched.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();
    }
    /**
     * 根据设备的色温范围初始化色温seekbar
     */
    private void initData(){
        List<Integer> temperatures  = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is applied only when exactly two values come back, read as minimum then
        // maximum; otherwise the bar keeps its own interval.
        if (temperatures!=null && temperatures.size() ==2) {
            setSeekbarTempInitInfo(temperatures.get(0),temperatures.get(1));
        }
    }
    private void initListener(){
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }



    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only changes flagged as coming from the user are sent, and always as non-final values.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }
    @Override
    public void onTempChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            setTemperature(seekBar.getProgress(),false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Release sends the bar's position unconditionally and marks it final, even when no drag
        // change was forwarded.
        setBrightness(seekBar.getProgress(),true);
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(),true);
    }

    /**
     * 初始化seekbar数据
     * @param minValue
     * @param maxValue
     */
    private void setSeekbarTempInitInfo(int minValue, int maxValue){
        // The step is one hundredth of the range: 2700 to 6500 gives 38.0. The float cast keeps
        // the fraction, so 2700 to 2750 gives 0.5 rather than 0.
        seekbarTemp.setInterval(minValue,((float)(maxValue-minValue)) /100.0F);
    }

    /**
     * 编写编辑时的数据
     * @param packageSceneInfo
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo){
        if(packageSceneInfo!=null){
            // Stored scene values are used directly as bar positions.
            seekbarTemp.setProgress(packageSceneInfo.getCct());
            seekbarBrig.setProgress(packageSceneInfo.getCctBri());
        }
    }
    /**
     * Runs from init before the edit scene is read and before the listeners are attached.
     */
    public abstract void initImpl();
    /** 存储scenesInfo*/
    public abstract void addScenes(int type, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);
    /**开cctmode*/
    public abstract void openLightCCT();
    /**
     * 设置色温
     * @param cct 色温值
     * @param isFinal 是否是最终选择的色温值
     */
    public abstract void setTemperature(int cct, boolean isFinal);
    /**
     * 设置亮度
     * @param brig 亮度值
     * @param isFinal 是否是最终选择的亮度值
     */
    public abstract void setBrightness(int brig, boolean isFinal);
}
