package cn.welnovel.lhzm.api.mesh.panel;

import android.graphics.Color;

import com.library.utils.LogUtil;

public abstract class  BaseMeshClient {

    public void sendCommand(int meshAddress, byte opcode, byte[] params, boolean isMeshOnline, boolean isNativeMode) {
        PanelClient.getInstance().sendPanelCtrl(meshAddress, opcode, params, isMeshOnline, isNativeMode);
    }

    public void closeLight(int meshAddress, boolean isMeshOnline, boolean isNativeMode) {
        sendCommand(meshAddress, (byte) -48, new byte[]{0x00, 0x00, 0x00}, isMeshOnline, isNativeMode);
    }

    public void openLight(int meshAddress, boolean isMeshOnline, boolean isNativeMode) {
        sendCommand(meshAddress, (byte) -48, new byte[]{}, isMeshOnline, isNativeMode);
    }

    /**
     * color RGB 模式
     * @param meshAddress
     */
    public void openRGB(int meshAddress, boolean isMeshOnline, boolean isNativeMode){
        sendCommand(meshAddress, (byte) -48, new byte[]{0x10, 0x00, 0x00}, isMeshOnline, isNativeMode);
    }

    public void openAndSetRGB(int meshAddress, int color, int progress, boolean isMeshOnline, boolean isNativeMode){
        sendCommand(meshAddress, (byte) -48, new byte[]{34,
                0x00,
                0,
                (byte) Color.red(color),
                (byte) Color.green(color),
                (byte) Color.blue(color),
                (byte) progress,}, isMeshOnline, isNativeMode);
    }

    /**
     *
     *cct 模式
     * @param meshAddress
     */
    public void openCCT(int meshAddress, boolean isMeshOnline, boolean isNativeMode) {
        sendCommand(meshAddress, (byte) -48, new byte[]{0x01, 0x00, 0x00}, isMeshOnline, isNativeMode);
    }

    public void openCCT(int meshAddress, int progress, int temperature, boolean isMeshOnline, boolean isNativeMode) {
        openCCT(meshAddress, isMeshOnline, isNativeMode);
        setBrightness(meshAddress, progress, isMeshOnline, isNativeMode);
        setTemperature(meshAddress, temperature, isMeshOnline, isNativeMode);
    }


    /**
     * open or close light
     * @param meshAddress
     * @param isOn
     */
    public void openOrCloseLight(int meshAddress, boolean isOn, boolean isMeshOnline, boolean isNativeMode) {
        if (isOn) {
            this.openLight(meshAddress, isMeshOnline, isNativeMode);
        } else {
            this.closeLight(meshAddress, isMeshOnline, isNativeMode);
        }
    }

    public void sendOpenLightDefaultState(int meshAddress, boolean isMeshOnline, boolean isNativeMode) {
        sendCommand(meshAddress, (byte) -48, new byte[]{}, isMeshOnline, isNativeMode);
    }

    /**
     * 闪烁模式
     * @param meshAddress
     */
    public void findLightLocation(int meshAddress, boolean isMeshOnline, boolean isNativeMode) {
        sendCommand(meshAddress, (byte) -48, new byte[]{}, isMeshOnline, isNativeMode);
    }


    /////////////////////////////////panel部分功能 相同//////////////////////////////////////////////////


    public void getCountdown(int mesh, int i, boolean isMeshOnline, boolean isNativeMode) {
        sendCommand(mesh, (byte) -14, new byte[]{16, ((byte) i)}, isMeshOnline, isNativeMode);
    }


    /**
     * 设置亮度
     *
     * @param meshAddress
     * @param brightness
     */
    public void setBrightness(int meshAddress, int brightness, boolean isMeshOnline, boolean isNativeMode) {
        byte[] arrayOfByte = new byte[1];
        arrayOfByte[0] = ((byte) brightness);
        LogUtil.e("===setBrightness====progress:"+brightness);
        sendCommand(meshAddress, (byte) -46, arrayOfByte, isMeshOnline, isNativeMode);
    }

    /**
     * 设置色温
     *
     * @param meshAddress
     * @param temperature 色温值
     */
    public void setTemperature(int meshAddress, int temperature, boolean isMeshOnline, boolean isNativeMode) {
        sendCommand(meshAddress, (byte) -30, new byte[]{5, ((byte) temperature)}, isMeshOnline, isNativeMode);
    }

}
