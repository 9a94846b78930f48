/*
 * Holds the reply to adding, changing or deleting a timing entry: success, the action code, a
 * packed combined_var and the decoded RGBTimer_t.
 */
package selsaria.espressif.response.pro_light;

public class CMD_SET_DEV_TIMING_ECHO extends BaseRespMode {
    public boolean result ;
    public String action ;
    /**
     * To split the value, take value >>> 24 for the repeat count and value & 0xFFFFFF for the low
     * part; for example, 0x02000003 gives repeat 2 and low bits 3.
     */
    public int combined_var ;   //低24位；高8位是重复 0-2
    public RGBTimer_t tmr = new RGBTimer_t() ;

    @Override
    public String toString() {
        return "CMD_SET_DEV_TIMING_ECHO{" +
                "result=" + result +
                ", action='" + action + '\'' +
                ", combined_var=" + combined_var +
                ", tmr=" + tmr +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }
}
