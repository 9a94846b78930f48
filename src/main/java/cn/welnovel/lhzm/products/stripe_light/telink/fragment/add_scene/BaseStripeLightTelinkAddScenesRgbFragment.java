/*
 * A base fragment for picking an RGB scene colour and brightness for the current device. init
 * takes the device from the application, lets the subclass set up, shows the brightness of a scene
 * being edited, then attaches itself as listener to the colour picker and the brightness bar.
 * Starting a drag on either control clears the PanelClient queue and switches the light to RGB.
 * Colour changes during a drag are throttled by setSendRGB, and the end of the drag always sends.
 * Subclasses supply the device commands through the abstract methods.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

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

public abstract class BaseStripeLightTelinkAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    /**
     * The time in milliseconds of the last colour that setSendRGB let through. It starts at 0, so
     * the first change always sends.
     */
    private long mLastSetTime;

    /**
     * The minimum gap in milliseconds between throttled colour sends. It is 300 by default and 600
     * inside WifiLightAddScenesActivity.
     */
    private long mDelayTime = 300;


    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, init stops before initImpl and before any listener is attached, so none
        // of the callbacks below ever reach the device methods.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();

        if (getActivity() instanceof WifiLightAddScenesActivity) {
            // 300 plus 300 gives a 600 ms gap between colour sends on this host activity.
            mDelayTime = mDelayTime + 300;
        }

        // Arguments must be set. If the key is absent, this is null, which means a new scene
        // rather than an edit.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_telink_add_scenes_rgb;
    }

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        // Keeps the edited scene's colour in step with the picker, because the subclass's
        // addScenes reads the colour from mEditScenesInfo when editing.
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        // Drops commands still queued from earlier moves before the new drag sends anything.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        // panelClear true skips the throttle, so the colour where the drag stops is always sent.
        setSendRGB(picker.getColor(), true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only moves made by the user send brightness, not progress set from code.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * Shows the stored RGB brightness of a scene being edited. A new scene (null) leaves the bar
     * as it is.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo != null) {
            seekbarBrig.setProgress(packageSceneInfo.getRgbBri());
        }
    }

    public void setSendRGB(int color, boolean panelClear) {
        long time = System.currentTimeMillis();
        // For example, with a 300 ms gap and a last send at 1000: a change at 1200 is dropped, and
        // one at 1300 is sent and becomes the new mLastSetTime. A true panelClear always sends.
        if (panelClear || time - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = time;
            // Switches RGB on first if the device is not in RGB state or its brightness is 0, so
            // the colour is visible.
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(color);
        }
    }

    public abstract void initImpl();

    public abstract void setBrightness(int progress, boolean panelClear);

    public abstract void openLightRGB();

    public abstract void setRGB(int color);

}
