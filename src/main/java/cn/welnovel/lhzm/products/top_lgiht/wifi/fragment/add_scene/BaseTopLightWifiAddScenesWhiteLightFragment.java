/*
 * Base fragment for a white-light scene editor. It shows one brightness seek bar, loads the
 * current device and any scene being edited, and forwards seek bar gestures to abstract hooks that
 * a subclass implements. init reads the device from the application first and stops if there is
 * none, so in that case initImpl, the edit view and the listener are never set up. Touch start
 * clears the panel queue and calls openLight. User moves call setBrightness with isStop false, and
 * the release calls it with isStop true.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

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

public abstract class BaseTopLightWifiAddScenesWhiteLightFragment extends BaseFragment implements LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_toplight_wifi_add_scenes_white_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (null == mDeviceDto) return;
        initImpl();
        // The key must match the one the caller put in the arguments bundle. A missing entry gives
        // null, which setEditScenesView treats as a new scene, leaving the bar as it is.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo item) {
        if (null != item) {
            seekbarBrig.setProgress(item.getWhiteLightBri());
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLight();
    }

    public void onBrigChanged(SeekBar seekBar, boolean isUser) {
        if (isUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    public void onBrigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);
    }

    public abstract void setBrightness(int progress, boolean isStop);

    public abstract void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public abstract void openLight();

}
