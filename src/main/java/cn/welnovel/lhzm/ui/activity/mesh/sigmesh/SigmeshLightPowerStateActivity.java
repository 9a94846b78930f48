/*
 * Reads and sets the power-on state of a Sigmesh light and shows it in the BasePowerStateActivity
 * UI. The state is cached in powerStateInfo, filled from SigmeshLightPowerStateEvent replies or,
 * over WiCom, from the values just written. The base class's default-state and last-state actions
 * resend the cached values through setPowerInfo after remapping the mode, or query the device when
 * nothing is cached. Modes 1, 2, 129 and 130 appear: checkDefaultState sends 129/130 as 1/2, and
 * checkLastState sends 1/2 as 129/130. setLightStateUI selects tab 1 for 129/130 and tab 2 for
 * 1/2.
 */
package cn.welnovel.lhzm.ui.activity.mesh.sigmesh;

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
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;

import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SigmeshLightPowerStateActivity extends BasePowerStateActivity {

    /**
     * Null until the first reply or WiCom write. While it is null, both check actions query the
     * device instead of sending.
     */
    public MiniLightBeltPowerStateInfo powerStateInfo;

    @Override
    public void initImpl() {

    }

    @Override
    protected void showDefaultDataUI() {
        // The formatted brightness (%) and temperature (k) text is set only when the cached mode
        // is 129 or 130.
        if (powerStateInfo != null && (powerStateInfo.getMode()==129||powerStateInfo.getMode()==130)) {
            String brightStr = powerStateInfo.getLumValue() + "%";
            String temperatureStr = powerStateInfo.getCctValue() + "k";
            Spanned spanned = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.downlight053), brightStr, temperatureStr));
            tvAppointData.setText(spanned);
        }
    }

    @Override
    protected void settingDefaultData() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            // For other modes the cached values seed the dialog. Brightness fills both brightness
            // arguments, the RGB int is split into channels, and mode 1 marks the DTO as CCT.
            if (!(mode==129||mode==130)) {
                int rgbValue = powerStateInfo.getRgbValue();
                MeshLightSceneDto dto = new MeshLightSceneDto(powerStateInfo.getLumValue(), powerStateInfo.getLumValue(), powerStateInfo.getCctValue(),android.graphics.Color.red(rgbValue), android.graphics.Color.green(rgbValue), android.graphics.Color.blue(rgbValue));
                dto.setCCT(mode == 1 );
                showDialog(dto);
            }
        }
    }

    @Override
    protected void checkDefaultState() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();

            if(mode== 129){
                mode=1;
            }else if(mode== 130){
                mode=2;
            }
            setPowerInfo(mode, powerStateInfo.getRgbValue(), powerStateInfo.getCctValue(), powerStateInfo.getLumValue());
        } else {
            getPowerState();
        }

    }

    protected void setTemperature(int temperature) {}

    protected void setBrightness(int brightness) {}

    @Override
    protected void getPowerState() {
        showLoading(15000);
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getPowerState();
    }

    public void setPowerInfo(int model, int rgbValue, int cctValue, int brightness) {

        // An RGB of 0 is sent as 0xff, which as a Color int has channels (0, 0, 255). The WiCom
        // branch also caches this adjusted value.
        if (rgbValue == 0) {
            rgbValue = 0xff;
        }
        showLoading(6000);
        // No setNode call comes before this command. getPowerState is the only method in this
        // class that selects mDeviceDto.
        SigmeshClient.getInstance().setPowerState(model, brightness, cctValue, rgbValue);

        //WiCom 连接时延时更新界面
        if (HomeUtil.isConnectWiCom(mDeviceDto.getConnectModel())) {
            int finalRgbValue = rgbValue;
            mHandler.postDelayed(()->{
                dismissLoading();
                setPowerStateInfo(model, brightness, cctValue, finalRgbValue);
                setLightStateUI(model, brightness, cctValue, finalRgbValue);
            },1000);
        }
    }

    @Override
    protected void checkLastState() {
        if (powerStateInfo != null) {
            int mode = powerStateInfo.getMode();
            if(mode== 1){
                mode=129;
            }else if(mode== 2){
                mode=130;
            }
            setPowerInfo(mode, powerStateInfo.getRgbValue(), powerStateInfo.getCctValue(), powerStateInfo.getLumValue());
        } else {
            getPowerState();
        }
    }

    @Override
    protected void saveDialogData(int model) {
        // Page 0 maps to mode 2 and every other page to mode 1. On white-style pages the
        // white-light brightness replaces the CCT brightness. Brightness is then raised to at
        // least 30, so 12 is sent as 30.
        int resultModel = 1;
        if(model==0){
            resultModel=2;
        }
        if (mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mDeviceStyle == ColorfulPageStyle.DYNAMIC_WHITE||mDeviceStyle == ColorfulPageStyle.RGB_WHITE || mDeviceStyle == ColorfulPageStyle.WHITE) {
            mCctbrightness = mWhiteLightbrightness;
        }

        if (mCctbrightness < 30) {
            mCctbrightness = 30;
        }

        setPowerInfo(resultModel, colorRgb, mCctTemperature, mCctbrightness);
        LogUtil.e("startAdvertising" + " ,pageCode:" + model + " ,mode:" + resultModel + " ,colorRgb:" + ColorUtils.getColorHex(colorRgb) + " ,mCctTemperature:" + mCctTemperature + " ,mCctbrightness:" + mCctbrightness);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(SigmeshLightPowerStateEvent event) {
        if (isFinishing()) {
            return;
        }

        // Any reply clears every pending callback and message on the SigMeshActivity handler, if
        // that activity is set.
        if(SigmeshClient.getInstance().sigMeshActivity!=null){
            SigmeshClient.getInstance().sigMeshActivity.mHandler.removeCallbacksAndMessages(null);
        }

        SMVM_MLO_ONSTATE_PARAM onStateParam = event.param;
        dismissLoading();

        // Masking with 0xFF keeps byte values above 127 positive; for example, a mode byte of -127
        // becomes 129. A reported mode of 0 is then handled as 129.
        int mode = onStateParam.mode & 0xFF;
        LogUtil.e("SigmeshLightPowerStateEvent:" + event.param);
        if(mode==0){
            mode=129;
        }
        int rgbValue = Color.rgb(onStateParam.red & 0xFF, onStateParam.green & 0xFF, onStateParam.blue & 0xFF);
        setPowerStateInfo(mode, onStateParam.lum, onStateParam.ct, rgbValue);
        setLightStateUI(mode, onStateParam.lum, onStateParam.ct, rgbValue);

    }

    private void setPowerStateInfo(int mode, int lum, int cct, int rgbValue) {
        if (powerStateInfo == null) {
            powerStateInfo = new MiniLightBeltPowerStateInfo();
        }
        powerStateInfo.setMode(mode);
        powerStateInfo.setRgbValue(rgbValue);
        powerStateInfo.setCctValue(cct);
        powerStateInfo.setLumValue(lum);
    }

    private void setLightStateUI(int mode, int lum, int cct, int rgbValue) {
        // Both brightness fields take lum, so later dialogs start from the device value. A mode
        // outside the four cases updates only these fields.
        mWhiteLightbrightness = lum;
        mCctbrightness = lum;
        switch (mode) {
            case 129:
                setModeSelected(1);
                setCCTUI(lum, cct);
                break;
            case 130:
                setModeSelected(1);
                setRGBUI(lum, android.graphics.Color.red(rgbValue), android.graphics.Color.green(rgbValue), android.graphics.Color.blue(rgbValue), true);
                break;
            case 1: //lumValue cctValue
                setModeSelected(2);
                setCCTUI(lum, cct);
                break;
            case 2://lumValue colorValue
                setModeSelected(2);
                setRGBUI(lum, android.graphics.Color.red(rgbValue), android.graphics.Color.green(rgbValue), android.graphics.Color.blue(rgbValue), true);
                break;

        }
    }
}
