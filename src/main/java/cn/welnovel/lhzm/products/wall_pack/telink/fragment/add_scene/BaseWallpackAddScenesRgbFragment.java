/*
 * Base screen for editing the color and brightness of an RGB scene, where a color picker and a
 * brightness bar drive a light live while the user drags them. Subclasses supply the actual device
 * commands through the abstract methods. init reads the current device, lets the subclass prepare,
 * and fills the view from an optional scene being edited before it attaches any listeners, so that
 * first setProgress reaches no setBrightness call. Color updates are throttled through
 * mLastSetTime and mDelayTime, so a drag sends at most one color per gap, while releasing the
 * picker always sends.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightAddScenesActivity;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

public abstract class BaseWallpackAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Time in milliseconds of the last color actually sent, shared by every setSendRGB call to
     * throttle them.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between sent colors: 300 by default, raised to 600 when the host
     * is WifiLightAddScenesActivity.
     */
    private long mDelayTime = 300;
    /**
     * Scene being edited, or null when a new one is added; picker changes are written into it.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_add_scenes_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info nothing is initialised and no listeners are attached, so the
        // controls send nothing.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        Activity activity = getActivity();
        if (activity instanceof WifiLightAddScenesActivity) {
            mDelayTime = 600;
        }
        // Expects an arguments bundle; the scene under key common_light_edit_scene is optional.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        // Pending panel commands are dropped before the light is switched to RGB at the start of a
        // drag.
        PanelClient.getInstance().clearQueue();
        openLightRGB();//打开RGB
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        int color = picker.getColor();
        // finish is true, so the release color is sent even within the gap of the last update.
        setSendRGB(color, true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        //开始时，打开RGB
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }


    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        if (scenesInfo != null) {
            seekbarBrig.setProgress(scenesInfo.getRgbBri());
        }
    }


    public void setSendRGB(int color, boolean finish) {
        long currentTime = System.currentTimeMillis();
        // With the 300 ms gap, after a send at t=1000 a change at t=1200 is skipped and one at
        // t=1300 is sent; finish bypasses the check entirely.
        if (finish || currentTime - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = currentTime;
            boolean rgbState = mDeviceDto.isRGBState();
            // Turns RGB on before sending the color if the device is not in RGB state or its
            // brightness is 0.
            if (!rgbState || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(color);
        }
    }

    public abstract void initImpl();

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageInfo);

    public abstract void setBrightness(int progress, boolean finish);

    public abstract void openLightRGB();

    public abstract void setRGB(int color);
}
