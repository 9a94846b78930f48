/*
 * Builds the white-light scene editor, which has a single brightness bar whose value is sent to
 * the light while the user drags. init takes the current device from the application and stops if
 * there is none, leaving the bar without a listener. Otherwise it runs the subclass's initImpl,
 * restores the brightness of a scene passed in for editing, and then listens to the bar. Dragging
 * sends setBrightness with isSend false. Release clears the panel queue and sends the final value
 * with isSend true. Subclasses supply openLight, setBrightness and addScenes.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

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

public abstract class BaseDownLightWicomAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_add_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        initImpl();
        // Requires arguments; a null scene here means a new scene, so the bar keeps its layout
        // default.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo != null) {
            seekbarBrig.setProgress(packageSceneInfo.getWhiteLightBri());
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Ignores non-user changes, such as the restore in setEditScenesView, so no command is
        // sent for them.
        if (fromUser) {
            int value = seekBar.getProgress();
            setBrightness(value, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The queue is cleared on release too, so the final value is not held behind pending drag
        // updates.
        PanelClient.getInstance().clearQueue();
        int value = seekBar.getProgress();
        setBrightness(value, true);
    }

    public abstract void openLight();

    public abstract void setBrightness(int value, boolean isSend);

    public abstract void addScenes(int scenesId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfoBean);

    public abstract void initImpl();
}
