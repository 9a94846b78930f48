/*
 * Holds the reply to test-mode command 00. The device code and command default to "00000000" and
 * "00", and success stays false until a parser sets it. toString joins these with the cmdResponse,
 * raw and macAddress fields taken from BaseRespMode, for logging.
 */
package selsaria.espressif.response.pro_light.test;

import selsaria.espressif.response.pro_light.BaseRespMode;

/**
 * desc   : 测试模式
 *
 * <p>指令：00 测试模式
 */
public class S_TEST_ECHO extends BaseRespMode {
    /**
     * 设备编号
     */
    public String deviceCode = "00000000";
    /**
     * 指令
     */
    public String cmd = "00";
    /**
     * 成功与否
     */
    public boolean success;

    @Override
    public String toString() {
        return "S_TEST_ECHO{" +
                "deviceCode='" + deviceCode + '\'' +
                ", cmd='" + cmd + '\'' +
                ", success=" + success +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                '}';
    }
}
