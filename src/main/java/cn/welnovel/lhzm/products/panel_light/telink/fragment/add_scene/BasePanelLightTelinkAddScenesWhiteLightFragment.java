/*
 * Base fragment for the white-light scene page: it drives one brightness seek bar and leaves the
 * device commands to subclasses. init() reads the current device from the application, runs the
 * subclass setup, restores brightness from a scene passed in the arguments, and only then listens
 * to the seek bar. During a drag, the start turns the light on, each user move sends brightness
 * with isSave false, and the release sends the final value with isSave true.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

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

public abstract class BasePanelLightTelinkAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_panellight_telink_add_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing else is set up, so the seek bar never gets this fragment as its
        // listener.
        if (mDeviceDto == null) {
            return;
        }
        // Subclass setup runs before any scene is applied, so the mesh address is ready before any
        // command can be sent.
        initImpl();
        Bundle bundle = getArguments();
        // A null value here means a new scene is being added; when editing, it is also kept in
        // mEditScenesInfo for subclasses.
        CommonLightScenesInfo.PackageSceneInfo info = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo = info);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Progress changes made in code, such as restoring a saved scene, send no command.
        if (fromUser)
            setBrightness(seekBar.getProgress(), false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Both drag start and drag stop clear the panel queue before sending, so each drag begins
        // and ends with a fresh command.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        // For a new scene the seek bar keeps its layout default.
        if (info != null) {
            seekbarBrig.setProgress(info.getWhiteLightBri());
        }
    }

    public abstract void initImpl();

    public abstract void addScenes(int sceneID, CommonLightScenesInfo.PackageSceneInfo sceneInfo);

    public abstract void setBrightness(int brightness, boolean isSave);

    public abstract void openLight();
}
