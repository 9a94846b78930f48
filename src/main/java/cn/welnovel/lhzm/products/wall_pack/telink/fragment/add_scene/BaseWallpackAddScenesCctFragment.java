/*
 * Base for the CCT page of the add or edit scene screen. init loads the current device from the
 * application, lets the subclass set itself up, then fills both seekbars from a scene passed in
 * the arguments. After that it scales the temperature bar to the device's range and registers this
 * fragment as the listener of both bars. Each gesture on a bar is forwarded to the abstract
 * openLightCCT, setBrightness and setTemperature, which subclasses implement.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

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

public abstract class BaseWallpackAddScenesCctFragment extends BaseFragment
        implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {
    
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Built once per fragment instance from the shared Http client's API factory.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * 色温seekBar
     */
    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    /**
     * 亮度
     */
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    
    //编辑的情景场景信息
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    
    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_add_scenes_cct;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, init stops here: the subclass setup, data and listeners are all
        // skipped.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // getArguments() must be set, or this throws NullPointerException. A missing key gives
        // null, and setEditScenesView then leaves the bars unchanged.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments()
                .getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
    
        initData();
        initListener();
    }
    
    public abstract void initImpl();
    
    private void initData() {
        List<Integer> tempRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range must hold exactly a minimum and a maximum. Otherwise the temperature bar keeps
        // its own settings.
        if (tempRange == null || tempRange.size() != 2) {
            return;
        }
        setSeekbarTempInitInfo(tempRange.get(0), tempRange.get(1));
    }
    
    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }
    
    /**
     * 设置SeekbarTemp初始化信息
     *
     * @param minValue
     * @param maxValue
     */
    private void setSeekbarTempInitInfo(int minValue, int maxValue) {
        // The range is split into 100 steps. For example, min 2000 and max 7000 give (7000 - 2000)
        // / 100 = 50.0 per step.
        float intervalValue = (maxValue - minValue) * 1.0f / 100;
        seekbarTemp.setInterval(minValue, intervalValue);
    }
    
    /**
     * 这里是第一次点击
     *
     * @param seekBar
     */
    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Clears pending panel commands before switching the light to CCT, so queued commands are
        // not sent after the drag begins.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }
    
    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isTouch) {
        // Only user drags send brightness. Progress set in code, as in setEditScenesView, sends
        // nothing.
        if (isTouch) {
            setBrightness(seekBar.getProgress(), false);
        }
    }
    
    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Sends the last value with isFinal true, so subclasses can tell the final value apart
        // from the values sent while dragging.
        setBrightness(seekBar.getProgress(),true);
    }
    
    public abstract void openLightCCT();
    
    public abstract void setBrightness(int progress, boolean isFinal);
    
    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }
    
    @Override
    public void onTempChanged(SeekBar seekBar, boolean isTouch) {
        if (isTouch) {
            setTemperature(seekBar.getProgress(), false);
        }
    }
    
    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), true);
    }
    
    public abstract void setTemperature(int progress, boolean isFinal);
    
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // A null scene, as when a new scene is being added, leaves both bars at their layout
        // defaults.
        if (packageSceneInfo != null) {
            seekbarTemp.setProgress(packageSceneInfo.getCct());
            seekbarBrig.setProgress(packageSceneInfo.getCctBri());
        }
    }
    
    public abstract void addScenes(int type, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);
}
