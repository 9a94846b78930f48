/*
 * Base fragment for building a single-colour RGB scene from a linear colour picker and a
 * brightness bar. init takes the current device, lets the subclass prepare itself, doubles the
 * send interval when the host is WifiLightAddScenesActivity, restores an edited scene's brightness
 * and then registers both listeners. Touch start clears the PanelClient queue and opens RGB mode.
 * Picker moves are throttled through setSendRGB, while release sends the picker's colour at once.
 * Brightness follows the same start, user-only change and final-stop pattern.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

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

public abstract class BaseStringLightTelinkAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener
        ,LightBrightnessSeekBarView.ProgressChangedListener{

    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    //编辑时默认显示的数据
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Time of the last intermediate colour send; it starts at 0, so the first picker move always
     * sends.
     */
    private long mLastSetTime;
    @Override
    protected int getViewId() {
        return R.layout.fragment_stringlight_telink_add_scenes_rgb;
    }

    /**
     * Minimum milliseconds between intermediate colour sends; init raises it to 600 when hosted by
     * WifiLightAddScenesActivity.
     */
    private long mDelayTime = 300;
    @Override
    protected void init(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, initImpl, the edit values and both listeners are skipped.
        if(mDeviceDto == null)return;
        initImpl();
        if(getActivity() instanceof WifiLightAddScenesActivity){
            mDelayTime+=300;
        }
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();
    public abstract void addScenes(int type, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);
    @Override
    public void onColorChanged(LinearColorPicker viewColorPicker, int color) {
        // The edited scene takes every picker move, even the ones the throttle drops, so it always
        // holds the latest colour.
        if(mEditScenesInfo!=null){
            mEditScenesInfo.setRgb(color);
        }

        setSendRGB(color,false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker viewColorPicker)
    {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker viewColorPicker)
    {
        // The final colour is read back from the picker and sent without throttling.
        setSendRGB(viewColorPicker.getColor(),true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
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
        setBrightness(seekBar.getProgress(),true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo){
        if(packageSceneInfo!=null){
            // Only brightness is restored here; the picker's colour is not set from the scene.
            seekbarBrig.setProgress(packageSceneInfo.getRgbBri());
        }
    }

    //打开RGB灯
    public abstract void openLightRGB();


    public abstract void setRGB(int rgb);

    public abstract void setBrightness(int brig,boolean isFinished);

    /**
     * Final colours go out at once and leave the timer alone. An intermediate colour needs
     * mDelayTime since the last one: at 600 ms, a last send at 1000 drops a move at 1500 and sends
     * one at 1600. RGB mode is reopened first when the device is not in RGB state or has
     * brightness 0.
     */
    public void setSendRGB(int args2,boolean isFinish){
        if(isFinish){
            setRGB(args2);
        }else{
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastSetTime >= mDelayTime){
                LogUtil.e("-sendColor-");
                mLastSetTime = currentTime;
                if (!mDeviceDto.isRGBState()|| mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(args2);

            }
        }

    }
}
