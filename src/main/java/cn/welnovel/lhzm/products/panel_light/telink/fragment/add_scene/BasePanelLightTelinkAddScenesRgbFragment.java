/*
 * Abstract base fragment for the RGB scene page, with a linear colour picker and a brightness
 * slider. init loads the device, runs initImpl, widens the send throttle to 600 ms when hosted by
 * WifiLightAddScenesActivity, restores brightness from an edited scene, and then attaches
 * listeners. Picker drags record the colour on the edited scene and send through the throttle in
 * setSendRGB. Touch start clears the PanelClient queue and switches the lamp to RGB, and release
 * sends the picker's colour unthrottled. The brightness slider follows the same start and release
 * pattern through the abstract setBrightness.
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
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightAddScenesActivity;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

public abstract class BasePanelLightTelinkAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {

    public DevicelistInfo.DeviceInfo mDeviceDto;

    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;


    @Override
    protected int getViewId() {
        return R.layout.fragment_panellight_telink_add_scenes_rgb;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, nothing is initialised and no listeners are attached.
        if (mDeviceDto == null) {
            return;
        }

        initImpl();

        // The 300 ms field initialiser has already run at construction, so this override holds for
        // the fragment's lifetime.
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            mDelayTime = 600;
        }
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);

        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {

        // The colour is written into the scene object only when editing. A new scene keeps no
        // colour here.
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }

        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        // The final send uses the picker's current colour and bypasses the throttle.
        setSendRGB(picker.getColor(), true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags send while moving.
        if (fromUser) {
            int value = seekBar.getProgress();
            setBrightness(value, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        int value = seekBar.getProgress();
        setBrightness(value, true);
    }

    public abstract void setRGB(int color);

    public abstract void setBrightness(int progress, boolean isSendDelay);

    public abstract void openLightRGB();

    public abstract void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * Only the brightness slider is restored from the saved rgbBri. A null scene leaves the slider
     * at its layout default.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo != null) {
            seekbarBrig.setProgress(packageSceneInfo.getRgbBri());
        }
    }


    private long mLastSetTime;
    private long mDelayTime = 300;

    public void setSendRGB(int color, boolean isSendDelay) {

        long time = System.currentTimeMillis();

        // Every drag send passes this throttle; the release send (isSendDelay true) always goes out.
        // With a 600 ms window, calls at 0, 400 and 650 ms send at 0 and 650.
        if (isSendDelay || time - mLastSetTime >= mDelayTime) {

            LogUtil.e("-sendColor-");
            // The release send also resets the window, so a drag update right after release waits
            // a full window.
            mLastSetTime = time;

            // The lamp is switched to RGB first unless the device info already reports RGB state
            // with non-zero brightness.
            if (!(mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0)) {
                openLightRGB();
            }
            setRGB(color);
        }
    }

}
