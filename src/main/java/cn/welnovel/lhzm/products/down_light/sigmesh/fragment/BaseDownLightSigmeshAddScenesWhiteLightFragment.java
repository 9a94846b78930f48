/*
 * Builds a white-light scene from a single brightness seek bar and forwards its values to abstract
 * hooks that subclasses implement. init loads the current device, stops if there is none, and runs
 * the subclass setup. It then preloads the white-light brightness of a scene being edited and only
 * then registers the listener. Touch start clears the panel queue and opens the light. Dragging
 * passes user changes with finish false, and release sends the final value with finish true. This
 * class does no rate limiting itself, so setBrightness receives every user-driven change.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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

public abstract class BaseDownLightSigmeshAddScenesWhiteLightFragment extends BaseFragment implements
        LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Scene being edited, or null when adding; only its white-light brightness is read here.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // getArguments() is used without a check, so the fragment must be created with an
        // arguments bundle.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    public abstract void setBrightness(int bri, boolean finish);

    public abstract void openLight();

    public abstract void addScenes(int bri, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);


    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_add_scene_white_light;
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
        // Clears the queue again on release, so drag values still waiting are dropped before the
        // final brightness is sent.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo != null) {
            seekbarBrig.setProgress(editScenesInfo.getWhiteLightBri());
        }
    }

}
