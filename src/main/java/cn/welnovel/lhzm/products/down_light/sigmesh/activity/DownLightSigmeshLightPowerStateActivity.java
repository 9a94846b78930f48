/*
 * Reads and sets the power-on state of a sigmesh down light. getPowerState sends a query, and the
 * reply arrives as SigmeshLightPowerStateEvent; it is cached in powerStateInfo and drives the UI.
 * Modes 1 and 2 pair with 129 and 130: setLightStateUI maps 1 and 2 to selection 2 and maps 129
 * and 130 to selection 1. checkDefaultState turns 129/130 into 1/2 and checkLastState turns 1/2
 * into 129/130; each resends the cached colour, temperature and brightness. All writes go through
 * setPowerInfo.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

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
import cn.welnovel.lhzm.util.rhythm.ColorUtils;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLightSigmeshLightPowerStateActivity extends BasePowerStateActivity {
    /**
     * This stays null until the first state event arrives, and the check methods query the device
     * while it is null.
     */
    public MiniLightBeltPowerStateInfo powerStateInfo;

    @Override
    public void initImpl() {
    }

    @Override
    protected void getPowerState() {
        showLoading(15000);
        SigmeshClient.getInstance().getPowerState();
        if (mDeviceDto.isGroup()) {
            SigmeshUtils.setNode(mDeviceDto);
        }
    }

    @Override
    protected void showDefaultDataUI() {
        if (powerStateInfo != null) {
            // Only modes 129 and 130 fill the text; for example, lum 80 and cct 3000 become "80%"
            // and "3000k", are placed into downlight053 and are rendered as HTML.
            if (powerStateInfo.getMode() == 129 || powerStateInfo.getMode() == 130) {
                String lum = powerStateInfo.getLumValue() + "%";
                String cct = powerStateInfo.getCctValue() + "k";
                Spanned spanned = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.downlight053), lum, cct));
                tvAppointData.setText(spanned);
            }
        }
    }

    @Override
    protected void settingDefaultData() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            // Modes 129 and 130 open no dialog. Other modes build a scene from the cached values,
            // with the packed colour split into red, green and blue, and mark it as CCT only for
            // mode 1.
            if (mode == 129 || mode == 130) {
            } else {
                int rgbValue = powerStateInfo.getRgbValue();
                MeshLightSceneDto meshLightSceneDto = new MeshLightSceneDto(powerStateInfo.getLumValue(), powerStateInfo.getLumValue(), powerStateInfo.getCctValue(), Color.red(rgbValue), Color.green(rgbValue), Color.blue(rgbValue));
                meshLightSceneDto.setCCT(mode == 1);
                showDialog(meshLightSceneDto);
            }
        }
    }

    @Override
    protected void checkDefaultState() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            // 129 becomes 1 and 130 becomes 2; any other mode is sent unchanged.
            if (mode == 129) {
                mode = 1;
            } else if (mode == 130) {
                mode = 2;
            }
            setPowerInfo(mode, powerStateInfo.getRgbValue(), powerStateInfo.getCctValue(), powerStateInfo.getLumValue());
        } else {
            getPowerState();
        }
    }

    @Override
    protected void setTemperature(int temperature) {

    }

    @Override
    protected void setBrightness(int brightness) {

    }

    /**
     * 设置电源状态
     *
     * @param mode     1为白光模式，2为彩光模式
     * @param rgb      颜色值
     * @param temp     色温值
     * @param lightVal 亮度值
     */
    public void setPowerInfo(int mode, int rgb, int temp, int lightVal) {
        // A colour of 0 is replaced by 255 before sending.
        if (rgb == 0) {
            rgb = 255;
        }
        showLoading(6000);
        // The client takes brightness before temperature and colour last, which is not the order
        // of this method's parameters.
        SigmeshClient.getInstance().setPowerState(mode, lightVal, temp, rgb);
    }

    @Override
    protected void checkLastState() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            // This is the reverse of the mapping in checkDefaultState: 1 becomes 129 and 2 becomes
            // 130.
            if (mode == 1) {
                mode = 129;
            } else if (mode == 2) {
                mode = 130;
            }
            setPowerInfo(mode, powerStateInfo.getRgbValue(), powerStateInfo.getCctValue(), powerStateInfo.getLumValue());
        } else {
            getPowerState();
        }
    }

    @Override
    protected void saveDialogData(int type) {
        int modes;
        // Dialog type 0 saves colour mode 2, and any other type saves white mode 1.
        if (type == 0) {
            modes = 2;
        } else {
            modes = 1;
        }


        // For these four page styles the brightness that gets sent comes from the white-light
        // value instead of the CCT value.
        if (mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                || mDeviceStyle == ColorfulPageStyle.DYNAMIC_WHITE
                || mDeviceStyle == ColorfulPageStyle.RGB_WHITE
                || mDeviceStyle == ColorfulPageStyle.WHITE) {
            mCctbrightness = mWhiteLightbrightness;
        }
        //设置亮度的最小值为30
        if (mCctbrightness < 30) {
            mCctbrightness = 30;
        }
        setPowerInfo(modes, colorRgb, mCctTemperature, mCctbrightness);
        LogUtil.e("-startAdvertising------" + type + "-" + modes + "-" + ColorUtils.getColorHex(colorRgb) + "-" + mCctTemperature + "-" + mCctbrightness);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(SigmeshLightPowerStateEvent event) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_ONSTATE_PARAM param = event.param;
        dismissLoading();
        // Masking with 0xff keeps a byte such as 0x81 as 129 rather than -127, so the 129 and 130
        // cases can match.
        int mode = param.mode & 0xff;

        // The cache is created on the first event and then overwritten by each later one.
        if (powerStateInfo == null) {
            powerStateInfo = new MiniLightBeltPowerStateInfo();
        }
        powerStateInfo.setMode(mode);
        // Each channel is masked the same way before it is packed into one colour int.
        int color = Color.rgb(param.red & 0xff, param.green & 0xff, param.blue & 0xff);
        powerStateInfo.setRgbValue(color);
        powerStateInfo.setCctValue(param.ct);
        powerStateInfo.setLumValue(param.lum);
        setLightStateUI(mode, param.lum, param.ct, color);
    }

    private void setLightStateUI(int mode, int lum, int ct, int rgbValue) {
        // Both brightness fields take the reported value, so a later saveDialogData starts from
        // the device's brightness.
        mWhiteLightbrightness = lum;
        mCctbrightness = lum;
        // Modes other than the four listed leave the mode selection and sliders unchanged.
        switch (mode) {

            case 1:
                setModeSelected(2);
                setCCTUI(lum, ct);
                break;
            case 2:
                setModeSelected(2);
                setRGBUI(lum, Color.red(rgbValue), Color.green(rgbValue), Color.blue(rgbValue), true);
                break;
            case 129:
                setModeSelected(1);
                setCCTUI(lum, ct);
                break;
            case 130:
                setModeSelected(1);
                setRGBUI(lum, Color.red(rgbValue), Color.green(rgbValue), Color.blue(rgbValue), true);
                break;
        }

    }
}
