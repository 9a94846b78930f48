/*
 * A base fragment for a white-light scene that has only a brightness bar. init takes the device
 * from the application, runs the subclass setup, shows the brightness of an edited scene, then
 * listens to the bar. A drag start clears the PanelClient queue and turns the light on. Moves made
 * by the user send brightness as they happen. The drag end clears the queue again and sends the
 * final value with panelClear true. Subclasses provide the device commands.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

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

public abstract class BaseStripeLightTelinkAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, initImpl is skipped and no listener is attached, so the bar never drives
        // the device.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();

        // Needs arguments to be set. A null result means a new scene and leaves the bar untouched.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_telink_add_scenes_white_light;
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        // Turns the light on before brightness commands follow.
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Progress set from code is ignored here. Only user moves send.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Clears pending brightness commands so the final value is not delayed behind them.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo != null) {
            // Restores the white-light brightness stored in the scene being edited.
            seekbarBrig.setProgress(packageSceneInfo.getWhiteLightBri());
        }
    }

    public abstract void initImpl();

    public abstract void setBrightness(int progress, boolean panelClear);

    public abstract void openLight();

}
