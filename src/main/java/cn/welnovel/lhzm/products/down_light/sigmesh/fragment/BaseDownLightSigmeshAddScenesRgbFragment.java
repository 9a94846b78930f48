/*
 * Builds an RGB scene from a linear colour picker and a brightness seek bar, passing user input to
 * abstract device-specific hooks that subclasses implement. init first loads the current device
 * from the application and stops early if there is none. Otherwise it runs the subclass setup,
 * reads an optional scene being edited from the arguments and preloads its brightness. Only then
 * does it register itself as listener on both widgets. Colour sends are rate limited in setSendRGB
 * through the shared mLastSetTime. Touch start on either widget clears the panel queue and opens
 * the light in RGB mode before values go out.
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
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightAddScenesActivity;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

public abstract class BaseDownLightSigmeshAddScenesRgbFragment extends BaseFragment implements
        LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {


    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Time in ms of the last colour send that passed the rate limit in setSendRGB; starts at 0, so
     * the first call passes.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in ms between intermediate colour sends; init raises it to 600 when the host is
     * WifiLightAddScenesActivity.
     */
    private long mDelayTime = 300;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Scene being edited, read from the "common_light_edit_scene" argument; null when adding a new
     * scene.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device no listener is attached, so none of the picker or seek bar callbacks
        // below ever run.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            mDelayTime = 600;
        }
        // getSerializable is called directly on getArguments(), so the fragment must be created
        // with an arguments bundle; a missing key just yields null.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    /**
     * finish is false for intermediate drag values and true for the value on release.
     */
    public abstract void setBrightness(int brightness, boolean finish);

    public abstract void setRGB(int rgb);

    public abstract void addScenes(int rgb, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public abstract void openLightRGB();


    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_add_scenes_rgb;
    }

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        // Keeps the edited scene's colour in step with the picker.
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        // Drops queued panel commands before a new gesture and switches the light to RGB before
        // any colour is sent.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        // Unlike onColorChanged, this does not write the colour into mEditScenesInfo.
        setSendRGB(picker.getColor(), true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags send intermediate brightness; progress set in code, as in
        // setEditScenesView, sends nothing here.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (editScenesInfo != null) {
            // Only brightness is restored from the scene; the picker colour is not set here.
            seekbarBrig.setProgress(editScenesInfo.getRgbBri());
        }
    }

    public void setSendRGB(int color, boolean finish) {
        long l = System.currentTimeMillis();
        // Any call within mDelayTime of the last accepted send is dropped. The check does not
        // apply to the one on touch release, which always goes out.
        if (!finish && l - mLastSetTime < mDelayTime) {
            return;
        }
        LogUtil.e("-sendColor-");
        // Updated only when a send goes out. With 300 ms and events at 0, 100, 200 and 300 ms, the
        // sends at 0 and 300 go out and the two between are dropped.
        mLastSetTime = l;
        // If the device is not in RGB state or its brightness is 0, the light is opened in RGB
        // mode before the colour is sent.
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightRGB();
        }
        setRGB(color);
    }


}
