/*
 * Holds the provisioning reply: whether it succeeded, a sequence string, node count, brightness,
 * key-function text and light type. toString prints all of these with the inherited identity
 * fields.
 */
package selsaria.espressif.response.pro_light;

/**
 * 配网数据
 */
public class CMD_VENDOR_CONFIG_ECHO extends BaseRespMode {
    /**
     * Defaults to false, so an unparsed reply counts as failed.
     */
    public boolean ack ;    //配网失败 或者是成功
    public String seq ;
    public int node ;
    public int lum ;
    public String keyFunc ;
    /**
     * Signed byte; the noted types 1 to 5 fit without masking.
     */
    public byte lightType ;  // 1:P1 2:P2 3:P3 4:P4 5:P5

    @Override
    public String toString() {
        return "CMD_VENDOR_CONFIG_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", ack=" + ack +
                ", seq='" + seq + '\'' +
                ", node=" + node +
                ", lum=" + lum +
                ", keyFunc='" + keyFunc + '\'' +
                ", lightType=" + lightType +
                '}';
    }
}
