/*
 * Vendor configuration request whose constructor replaces the inherited rolling code with
 * "FFFFFFFF" and sets command code "AC".
 */
package selsaria.espressif.request.pro_light;

public class CMD_VENDOR_CONFIG_REQ extends BaseReqMode {
    public String op = "00";
    /**
     * Defaults are all-ones values: node 65535 fills 16 bits, lum 255 fills 8 bits, and lightType
     * -1 is the byte 0xFF.
     */
    public String seq = "ffffffffff";
    public int node = 65535;
    public int lum = 255;
    public String keyFunc = "FF";
    public byte lightType = -1;

    public CMD_VENDOR_CONFIG_REQ() {
        // Replaces whatever default BaseReqMode gives dev_rolling_code.
        dev_rolling_code = "FFFFFFFF";
        reqCmd = "AC";
    }

    @Override
    public String toString() {
        return "CMD_VENDOR_CONFIG_REQ{" +
                "reqCmd='" + reqCmd + '\'' +
                ", dev_rolling_code='" + dev_rolling_code + '\'' +
                ", address='" + address + '\'' +
                ", op='" + op + '\'' +
                ", seq='" + seq + '\'' +
                ", node=" + node +
                ", lum=" + lum +
                ", keyFunc='" + keyFunc + '\'' +
                ", lightType=" + lightType +
                '}';
    }
}
