/*
 * Reads and sets a WiCom down light's power-on state. getPowerState asks the light for its state.
 * The reply event fills the cached powerStateInfo and updates the mode and colour UI.
 * checkDefaultState and checkLastState convert between the 0x01/0x02 and 0x81/0x82 mode codes and
 * resend the cached values, and saveDialogData sends the dialog's choice. All sends go through
 * setPowerInfo.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

import android.graphics.Color;
import android.text.Spanned;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.MiniLightBeltPowerStateInfo;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;
import cn.welnovel.lhzm.event.SigmeshLightPowerStateEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BasePowerStateActivity;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：<PowerStateActivity>
 */
public class DownLightWicomPowerStateActivity extends BasePowerStateActivity {
    /**
     * Null until the first power-state event arrives. Methods that need it either return early or
     * ask the light again.
     */
    public MiniLightBeltPowerStateInfo powerStateInfo;

    @Override
    public void initImpl() {

    }


    @Override
    protected void setBrightness(int brightness) {

    }

    @Override
    protected void setTemperature(int temperature) {

    }

    @Override
    protected void getPowerState() {
        showLoading(15 * 1000L);
        LKLog.debug("test_power_on_______getPowerState");
        SigmeshClient.getInstance().getPowerState();
        if (mDeviceDto.isGroup()) {
            SigmeshUtils.setNode(mDeviceDto);
        }
    }

    @Override
    protected void showDefaultDataUI() {
        if (powerStateInfo == null) return;
        int mode = powerStateInfo.getMode();
        // Text is shown only for the 0x81/0x82 modes. For example, lum 80 and cct 4000 fill the
        // string with "80%" and "4000k".
        if (mode == 0x81 || mode == 0x82) {
            String luminance = powerStateInfo.getLumValue() + "%";
            String temperature = powerStateInfo.getCctValue() + "k";
            Spanned htmlString = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.downlight053), luminance, temperature));
            tvAppointData.setText(htmlString);
        }
    }

    @Override
    protected void settingDefaultData() {
        if (powerStateInfo == null) return;
        int mode = powerStateInfo.getMode();
        // The dialog opens only for modes other than 0x81/0x82. The same lum is passed for both
        // brightness arguments, and the CCT flag is set only for mode 1.
        if(mode==0x81||mode==0x82) return;
        int colorRgb = powerStateInfo.getRgbValue();
        MeshLightSceneDto sceneDto = new MeshLightSceneDto(powerStateInfo.getLumValue(),powerStateInfo.getLumValue(),powerStateInfo.getCctValue(),Color.red(colorRgb),Color.green(colorRgb),Color.blue(colorRgb));
        sceneDto.setCCT(mode == 1);
        showDialog(sceneDto);
    }

    @Override
    protected void checkDefaultState() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            // 0x81 becomes 0x01 and 0x82 becomes 0x02. Any other mode is sent unchanged.
            if (mode == 0x81) {
                mode = 0x01;
            } else if (mode == 0x82) {
                mode = 0x02;
            }
            setPowerInfo(mode, powerStateInfo.getRgbValue(), powerStateInfo.getCctValue(), powerStateInfo.getLumValue());
        } else {
            getPowerState();
        }
    }

    public void setPowerInfo(int mode, int rgb, int temperature, int brightness) {
        // A colour of 0 is replaced by 0xff before sending, and loading waits up to 6 s for the
        // reply.
        rgb = rgb == 0x00 ? 0xff : rgb;
        showLoading(6 * 1000L);
        SigmeshClient.getInstance().setPowerState(mode, brightness, temperature, rgb);
    }


    @Override
    protected void checkLastState() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            // This is the reverse of checkDefaultState: 0x01 becomes 0x81 and 0x02 becomes 0x82.
            if (mode == 0x01) {
                mode = 0x81;
            } else if (mode == 0x02) {
                mode = 0x82;
            }
            setPowerInfo(mode, powerStateInfo.getRgbValue(), powerStateInfo.getCctValue(), powerStateInfo.getLumValue());
        } else {
            getPowerState();
        }
    }

    @Override
    protected void saveDialogData(int dialogMode) {
        // Dialog mode 0 sends mode 2, which setLightStateUI shows as RGB. Any other dialog mode
        // sends mode 1, which it shows as CCT.
        int mode = dialogMode==0?2:1;
        // For these styles, the CCT brightness is taken from the white-light brightness.
        if (mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mDeviceStyle == ColorfulPageStyle.DYNAMIC_WHITE
                || mDeviceStyle == ColorfulPageStyle.RGB_WHITE || mDeviceStyle == ColorfulPageStyle.WHITE) {//单路灯没有自然白彩灯选中的色温和亮度一致
            mCctbrightness = mWhiteLightbrightness;
        }

        // Brightness has a floor of 30, so 10 is sent as 30.
        if (mCctbrightness < 30) mCctbrightness = 30;
        setPowerInfo(mode, colorRgb, mCctTemperature, mCctbrightness);
        LogUtil.e("-startAdvertising------" + dialogMode + "-" + mode + "-" + ColorUtils.getColorHex(colorRgb) + "-" + mCctTemperature+"-"+mCctbrightness);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(SigmeshLightPowerStateEvent event) {
        LKLog.debug("test_power_on_______onBleLowcostCallbackEvent");
        // Events that arrive while the activity is finishing are ignored and leave loading as it
        // is.
        if (this.isFinishing()) return;
        SMVM_MLO_ONSTATE_PARAM param = event.param;
        dismissLoading();
        // Masking keeps the low eight bits, so a signed byte -127 becomes 0x81. The colour parts
        // are masked the same way before Color.rgb packs them.
        int newMode = param.mode &0xFF;
        if (powerStateInfo == null) powerStateInfo = new MiniLightBeltPowerStateInfo();
        powerStateInfo.setMode(newMode);
        int newColor = Color.rgb(param.red&0xFF, param.green&0xFF, param.blue&0xFF);
        powerStateInfo.setRgbValue(newColor);
        powerStateInfo.setCctValue(param.ct);
        powerStateInfo.setLumValue(param.lum);
        setLightStateUI(newMode, param.lum, param.ct, newColor);
    }

    private void setLightStateUI(int mode, int lum, int ct, int rgb) {
        // Both brightness fields take the reported lum, so a later save starts from the light's
        // current value.
        mWhiteLightbrightness = lum;
        mCctbrightness = lum;
        // The 0x8x codes select mode 1 and the 0x0x codes select mode 2. The low nibble picks CCT
        // (1) or RGB (2), and any other code leaves the UI unchanged.
        switch (mode) {
            case 0x01:
                setModeSelected(2);
                setCCTUI(lum, ct);
                break;
            case 0x02:
                setModeSelected(2);
                setRGBUI(lum,Color.red(rgb),Color.green(rgb),Color.blue(rgb),true);
                break;
            case 0x81:
                setModeSelected(1);
                setCCTUI(lum, ct);
                break;
            case 0x82:
                setModeSelected(1);
                setRGBUI(lum,Color.red(rgb),Color.green(rgb),Color.blue(rgb),true);
                break;
        }
    }

}
