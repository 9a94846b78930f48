/*
 * Base screen for creating or editing a white-light scene whose only setting is brightness. init
 * loads the current device, runs the subclass setup, applies any edited scene's brightness and
 * then listens to the seek bar. Seek-bar events reach the device through the abstract openLight
 * and setBrightness, and the subclass's addScenes writes the chosen value into the scene.
 * Subclasses supply the actual device commands.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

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

public abstract class BaseHighVoltageWicomAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_highvoltage_wicom_add_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, setup stops here, so the listener is never attached and no
        // edited values are shown.
        if (mDeviceDto==null)return;
        initImpl();
        // A null result means a new scene rather than an edit, and setEditScenesView then leaves
        // the seek bar unchanged.
        mEditScenesInfo= (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);

        // The listener is attached only after the edited brightness has been applied to the seek
        // bar.
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Pending panel commands are dropped before a drag begins, so stale commands are not sent
        // ahead of the new ones.
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags send brightness, and always with stopTrackingTouch false; the final
        // value is sent on release with true.
        if (fromUser)
            setBrightness(seekBar.getProgress(),false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The queue is cleared again so the final brightness is not delayed behind intermediate
        // drag values.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(),true);
    }

    public abstract void initImpl();
    public abstract void openLight();
    public abstract void setBrightness(int progress,boolean stopTrackingTouch);
    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageScene);

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageScene){
        if (packageScene!=null){
            seekbarBrig.setProgress(packageScene.getWhiteLightBri());
        }
    }
}
