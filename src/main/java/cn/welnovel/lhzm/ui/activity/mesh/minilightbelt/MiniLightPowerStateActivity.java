/*
 * Reads and sets a mini light belt's power-on state (mode, colour, colour temperature and
 * brightness) over BLE through MiniLightBeltClient. getPowerState sends a read, and its "A7" echo
 * fills powerStateInfo and the UI. setPowerInfo records the requested values in the setting fields
 * and sends them; a successful "A1" echo copies those values into powerStateInfo and redraws the
 * UI. Modes 0 and 1 are shown with the CCT UI and modes 2 and 3 with the RGB UI. Devices with
 * customized code "2" have their modes remapped in both directions.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.graphics.Color;
import android.text.Spanned;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_GET_OPEN_LIGHT_STATU_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_OPEN_LIGHT_STATU_ECHO;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.MiniLightBeltPowerStateInfo;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BasePowerStateActivity;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiniLightPowerStateActivity extends BasePowerStateActivity {

    private static final String TAG = "MiniLightPowerStateActivity";
    /**
     * Last values sent by setPowerInfo; they reach powerStateInfo only when the "A1" echo reports
     * success.
     */
    public int settingMode, settingColor, settingLum, settingCct;

    /**
     * Null until the first "A7" echo; methods that need it fall back to getPowerState while it is
     * null.
     */
    public MiniLightBeltPowerStateInfo powerStateInfo;

    @Override
    protected void getPowerState() {
        showLoading(15 * 1000);
        MiniLightBeltClient.getInstance().getOnLightState();
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected void setTemperature(int temperature) {
    }

    @Override
    protected void setBrightness(int brightness) {
    }

    @Override
    protected void showDefaultDataUI() {
        // The brightness and colour-temperature tip is shown only for modes 0 and 2, e.g. "80%"
        // and "4000k".
        if (powerStateInfo != null && (powerStateInfo.getMode() == 0 || powerStateInfo.getMode() == 2)) {
            String lum = powerStateInfo.getLumValue() + "%";
            String cct = powerStateInfo.getCctValue() + "k";
            Spanned tip = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.downlight053),
                    lum, cct));
            tvAppointData.setText(tip);
        }
    }

    @Override
    protected void settingDefaultData() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            // Modes 0 and 2 open no dialog; other modes prefill it from the stored state, with
            // brightness passed in both brightness slots.
            if (mode == 0 || mode == 2) {
                return;
            }

            int color = powerStateInfo.getRgbValue();
            MeshLightSceneDto dto = new MeshLightSceneDto(powerStateInfo.getLumValue(), powerStateInfo.getLumValue(), powerStateInfo.getCctValue(),
                    Color.red(color), Color.green(color), Color.blue(color));
            showDialog(dto);
        }
    }

    @Override
    protected void checkDefaultState() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            // Maps 0 to 1 and 2 to 3, keeps 1 and 3, and resends the stored colour, CCT and
            // brightness.
            if (mode == 0) {
                mode = 1;
            } else if (mode == 2) {
                mode = 3;
            }

            setPowerInfo(mode, powerStateInfo.getRgbValue(), powerStateInfo.getCctValue(), powerStateInfo.getLumValue());
        } else {
            getPowerState();
        }
    }


    /**
     * 设置开关机状态
     */
    public void setPowerInfo(int mode, int color, int cct, int lum) {
        // Colour 0 is replaced by 0xFF, which Color.red, green and blue read as 0, 0 and 255.
        if (color == 0) {
            color = 0xFF;
        }
        settingMode = mode;
        settingColor = color;
        settingCct = cct;
        settingLum = lum;
        showLoading(6 * 1000);
        // For customized code "2", mode 1 is sent as mode 3 with white 0xFFFFFF and CCT 0.
        // settingMode still keeps 1, so a successful echo records mode 1.
        if ((mDeviceDto.getCustomizedCode().equals("2")) & (mode == 1)) {//定制码为2时，模式1以模式3白光下发
            MiniLightBeltClient.getInstance().setPowerOnState(3, 0xFFFFFF, 0, lum);
        } else {
            MiniLightBeltClient.getInstance().setPowerOnState(mode, color, cct, lum);
        }
    }

    @Override
    protected void checkLastState() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            // The reverse of checkDefaultState: 1 becomes 0 and 3 becomes 2, while 0 and 2 are
            // kept.
            if (mode == 1) {
                mode = 0;
            } else if (mode == 3) {
                mode = 2;
            }
            settingMode = mode;
            settingColor = powerStateInfo.getRgbValue();
            settingCct = powerStateInfo.getCctValue();
            settingLum = powerStateInfo.getLumValue();

            setPowerInfo(mode, powerStateInfo.getRgbValue(), powerStateInfo.getCctValue(), powerStateInfo.getLumValue());
        } else {
            getPowerState();
        }
    }

    @Override
    protected void saveDialogData(int pageCode) {
        // Page 0 saves as mode 3 and any other page as mode 1; white-only styles take brightness
        // from the white slider.
        int mode = pageCode == 0 ? 3 : 1;
        if (mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                || mDeviceStyle == ColorfulPageStyle.DYNAMIC_WHITE
                || mDeviceStyle == ColorfulPageStyle.RGB_WHITE
                || mDeviceStyle == ColorfulPageStyle.WHITE) {
            mCctbrightness = mWhiteLightbrightness;
        }
        // Brightness is floored at 30, e.g. a slider value of 12 is sent as 30.
        if (mCctbrightness < 30) {
            mCctbrightness = 30;
        }
        setPowerInfo(mode, colorRgb, mCctTemperature, mCctbrightness);
        LogUtil.e("saveDialogData ，pageCode：" + pageCode + " ，mode：" + mode + " ,ColorHex:" + ColorUtils.getColorHex(colorRgb)
                + " ,mCctTemperature:" + mCctTemperature + " ,mCctbrightness：" + mCctbrightness);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) {
            return;
        }
        BaseRespMode baseRespMode = event.baseRespMode;
        LogUtil.e("MiniLightPowerStateActivity baseRespMode:" + baseRespMode);
        if (!MiniLightBeltClient.getInstance().isCurrentDevice(baseRespMode.macAddress)) {
            return;
        }
        switch (baseRespMode.cmdResponse) {
            case "A1"://设置开关机状态
                dismissLoading();
                CMD_SET_OPEN_LIGHT_STATU_ECHO setOpenLightStatuEcho = (CMD_SET_OPEN_LIGHT_STATU_ECHO) baseRespMode;
                if (setOpenLightStatuEcho.result) {
                    // powerStateInfo is used without a null check here, so this path relies on an
                    // earlier "A7" having created it.
                    powerStateInfo.setMode(settingMode);
                    powerStateInfo.setLumValue(settingLum);
                    powerStateInfo.setCctValue(settingCct);
                    powerStateInfo.setRgbValue(settingColor);
                    setLightStateUI(settingMode, settingLum, settingCct, settingColor);
                }
                break;
            case "A7"://获取开关机状态
                dismissLoading();
                CMD_GET_OPEN_LIGHT_STATU_ECHO getOpenLightStatuEcho = (CMD_GET_OPEN_LIGHT_STATU_ECHO) baseRespMode;
                String mode = getOpenLightStatuEcho.mDev_open_light_statu_t.mode;
                LogUtil.e("mDeviceDto.getCustomizedCode()-------" + mDeviceDto.getCustomizedCode() + "-------mode:---" + mode);
                // For customized code "2", "02" becomes "0" and "03" becomes "1"; other strings
                // pass through and are parsed as decimal, so "01" gives 1.
                if (mDeviceDto.getCustomizedCode().equals("2")) {//定制码为2时转换模式值
                    if (mode.equals("02")) {
                        mode = "0";
                    } else if (mode.equals("03")) {
                        mode = "1";
                    }
                }
                LogUtil.e("MiniLightPowerStateActivity onLightState:" + getOpenLightStatuEcho.toString());
                if (powerStateInfo == null) {
                    powerStateInfo = new MiniLightBeltPowerStateInfo();
                }

                if (!StringUtil.isEmpty(mode)) {
                    powerStateInfo.setMode(Integer.parseInt(mode));
                }

                // If default_RGB is empty, color stays 0 for the UI and the stored RGB is left
                // unchanged; otherwise it is parsed as a "#" hex colour.
                int color = 0;
                if (!StringUtil.isEmpty(getOpenLightStatuEcho.mDev_open_light_statu_t.default_RGB)) {
                    color = Color.parseColor("#" + getOpenLightStatuEcho.mDev_open_light_statu_t.default_RGB);
                    powerStateInfo.setRgbValue(color);
                }

                int cct = getOpenLightStatuEcho.mDev_open_light_statu_t.default_cw_cct;
                powerStateInfo.setCctValue(cct);

                int lum = getOpenLightStatuEcho.mDev_open_light_statu_t.default_cw_lum;
                powerStateInfo.setLumValue(lum);
                // Without a mode, the values are stored but the UI is not refreshed.
                if (StringUtil.isEmpty(mode)) {
                    return;
                }
                int modeInt = Integer.parseInt(mode);
                setLightStateUI(modeInt, lum, cct, color);
                break;
        }
    }

    private void setLightStateUI(int mode, int lum, int cct, int color) {
        // Modes 0 and 2 select button 1 and modes 1 and 3 select button 2; any other value leaves
        // the UI unchanged.
        switch (mode) {
            case 0:
                setModeSelected(1);
                setCCTUI(lum, cct);
                break;
            case 1:
                setModeSelected(2);
                setCCTUI(lum, cct);
                break;
            case 2:
                setModeSelected(1);
                setRGBUI(lum, Color.red(color), Color.green(color), Color.blue(color), true);
                break;
            case 3:
                setModeSelected(2);
                setRGBUI(lum, Color.red(color), Color.green(color), Color.blue(color), true);
                break;
        }
    }
}
