/*
 * Base screen for adding or editing a white-light scene on a Wi-Fi bulb. init takes the current
 * device from the application, lets the subclass prepare through initImpl, restores the brightness
 * of any scene passed in the arguments and only then starts listening to the seek bar. Seek bar
 * callbacks drive the live preview through the abstract openLight and setBrightness. Subclasses
 * save the result in addScenes.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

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

public abstract class BaseBulbLightWifiAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {


    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_bulblight_wifi_add_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing else is set up: initImpl never runs, mEditScenesInfo
        // stays null and no listener is attached, so seek bar moves do nothing.
        if (mDeviceDto ==null){
            return;
        }
        initImpl();
        // getArguments() must not be null here; a missing key yields null, and the seek bar then
        // keeps its default position.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        // The listener is attached only after the stored brightness is set, so restoring it is not
        // forwarded as a user change.
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            // Calls made while dragging pass isStop false; the subclasses shown only send a
            // command when isStop is true.
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The panel queue is cleared before the final value is sent, just as on drag start.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }


    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo == null)
            return;
        int brightness = editScenesInfo.getWhiteLightBri();
        seekbarBrig.setProgress(brightness);
    }

    public abstract void initImpl();

    public abstract void openLight();

    public abstract void setBrightness(int progress, boolean isStop);

    public abstract void addScenes(int id, CommonLightScenesInfo.PackageSceneInfo sceneInfo);


}
