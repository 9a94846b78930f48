/*
 * Plain mutable record of one device: reply command, name, code, group, scene, result and on/off
 * flags, plus mode, countdown, action, combiner, a nested RGBTimer, RGB switch mode, brightness,
 * speed and value, and a split-packet flag. toString leaves out scene, mode, on/off, the RGB
 * fields and the split flag, so logs show only part of the state.
 */
package selsaria.espressif.lowcostbean;

public class LowcostDevices {
    public String responseCmd;
    public String devicesName;
    public String devicesCode;
    public String groupId = "";
    public String scenarioMode;
    public boolean result;
    public boolean open_or_close;

    //流光模式
    public String mode;
    public int  count_down_time;
    public int action;
    public int combined_var;//组合器
    public RGBTimer mRGBTimer;

    public int RGB_sw_mode;
    public int RGB_brightness;
    public int RGB_speed;
    public String RGB_value;

    public boolean append_flag; // 判断是否是分包


    @Override
    public String toString() {
        return "LowcostDevices{" +
                "responseCmd='" + responseCmd + '\'' +
                ", devicesName='" + devicesName + '\'' +
                ", devicesCode='" + devicesCode + '\'' +
                ", groupId='" + groupId + '\'' +
                ", result=" + result +
                ", count_down_time=" + count_down_time +
                ", action='" + action + '\'' +
                ", combined_var=" + combined_var +
                ", mRGBTimer=" + mRGBTimer +
                '}';
    }
}
