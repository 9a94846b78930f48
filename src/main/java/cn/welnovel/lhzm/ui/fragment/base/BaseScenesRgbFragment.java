/*
 * Drives a scene editor page with a colour picker and a brightness slider, and passes the picked
 * values to subclass hooks that talk to the light. On init it loads the current device, runs
 * initImpl, reads the scene being edited from the arguments and only then attaches itself as
 * listener to both widgets. Colour sends are throttled by time. A touch start on either widget
 * clears the panel client queue and switches the light to RGB first.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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

public abstract class BaseScenesRgbFragment  extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;


    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto ;
    /**
     * Time of the last colour actually sent. It starts at 0, so the first change always passes the
     * throttle.
     */
    private long  mLastSetTime ;
    public abstract void initImpl();
    public abstract void setRGB(int color);
    public abstract void openLightRGB();
    public abstract void setBrightness(int progress, boolean seekBar);
    public abstract void addScenes(int sceneType, CommonLightScenesInfo.PackageSceneInfo sceneInfo);

    /**
     * Minimum gap between colour sends, in milliseconds; init raises it to 600 when the host is
     * WifiLightAddScenesActivity.
     */
    private  long mDelayTime = 300;
    @Override
    protected int getViewId() {
        return R.layout.fragment_scenes_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        if(getActivity() instanceof WifiLightAddScenesActivity) {
            mDelayTime = mDelayTime + 300;
        }
        // Arguments must be present. The scene itself may be absent, in which case the slider
        // keeps its own start value and picked colours are not stored anywhere.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        if(sceneInfo!=null){//编辑页回显亮度
            seekbarBrig.setProgress(sceneInfo.getRgbBri());
        }
    }

    /**
     * RGB选择多彩样式的色卡颜色
     * @param colorPicker The picker that triggered the event.
     * @param newColor    The new color selected.
     */
    @Override
    public void onColorChanged(LinearColorPicker colorPicker, int newColor) {
        if(mEditScenesInfo!=null) {
            // The colour is written into the edited scene before the throttle check, so the scene
            // holds the latest colour even when the send is dropped.
            mEditScenesInfo.setRgb(newColor);
        }
        setSendRGB(newColor, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker colorPicker) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker colorPicker) {
        setSendRGB(colorPicker.getColor(), true);
    }


    public void setSendRGB(int color, boolean isFillDelay) {
        // With a 300 ms gap, changes at 0, 200 and 350 ms send the first and third; the value on
        // release is sent regardless of timing.
        long currTime = System.currentTimeMillis();
        // Colours arriving within mDelayTime of the last accepted send are dropped, except the
        // final one on release (passed with isFillDelay true).
        if (!isFillDelay && currTime - mLastSetTime < mDelayTime) return;
        LogUtil.e("-sendColor-");
        mLastSetTime = currTime;
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {  //如果灯没打开，需要先打开灯
            openLightRGB();
        }
        setRGB(color);
    }


    /***************************************************亮度修改******************************************************/
    /**
     * 亮度调节
     *
     * @param seekBar 亮度滑条
     */
    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean touchFromUser) {
        // Only progress changes made by the user are sent during a drag.
        if (touchFromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // The final value on release is sent with true, separately from the sends made during the
        // drag.
        setBrightness(seekBar.getProgress(), true);
    }
}
