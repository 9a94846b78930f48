/*
 * Drives the power-state settings screen for a common mesh light. It reads the stored power state
 * through CommonLightClient and writes new ones. Each write from setPowerInfo shows a loading
 * indicator and schedules a read one second later. The reply arrives as a PowerStateEvent on the
 * main thread, which dismisses the loading, caches the event in powerStateInfo and selects the
 * mode and the CCT or RGB controls. The other overrides read that cache, and while it is still
 * null the check methods send a query instead. Reads go to queryMeshAddress and writes to
 * settingMeshAddress, both parsed in initImpl.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.text.Spanned;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;
import cn.welnovel.lhzm.event.PowerStateEvent;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonLightPowerStateActivity extends BasePowerStateActivity {
    /**
     * Last power state received from the device; null until the first PowerStateEvent arrives,
     * then replaced by every later non-null one.
     */
    public PowerStateEvent powerStateInfo;

    @Override
    public void initImpl() {

        // Writes go to the device's own address; reads use queryDeviceInfo's address when it
        // exists, so the two can differ. An empty string leaves the inherited value in place.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            settingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        }
        if (queryDeviceInfo != null && !StringUtil.isEmpty(queryDeviceInfo.getMeshAddress())) {
            queryMeshAddress = Integer.parseInt(queryDeviceInfo.getMeshAddress());
        }
    }

    @Override
    protected void getPowerState() {
        CommonLightClient.getInstance().getPowerState(queryMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setBrightness(int brightness) {

    }

    @Override
    protected void setTemperature(int temperature) {

    }

    @Override
    protected void showDefaultDataUI() {
        if (powerStateInfo != null) {
            // Only types 0 and 2 get the summary text. Temperature is rebuilt from the cct step,
            // e.g. cct 10 with incrementValue 50 and startValue 2700 reads 3200k.
            if (powerStateInfo.getType() == 0 || powerStateInfo.getType() == 2) {
                String brightness = powerStateInfo.getLum() + "%";
                String temperature = powerStateInfo.getCct() * incrementValue + startValue + "k";
                Spanned spanned = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.downlight053), brightness, temperature));
                tvAppointData.setText(spanned);
            }
        }
    }

    @Override
    protected void settingDefaultData() {
        if (powerStateInfo != null) {
            int type = powerStateInfo.getType();
            // Types 1 and 3 open the edit dialog filled with the cached values; the CCT flag is
            // true only for type 1.
            if (type != 0 && type != 2) {
                MeshLightSceneDto sceneDto = new MeshLightSceneDto(powerStateInfo.getLum(), powerStateInfo.getRgblum(), powerStateInfo.getCct(),
                        powerStateInfo.getRed(), powerStateInfo.getGreen(), powerStateInfo.getBlue());
                sceneDto.setCCT(type == 1);
                showDialog(sceneDto);
            }
        }
    }

    @Override
    protected void checkDefaultState() {
        if (powerStateInfo != null) {
            int type = powerStateInfo.getType();
            // Moves the cached state to its mode-2 counterpart (0 becomes 1, 2 becomes 3) and
            // keeps any other type, resending every cached colour and brightness value.
            setPowerInfo(type == 0 ? 1 : type == 2 ? 3 : type, powerStateInfo.getRgblum(), powerStateInfo.getRed(), powerStateInfo.getGreen(), powerStateInfo.getBlue(), powerStateInfo.getCct(), powerStateInfo.getLum());
        } else {
           getPowerState();
        }
    }

    @Override
    protected void checkLastState() {
        if (powerStateInfo != null) {
            int type = powerStateInfo.getType();
            // Reverse of checkDefaultState: 1 becomes 0, 3 becomes 2, and other types are resent
            // unchanged.
            setPowerInfo(type == 1 ? 0 : type == 3 ? 2 : type, powerStateInfo.getRgblum(), powerStateInfo.getRed(), powerStateInfo.getGreen(), powerStateInfo.getBlue(), powerStateInfo.getCct(), powerStateInfo.getLum());
        } else {
            getPowerState();
        }

    }

    @Override
    protected void saveDialogData(int pageCode) {
        // Page 0 saves as type 3 (RGB) and any other page as type 1 (CCT), the two mode-2 types
        // that handleData decodes.
        int type = pageCode == 0 ? 3 : 1;
        if (mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mDeviceStyle == ColorfulPageStyle.DYNAMIC_WHITE
                || mDeviceStyle == ColorfulPageStyle.RGB_WHITE || mDeviceStyle == ColorfulPageStyle.WHITE) {
            mCctbrightness = mWhiteLightbrightness;
        }

        // Brightness is floored at 30, so a slider value of 12 is sent as 30; RGB brightness is
        // always sent as 100.
        if (mCctbrightness < 30) {
            mCctbrightness = 30;
        }
        setPowerInfo(type, 100, mLightRed, mLightGreen, mLightBlue, mCctTemperature, mCctbrightness);
        LogUtil.e("-pageCode-" + pageCode + "-" + type + "-" + (int) mLightRed + "-" + (int) mLightGreen + "-" + (int) mLightBlue + "-" + mCctTemperature + "-" + mCctbrightness);
    }

    public void setPowerInfo(int type, int rgblum, int red, int green, int blue, int cct, int lum) {
        showLoading(6000);
        // setPowerState takes cct and lum before the colours, so the arguments are reordered here.
        // An all-zero colour is sent with blue 255: (0,0,0) goes out as (0,0,255).
        setPowerState(type, cct, lum, rgblum, red, green, (red == 0 && green == 0 && blue == 0) ? 255 : blue);
        // Reads the state back one second after the write; that reply dismisses the loading shown
        // above and refreshes the cache and UI.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               getPowerState();
            }
        }, 1000);


    }

    protected void setPowerState(int type, int cct, int lum, int rgblum, int red, int green, int blue) {
        CommonLightClient.getInstance().setPowerState(settingMeshAddress, type, cct, lum, rgblum, red, green, blue, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void powerStateEvent(PowerStateEvent powerStateEvent) {
        // Loading is dismissed even for a null event, but only non-null events replace the cache.
        dismissLoading();
        if (powerStateEvent != null) {
            handleData(powerStateEvent);
        }
    }

    private void handleData(PowerStateEvent powerStateInfo) {
        this.powerStateInfo = powerStateInfo;
        int type = powerStateInfo.getType();
        // Types 0 and 1 drive the CCT controls, 2 and 3 the RGB controls; 0 and 2 select mode 1, 1
        // and 3 select mode 2. Any other type is still cached but leaves the UI unchanged.
        switch (type) {
            case 0:
                setModeSelected(1);
                setCCTUI(powerStateInfo.getLum(), powerStateInfo.getCct());
                break;
            case 1:
                setModeSelected(2);
                setCCTUI(powerStateInfo.getLum(), powerStateInfo.getCct());
                break;
            case 2:
                setModeSelected(1);
                setRGBUI(powerStateInfo.getRgblum(), powerStateInfo.getRed(), powerStateInfo.getGreen(), powerStateInfo.getBlue(), false);
                break;
            case 3:
                setModeSelected(2);
                setRGBUI(powerStateInfo.getRgblum(), powerStateInfo.getRed(), powerStateInfo.getGreen(), powerStateInfo.getBlue(), false);
                break;
        }
    }
}
