/*
 * Abstract base for the colour-temperature page of the scene editor. It takes the current device
 * from the application, restores a scene being edited onto the temperature and brightness bars,
 * and scales the temperature bar from the device's range. It then hands bar gestures to abstract
 * hooks. A gesture start clears the panel client's queue and calls openLightCCT. A user drag sends
 * its value with state false, and a release sends it again with state true.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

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

public abstract class BaseBulbLightTelinkAddScenesCctFragment extends BaseFragment implements LightTemperatureSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {


    @BindView(R.id.seekbarTemp)
    public LightTemperatureSeekBarView seekbarTemp;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;



    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return R.layout.fragment_bulblight_telink_add_scenes_cct;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, init stops here: initImpl never runs, no listener is attached
        // and the bars are left untouched.
        if (mDeviceDto == null) return;

        initImpl();
        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        // The saved scene is restored before initListener, so the progress set here cannot reach
        // setTemperature or setBrightness.
        setEditScenesView(mEditScenesInfo);
        initData();
        initListener();
    }

    private void initData() {
        List<Integer> temRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // Only a two-element list is used, read as start and end; otherwise setInterval is never
        // called.
        if(temRange!=null&&temRange.size()==2)
        setSeekbarTempInitInfo(temRange.get(0),temRange.get(1));
    }

    public abstract void initImpl();

    private void initListener() {
        seekbarTemp.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    private void setSeekbarTempInitInfo(int startInt, int endInt) {
        // The step is the span divided by 100: a range of 2700 to 6500 gives 38.0, and the bar
        // gets the start value with that step.
        float interval = (endInt - startInt)/100f;
        seekbarTemp.setInterval(startInt,interval);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags send; progress set in code is ignored here.
        if(fromUser)
        setBrightness(seekBar.getProgress(),false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(),true);
    }

    public abstract void openLightCCT();

    public abstract void setBrightness(int progress ,boolean state);

    @Override
    public void onTempStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightCCT();
    }

    @Override
    public void onTempChanged(SeekBar seekBar, boolean fromUser) {
        if(fromUser)
        setTemperature(seekBar.getProgress(),false);
    }

    @Override
    public void onTempStop(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(),true);
    }

    public abstract void setTemperature(int progress,boolean state);

    public abstract void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo scenesInfo);

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo item) {
        if(item!=null){
            // Temperature comes from getCct and brightness from getCctBri; a null item leaves both
            // bars as they are.
            seekbarTemp.setProgress(item.getCct());
            seekbarBrig.setProgress(item.getCctBri());
        }
    }

}
