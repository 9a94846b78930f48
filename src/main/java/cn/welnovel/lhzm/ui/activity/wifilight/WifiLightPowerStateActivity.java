/*
 * Edits the power-on state of a Wi-Fi light. A WiFiLightPowerOn record is loaded from the local
 * database and shown through the base activity's mode selector and CCT/RGB controls. Changes are
 * made by building a new record and sending it through WiFiLightManager. checkDefaultState writes
 * types 1 (colour temperature) and 2 (RGB), checkLastState writes 129 and 130 carrying the same
 * two kinds of values, and the UI selects mode 2 or mode 1 accordingly. Each send shows a loading
 * indicator, and the MqttUpdateEvent reply on the main thread replaces the cached record and
 * redraws the screen.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

import android.graphics.Color;
import android.text.Spanned;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightPowerOn;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BasePowerStateActivity;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiLightPowerStateActivity extends BasePowerStateActivity {

    /**
     * Record currently shown, from the database or from an MQTT reply. While it is null, the
     * summary and dialog methods do nothing.
     */
    private WiFiLightPowerOn mWiFiLightPowerOn;

    /**
     * Reads the row for queryDeviceInfo's device code and redraws. A missing device or empty code
     * changes nothing; an absent row sets the cache to null and skips the redraw.
     */
    @Override
    protected void getPowerState() {
        if (queryDeviceInfo == null) {
            return;
        }
        String deviceCode = queryDeviceInfo.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        mWiFiLightPowerOn = DBHelper.getInstance().getWiFiLightPowerOn(deviceCode);
        if (mWiFiLightPowerOn == null) {
            return;
        }
        LogUtil.e("-getPowerState-" + mWiFiLightPowerOn);
        setModeUI();
    }


    @Override
    public void initImpl() {

    }

    @Override
    protected void showDefaultDataUI() {
        if (mWiFiLightPowerOn == null)
            return;
        // Only the 129/130 types get a summary. The temperature is scaled by the base class's
        // incrementValue and startValue: with ct 10, increment 50 and start 2700 it would read
        // 3200k.
        if (mWiFiLightPowerOn.getType() == 129 || mWiFiLightPowerOn.getType() == 130) {
            String bf_vals = mWiFiLightPowerOn.getCtLum() + "%";
            String kv_vals = (mWiFiLightPowerOn.getCt() * incrementValue + startValue) + "k";
            Spanned spanned = com.library.utils.StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.downlight053), bf_vals, kv_vals));
            tvAppointData.setText(spanned);
        }
    }

    //显示点击dialog
    @Override
    protected void settingDefaultData() {
        if (mWiFiLightPowerOn == null)
            return;
        int was = mWiFiLightPowerOn.getType();
        if (was == 129 || was == 130) {
            return;
        }
        MeshLightSceneDto meshLightSceneDto = new MeshLightSceneDto(mWiFiLightPowerOn.getCtLum(), mWiFiLightPowerOn.getRgbLum(), mWiFiLightPowerOn.getCt(), mWiFiLightPowerOn.getRed(), mWiFiLightPowerOn.getGreen(), mWiFiLightPowerOn.getBlue());
        LogUtil.e("-settingDefaultData-" + meshLightSceneDto);
        meshLightSceneDto.setCCT(was == 1);
        showDialog(meshLightSceneDto);
    }

    /**
     * 设置默认状态
     */
    @Override
    protected void checkDefaultState() {
        if (mDeviceDto == null) {
            return;
        }
        WiFiLightPowerOn powerOn = new WiFiLightPowerOn();
        // RGB-capable page styles get an RGB record when nothing is cached; all other styles get a
        // colour-temperature record.
        boolean isRgb = mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB
                || mDeviceStyle == ColorfulPageStyle.RGB_CCT || mDeviceStyle == ColorfulPageStyle.RGB_WHITE || mDeviceStyle == ColorfulPageStyle.RGB;
        if (mWiFiLightPowerOn == null) {
            if (isRgb) {
                powerOn.setType(2);
                setDefaultRgbData(powerOn);
            } else {
                powerOn.setType(1);
                setDefaultCctData(powerOn);
            }
            updatePowerOn(powerOn);
        } else {
            // Maps 129 to 1 and 130 to 2 while keeping the cached values. A zero brightness or
            // temperature becomes 100, and an all-zero colour falls back to the default blue. A
            // record already at 1 or 2 sends nothing.
            int was = mWiFiLightPowerOn.getType();
            if (was == 129) {
                powerOn.setType(1);
                powerOn.setCtLum(mWiFiLightPowerOn.getCtLum() == 0 ? 100 : mWiFiLightPowerOn.getCtLum());
                powerOn.setCt(mWiFiLightPowerOn.getCt() == 0 ? 100 : mWiFiLightPowerOn.getCt());
                updatePowerOn(powerOn);
            } else if (was == 130) {
                powerOn.setType(2);
                powerOn.setRgbLum(mWiFiLightPowerOn.getRgbLum() == 0 ? 100 : mWiFiLightPowerOn.getRgbLum());
                if (mWiFiLightPowerOn.getRed() == 0 && mWiFiLightPowerOn.getGreen() == 0 && mWiFiLightPowerOn.getBlue() == 0) {
                    setDefaultRgbData(powerOn);
                } else {
                    powerOn.setRed(mWiFiLightPowerOn.getRed());
                    powerOn.setGreen(mWiFiLightPowerOn.getGreen());
                    powerOn.setBlue(mWiFiLightPowerOn.getBlue());
                }
                updatePowerOn(powerOn);
            }
        }
    }


    /**
     * Full brightness plus the channels of the blue colour resource, split by Color.red/green/blue
     * into 0–255 values.
     */
    private void setDefaultRgbData(WiFiLightPowerOn powerOn) {
        int meshColor = getResources().getColor(R.color.color_blue);
        powerOn.setRgbLum(100);
        powerOn.setRed(Color.red(meshColor));
        powerOn.setGreen(Color.green(meshColor));
        powerOn.setBlue(Color.blue(meshColor));
    }

    private void setDefaultCctData(WiFiLightPowerOn powerOn) {
        powerOn.setCt(100);
        powerOn.setCtLum(100);
    }


    /**
     * 恢复到上次状态
     */
    @Override
    protected void checkLastState() {
        if (mDeviceDto == null) {
            return;
        }
        WiFiLightPowerOn powerOn = new WiFiLightPowerOn();
        boolean isRgb = mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB
                || mDeviceStyle == ColorfulPageStyle.RGB_CCT || mDeviceStyle == ColorfulPageStyle.RGB_WHITE || mDeviceStyle == ColorfulPageStyle.RGB;
        if (mWiFiLightPowerOn == null) {
            if (isRgb) {
                powerOn.setType(130);
                setDefaultRgbData(powerOn);
            } else {
                powerOn.setType(129);
                setDefaultCctData(powerOn);
            }
            updatePowerOn(powerOn);
        } else {
            // Mirror of checkDefaultState: 1 becomes 129 and 2 becomes 130, with the same
            // zero-to-100 and blue fallbacks. A record already at 129 or 130 sends nothing.
            int was = mWiFiLightPowerOn.getType();
            if (was == 1) {
                powerOn.setType(129);
                powerOn.setCtLum(mWiFiLightPowerOn.getCtLum() == 0 ? 100 : mWiFiLightPowerOn.getCtLum());
                powerOn.setCt(mWiFiLightPowerOn.getCt() == 0 ? 100 : mWiFiLightPowerOn.getCt());
                updatePowerOn(powerOn);
            } else if (was == 2) {
                powerOn.setType(130);
                powerOn.setRgbLum(mWiFiLightPowerOn.getRgbLum() == 0 ? 100 : mWiFiLightPowerOn.getRgbLum());
                if (mWiFiLightPowerOn.getRed() == 0 && mWiFiLightPowerOn.getGreen() == 0 && mWiFiLightPowerOn.getBlue() == 0) {
                    setDefaultRgbData(powerOn);
                } else {
                    powerOn.setRed(mWiFiLightPowerOn.getRed());
                    powerOn.setGreen(mWiFiLightPowerOn.getGreen());
                    powerOn.setBlue(mWiFiLightPowerOn.getBlue());
                }
                updatePowerOn(powerOn);
            }
        }
    }

    @Override
    protected void saveDialogData(int pageCode) {
        // Page 0 saves an RGB record (type 2); any other page saves a colour-temperature record
        // (type 1).
        int was = pageCode == 0 ? 2 : 1;
        // For these styles the brightness comes from the separate white slider instead of the CCT
        // one.
        if (mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                || mDeviceStyle == ColorfulPageStyle.DYNAMIC_WHITE
                || mDeviceStyle == ColorfulPageStyle.RGB_WHITE
                || mDeviceStyle == ColorfulPageStyle.WHITE) {
            mCctbrightness = mWhiteLightbrightness;
        }
        // Brightness is floored at 30, so 12 is saved as 30. RGB brightness is always sent as 100.
        if (mCctbrightness < 30) {
            mCctbrightness = 30;
        }
        setPowerState(was, mCctTemperature, mCctbrightness, 100, mLightRed, mLightGreen, mLightBlue);
        LogUtil.e("-pageCode-" + pageCode + "-" + was + "-" + (int) mLightRed + "-" + (int) mLightGreen + "-" + (int) mLightBlue + "-" + mCctTemperature + "-" + mCctbrightness);
    }


    /**
     * Only the fields of the chosen type are filled. A type other than 1 or 2 sends nothing.
     */
    protected void setPowerState(int was, int temperature, int tLight, int brightness, int r, int g, int b) {
        if (mDeviceDto == null) {
            return;
        }
        WiFiLightPowerOn powerOn = new WiFiLightPowerOn();
        powerOn.setType(was);
        switch (was) {
            case 1:
                powerOn.setCt(temperature);
                powerOn.setCtLum(tLight);
                updatePowerOn(powerOn);
                break;
            case 2:
                powerOn.setRgbLum(brightness);
                powerOn.setRed(r);
                powerOn.setGreen(g);
                powerOn.setBlue(b);
                updatePowerOn(powerOn);
                break;
        }
    }


    private void updatePowerOn(WiFiLightPowerOn powerOn) {
        if (mDeviceDto == null || powerOn == null) {
            return;
        }
        // Masking keeps each channel within 0–255, so -1 becomes 255 and 256 becomes 0.
        powerOn.setRed(powerOn.getRed() & 0xFF);
        powerOn.setGreen(powerOn.getGreen() & 0xFF);
        powerOn.setBlue(powerOn.getBlue() & 0xFF);
        // The cache is not changed here. It updates only when mqttUpdateEvent receives the reply,
        // which also dismisses this indicator before its 6000 ms run out.
        showLoading(6000L);
        WiFiLightManager.getInstance().updatePowerOn(mDeviceDto, powerOn);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent eventData) {
        // Loading is dismissed for any event that arrives while the activity is alive. After that,
        // an empty device code or payload, or a payload that parses to nothing, leaves the cache
        // and screen unchanged.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (StringUtil.isEmpty(eventData.getDeviceCode())) {
            return;
        }
        String resultData = eventData.getUpdateAccepted();
        if (com.library.utils.StringUtil.isEmpty(resultData)) {
            return;
        }
        WiFiLightPowerOn wiFiLightPowerOn = WiFiLightManager.getInstance().getWiFiLightPowerOn(eventData.getDeviceCode(), resultData);
        if (wiFiLightPowerOn == null) {
            return;
        }
        LogUtil.e("-getWiFiLightPowerOn-" + wiFiLightPowerOn);
        mWiFiLightPowerOn = wiFiLightPowerOn;
        setModeUI();
    }


    /**
     * Callers check that the cache is non-null before calling. Types 1 and 2 select mode 2 and
     * types 129 and 130 select mode 1, each showing CCT or RGB controls; any other type changes
     * nothing.
     */
    private void setModeUI() {
        int was = mWiFiLightPowerOn.getType();
        switch (was) {
            case 1:
                setModeSelected(2);
                setCCTUI(mWiFiLightPowerOn.getCtLum(), mWiFiLightPowerOn.getCt());
                break;
            case 2:
                setModeSelected(2);
                setRGBUI(mWiFiLightPowerOn.getRgbLum(), mWiFiLightPowerOn.getRed(), mWiFiLightPowerOn.getGreen(), mWiFiLightPowerOn.getBlue(), false);
                break;
            case 129:
                setModeSelected(1);
                setCCTUI(mWiFiLightPowerOn.getCtLum(), mWiFiLightPowerOn.getCt());
                break;
            case 130:
                setModeSelected(1);
                setRGBUI(mWiFiLightPowerOn.getRgbLum(), mWiFiLightPowerOn.getRed(), mWiFiLightPowerOn.getGreen(), mWiFiLightPowerOn.getBlue(), false);
                break;
        }
    }

    @Override
    protected void setTemperature(int temperature) {

    }

    @Override
    protected void setBrightness(int brightness) {

    }
}
