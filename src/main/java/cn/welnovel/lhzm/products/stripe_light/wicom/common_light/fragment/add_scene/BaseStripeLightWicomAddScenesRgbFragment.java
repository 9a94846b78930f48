/*
 * Base screen for an RGB scene: a linear colour picker and a brightness bar. init reads the
 * current device, runs the subclass hook, picks the send delay from the hosting activity, restores
 * the brightness of a scene being edited and then attaches both listeners. Colour moves are sent
 * through a time throttle, while brightness moves go to the subclass on every change.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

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

public abstract class BaseStripeLightWicomAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    private long mLastSetTime;
    /**
     * Gap in milliseconds between throttled colour sends; init raises it to 600 under
     * WifiLightAddScenesActivity.
     */
    private long mDelayTime = 300;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            mDelayTime = 600;
        }
        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        // Only the brightness is restored from the edited scene; the picker keeps its own starting
        // colour.
        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_wicom_add_scenes_rgb;
    }

    @Override
    public void onColorChanged(LinearColorPicker linearColorPicker, int color) {
        // When editing, the scene's stored colour follows every pick, even picks the throttle does
        // not send.
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker linearColorPicker) {
        // Starting a drag clears the panel client queue and opens the light in RGB before any
        // colour is sent.
        PanelClient.getInstance().clearQueue();
        openLightRGB();

    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker linearColorPicker) {
        // isTracking is true here, so the final colour is sent even within the delay of the last
        // send.
        setSendRGB(linearColorPicker.getColor(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo != null) {
            seekbarBrig.setProgress(editScenesInfo.getRgbBri());
        }
    }

    /**
     * Unlike the dynamic fragment, a tracking send here still updates mLastSetTime and checks the
     * light state. With the 600 ms delay, a throttled send at 2000 ms blocks throttled calls until
     * 2600 ms.
     */
    public void setSendRGB(int color, boolean isTracking) {
        long currTime = System.currentTimeMillis();
        if (isTracking || currTime - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = currTime;
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(color);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean b) {
        // Reads the bound bar rather than the seekBar argument; no throttle applies to brightness.
        setBrightness(seekbarBrig.getProgress(), false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekbarBrig.getProgress(), true);
    }


    public abstract void openLightRGB();

    public abstract void setRGB(int colorInt);

    public abstract void setBrightness(int brightness, boolean isStopTracking);

    public abstract void addScenes(int scenesID, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

}
