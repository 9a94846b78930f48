/*
 * Base screen for the colour-temperature part of a scene. init loads the current device from the
 * application and lets the subclass prepare through initImpl. It then fills both seek bars from a
 * scene passed in the arguments, sizes the temperature bar from the device's range and registers
 * this fragment as the listener. Subclasses supply the light commands. This class turns bar drags
 * into them: when a drag begins it clears the PanelClient queue and calls openLightCCT, then sends
 * each user change with isStop false and the final value with isStop true.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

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

public abstract class BaseTopLightTelinkAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected void init(Bundle savedInstanceState) {

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, init stops before any listener is registered.
        if(mDeviceDto == null)
            return;
        initImpl();
        Bundle bundle = getArguments();
        // The edited scene is optional; setEditScenesView leaves the bars untouched when it is
        // null.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();
    }

    public abstract void setBrightness(int progress, boolean isStop);

    public abstract void setTemperature(int progress, boolean isStop);

    public abstract void openLightCCT();

    public abstract void initImpl();

    public abstract void addScenes(int style, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    private void initData(){
        List<Integer> temList = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is applied only when it holds exactly two entries, minimum then maximum;
        // otherwise the temperature bar keeps its own interval.
        if(temList != null && temList.size() == 2){
            setSeekbarTempInitInfo(temList.get(0),temList.get(1));
        }
    }

    private void initListener(){
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    /**
     * 设置温度调节的进度条各开始结束的数值
     * @param cctMin
     * @param cctMax
     */
    private void setSeekbarTempInitInfo(int cctMin, int cctMax){
        // Float division splits the span into 100 steps: a range of 2700 to 6500 gives (6500 -
        // 2700) / 100 = 38 per step, starting at 2700.
        float stepLen = (cctMax - cctMin) / 100f;
        seekbarTemp.setInterval(cctMin, stepLen);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Changes not made by the user send nothing; the stop callback always sends.
        if(fromUser)
            setBrightness(seekBar.getProgress(), false);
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
        if(fromUser)
            setTemperature(seekBar.getProgress(), false);
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo){
        if(packageSceneInfo != null){
            seekbarTemp.setProgress(packageSceneInfo.getCct());
            seekbarBrig.setProgress(packageSceneInfo.getCctBri());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_toplight_telink_add_scenes_cct;
    }


}
