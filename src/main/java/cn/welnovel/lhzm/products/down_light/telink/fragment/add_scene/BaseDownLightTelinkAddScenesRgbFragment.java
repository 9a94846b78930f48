/*
 * Base screen for picking a scene's colour and brightness on a down-light. init reads the device,
 * lets the subclass set up, loads the scene being edited from the arguments and then attaches the
 * colour picker and brightness bar listeners. The start of a drag clears the panel command queue
 * and switches the light to RGB. Colour moves are throttled and the end of a drag forces a final
 * send, while the commands themselves are left to the subclass through openLightRGB, setRGB and
 * setBrightness.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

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

public abstract class BaseDownLightTelinkAddScenesRgbFragment extends BaseFragment implements
        LinearColorPicker.OnColorPickerChangeListener,
        LightBrightnessSeekBarView.ProgressChangedListener {

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Scene being edited, taken from the arguments; when none was passed it is null and colour
     * changes are not recorded on a scene.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;

    /**
     * 取色板画笔亮度调节
     */
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_telinkn_add_scenes_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // Under WifiLightAddScenesActivity the throttle interval grows from 300 to 600 ms.
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            //wifi灯加长发送间隔
            mDelayTime = mDelayTime + 300;
        }
        Bundle bundle = getArguments();
        // getArguments must not be null here, and the stored value must be a PackageSceneInfo for
        // the cast.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);

        // Listeners are attached after the initial brightness is set, so that setting cannot reach
        // onBrigChanged.
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }


    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        if (mEditScenesInfo != null) {
            //rgb颜色随时更新
            mEditScenesInfo.setRgb(color);
        }
        // Every move updates the edited scene, but the command goes through the throttle.
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        // 清空队列里面数据
        PanelClient.getInstance().clearQueue();
        // Queued commands are dropped before the new drag starts sending.
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        // Forced, so the final colour is sent even inside the throttle window.
        setSendRGB(picker.getColor(), true);
    }


    @Override
    public void onBrigStart(SeekBar brightnessSeekBar) {
        // 取色板拖动亮度
        // 清空队列里面数据
        PanelClient.getInstance().clearQueue();
        openLightRGB();

    }

    @Override
    public void onBrigChanged(SeekBar brightnessSeekBar, boolean progress) {
        // Only changes flagged true are sent, and without throttling; onBrigStop sends the final
        // value with isFinish true.
        if (progress) {
            int brightness = brightnessSeekBar.getProgress();
            setBrightness(brightness, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar brightnessSeekBar) {
        int brightness = brightnessSeekBar.getProgress();
        setBrightness(brightness, true);
    }


    public abstract void openLightRGB();

    public abstract void addScenes(int type, CommonLightScenesInfo.PackageSceneInfo sceneInfo);

    public abstract void setBrightness(int brightness, boolean isFinish);

    public abstract void setRGB(int color);

    public abstract void initImpl();

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        if (sceneInfo != null) {
            //编辑情况同步修改亮度
            int rgbBri = sceneInfo.getRgbBri();
            seekbarBrig.setProgress(rgbBri);
        }
    }

    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between throttled colour sends.
     */
    private long mDelayTime = 300;//延迟时间

    /**
     * Colours are sent at most once per mDelayTime unless isForcedSend is true. With 300 ms, calls at 0, 100 and 350 ms send
     * only at 0 and 350 ms. The first call always sends, and the light is first switched into RGB
     * mode if it is off or not in RGB.
     */
    public void setSendRGB(int color, boolean isForcedSend) {
        long now = System.currentTimeMillis();
        //时间间隔
        if (isForcedSend || now - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = now;
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(color);
        }
    }
}
