/*
 * Marquee channel request carrying a channel byte and a protocol byte, with command code "1E".
 */
package selsaria.espressif.request.pro_light;

public class CMD_SET_MARQ_CHN_REQ extends BaseReqMode {
    public byte chn;
    public byte prot;

    /**
     * Every instance starts with reqCmd "1E".
     */
    public CMD_SET_MARQ_CHN_REQ(){
        reqCmd = "1E";
    }

    @Override
    public String toString() {
        return "CMD_SET_MARQ_CHN_REQ{" +
                "reqCmd='" + reqCmd + '\'' +
                ", dev_rolling_code='" + dev_rolling_code + '\'' +
                ", chn=" + chn +
                ", prot=" + prot +
                '}';
    }
}
