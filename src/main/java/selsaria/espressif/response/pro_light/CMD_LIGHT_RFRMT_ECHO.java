/*
 * Carries the device's acknowledgement for stored rhythm data as four raw bytes, printed with the
 * inherited command code only.
 */
package selsaria.espressif.response.pro_light;

/**
 * 节律数据的存储
 */
public class CMD_LIGHT_RFRMT_ECHO extends BaseRespMode {
    /**
     * Java bytes are signed, so a device value above 0x7F, such as 0x90, prints as a negative
     * number (-112).
     */
    public byte cmd ;
    public byte ack ;
    public byte mode ;
    public byte count ;

    @Override
    public String toString() {
        return "CMD_LIGHT_RFRMT_ECHO{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", mode=" + mode +
                ", count=" + count +
                ", cmdResponse='" + cmdResponse + '\'' +
                '}';
    }
}
