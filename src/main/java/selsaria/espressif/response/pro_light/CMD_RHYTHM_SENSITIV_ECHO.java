/*
 * Carries the device's reply when rhythm sensitivity is set or read. Per the class note, the value
 * is multiplied or divided by ten on that path. toString prints value and the inherited transport
 * and packet fields.
 */
package selsaria.espressif.response.pro_light;

/**
 * 设置和获取灵敏度进行乘10和除10
 */
public class CMD_RHYTHM_SENSITIV_ECHO extends BaseRespMode {
    public int action ;
    public int value ;
    public CMD_RHYTHM_SENSITIV_ECHO(){
    }

    /**
     * Lists the inherited packet counters and success flag together with value.
     */
    @Override
    public String toString() {
        return "CMD_RHYTHM_SENSITIV_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", length_num=" + length_num +
                ", total_packet=" + total_packet +
                ", current_packet=" + current_packet +
                ", isSuccess=" + isSuccess +
                ", value=" + value +
                '}';
    }
}
