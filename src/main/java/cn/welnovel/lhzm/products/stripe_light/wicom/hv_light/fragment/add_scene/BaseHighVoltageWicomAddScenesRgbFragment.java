/*
 * Builds or edits an RGB light scene with a linear color picker and a brightness bar, sending
 * picked colors and brightness through abstract hooks that a subclass implements. init takes the
 * current device and lets the subclass set up. It then picks the send throttle from the host
 * activity, restores the edited scene's brightness, and only afterwards attaches the listeners.
 * Color picks also write the color into the edited scene, so that scene object holds the last
 * picked color.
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
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightAddScenesActivity;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

public abstract class BaseHighVoltageWicomAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    public abstract void setRGB(int rgb);

    public abstract void openLightRGB();

    public abstract void setBrightness(int progress, boolean isStop);

    @Override
    protected int getViewId() {
        return R.layout.fragment_highvoltage_wicom_add_scenes_rgb;
    }

    public abstract void initImpl();

    @Override
    protected void init(Bundle savedInitBundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing is restored and no listener is attached.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // When the host is WifiLightAddScenesActivity, intermediate colors go out at most once per
        // 600 ms instead of 300; this runs after the field initializer and overrides it.
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            mDelayTime = 600L;
        }
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");

        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);

    }

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        if (mEditScenesInfo != null) {
            // Only an edited scene is updated; for a new scene mEditScenesInfo is null.
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        // Starting a drag on the picker or on the brightness bar clears pending commands and
        // switches the light to RGB mode.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        // On release the picker's current color is sent without the throttle.
        setSendRGB(picker.getColor(), true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Brightness goes out on every user change with no throttle, while progress set from code
        // sends nothing.
        if (fromUser) {
            int brightness = seekBar.getProgress();
            setBrightness(brightness, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        int brightness = seekBar.getProgress();
        setBrightness(brightness, true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo != null) {
            // Only brightness is restored here; the picker keeps its own color.
            seekbarBrig.setProgress(packageSceneInfo.getRgbBri());
        }
    }

    private long mLastSetTime;
    private long mDelayTime = 300L;

    /**
     * Example with the 600 ms gap: after a send, a change 500 ms later is dropped and one 650 ms
     * later is sent. Before that send the light is switched to RGB mode first if the device is not
     * in RGB state or its brightness is zero.
     */
    public void setSendRGB(int color, boolean isStop) {
        // the final color on release is always sent, bypassing the throttle
        if (isStop) {
            setRGB(color);
            return;
        }
        long now = System.currentTimeMillis();
        if (now - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = now;
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(color);
        }
    }

    public abstract void addScenes(int sceneType, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

}
