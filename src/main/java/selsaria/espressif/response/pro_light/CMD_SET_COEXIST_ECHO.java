/*
 * Keeps only the on/off byte of the device's coexistence response, and toString prints it with the
 * command code.
 */
package selsaria.espressif.response.pro_light;

/**
 * 设置与其他品牌共存  app下发 28 +（0x00/0x01：通知；0x02：响应）+（0x00/0x01：共存关闭/打开）
    esp返回 28 +（0x02：响应）+（0x00/0x01：共存关闭/打开）
 */
public class CMD_SET_COEXIST_ECHO extends BaseRespMode {
    /**
     * A raw byte stored unchecked, so values other than 0x00 or 0x01 pass through as they are.
     */
    public byte result ;    //0x00: 关闭共存模式 0x01: 开启共存模式
    public CMD_SET_COEXIST_ECHO(){

    }

    @Override
    public String toString() {
        return "CMD_SET_COEXIST_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", result=" + result +
                '}';
    }
}
