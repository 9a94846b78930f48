/*
 * Base for the white-light page of the scene editor. When a current device exists, init lets the
 * subclass resolve its address, restores brightness from a scene under edit, and then attaches the
 * slider listener. A drag start clears PanelClient's queue and turns the light on. Every user move
 * sends brightness with isStop false, and the release clears the queue again before sending the
 * final value with isStop true.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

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

public abstract class BaseTopLightTelinkAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the listener stays detached, so no slider move can send commands.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // Requires an arguments Bundle; an absent key gives null, which means a new scene.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments()
                .getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_toplight_telink_add_scenes_white_light;
    }

    public abstract void initImpl();

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public abstract void openLight();

    public abstract void setBrightness(int progress,boolean isStop);

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        // Only the white-light brightness is restored; null leaves the slider at its layout
        // default.
        if (null != editScenesInfo) {
            seekbarBrig.setProgress(editScenesInfo.getWhiteLightBri());
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }
}
