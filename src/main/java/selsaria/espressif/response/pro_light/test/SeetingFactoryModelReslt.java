/*
 * Carries the reply to a set-factory-mode command as one integer result. The result stays -1 until
 * a parser stores one, and toString adds it to the fields taken from BaseRespMode.
 */
package selsaria.espressif.response.pro_light.test;

import selsaria.espressif.response.pro_light.BaseRespMode;

/**
 * 设置出厂模式回调
 */
public class SeetingFactoryModelReslt  extends BaseRespMode {
    /**
     * 结果，默认 -1
     */
    public int  result=-1;

    @Override
    public String toString() {
        return "SeetingFactoryModelReslt{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", result=" + result +
                '}';
    }
}
