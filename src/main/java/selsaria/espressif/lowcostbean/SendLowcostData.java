/*
 * Mutable description of a command to send to a device: command code, target device and group,
 * scene, mode, RGB and switch values, time, action, brightness, speed, split-packet fields and
 * nested timer and default-light objects. The constants give two-digit hex codes for the split
 * flag and for the light modes. toString prints every field except mLightStatu.
 */
package selsaria.espressif.lowcostbean;

import java.util.Arrays;

public class SendLowcostData {
    public String cmd; //命令码
    public String deviceCode;
    public String deviceName;

    public String group;

    public String scenarioMode;// 场景模式

    public String mode;// 模式

    public String rgb;//  RGB VALUE

    public String switchMode; //开关模式

    public int time; //时间 倒计时

    public int action;//动作
    public int RGB_brightness;// 亮度
    public int RGB_speed;// 速度

    /**
     * Starts as "00", the same code as NOT_PACKAGE; HAVE_PACKAGE's "01" marks a split send,
     * described by total_package and curr_package.
     */
    public String append_flag="00"; // 是否是分包 01 是
    public int total_package; //总包数
    public int curr_package; //当前包数

    public String rgbArray[]; //亮度计算后的数组
    /**
     * Both nested objects are created with the instance, so they are non-null unless reassigned.
     */
    public RGBTimer mRGBTimer = new RGBTimer();
    public LightStatu mLightStatu = new LightStatu();

    public static final String HAVE_PACKAGE = "01";//有分包
    public static final String NOT_PACKAGE = "00";//没分包


    //mode
    public static final String STREAM_LIGHT = "01";//流光模式
    public static final String FLASH_LIGHT = "02";//闪烁模式
    public static final String SKIP_LIGHT = "03";//跳变模式

    @Override
    public String toString() {
        return "SendLowcostData{" +
                "cmd='" + cmd + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", group='" + group + '\'' +
                ", scenarioMode='" + scenarioMode + '\'' +
                ", mode='" + mode + '\'' +
                ", rgb='" + rgb + '\'' +
                ", switchMode='" + switchMode + '\'' +
                ", time=" + time +
                ", action=" + action +
                ", RGB_brightness=" + RGB_brightness +
                ", RGB_speed=" + RGB_speed +
                ", append_flag='" + append_flag + '\'' +
                ", total_package=" + total_package +
                ", curr_package=" + curr_package +
                ", rgbArray=" + Arrays.toString(rgbArray) +
                ", mRGBTimer=" + mRGBTimer +
                '}';
    }
}
