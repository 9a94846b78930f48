/*
 * Base for the white-light scene editor. init takes the current device from the application, lets
 * the subclass set up, loads any scene to edit from the arguments, shows that scene's brightness
 * and then listens to the seek bar. Seek bar events are passed to the subclass hooks openLight and
 * setBrightness, and the subclass saves through addScenes. On start and on stop, the PanelClient
 * queue is cleared before the hook runs.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.activity.BaseFragment;

public abstract class BasePanelLightWifiAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_panellight_wifi_add_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, init stops here. There is no subclass setup, no edit-scene load
        // and no seek bar listener, so drags send nothing.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        Bundle bundle = getArguments();
        // A missing key gives null, which setEditScenesView treats as a new scene and leaves the
        // seek bar as laid out.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        // The listener is set after the stored brightness has been shown, so that setProgress call
        // does not reach the callbacks.
        seekbarBrig.setProgressChangedListener(this);

    }

    //子类做其他控件初始化
    public abstract void initImpl();

    //打开灯
    public abstract void openLight();

    //子类实现设置亮度
    public abstract void setBrightness(int progress,boolean isStop);

    //保存配置
    public abstract void addScenes(int sceneNo, CommonLightScenesInfo.PackageSceneInfo seleceModel);

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo != null) {
            seekbarBrig.setProgress(editScenesInfo.getWhiteLightBri());
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean b) {
        // Only user drags (b true) send intermediate values with isStop false. Progress set from
        // code is ignored here.
        if(b){
            setBrightness(seekBar.getProgress(),false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Queued panel commands are cleared before the final brightness is sent with isStop true.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(),true);
    }
}
