/*
 * Holds what one device's scan broadcast yields after the fixed fields are removed: binding state,
 * serial number, version and signal strength. toString prints all of these except rssi.
 */
package selsaria.espressif.response.pro_light;

/**
 * 广播数据  已剥离固定字段
 */
public class CMD_SCAN_DEV_ECHO extends BaseRespMode {
    /**
     * Defaults to false, which reads as unbound until a parser sets it.
     */
    public boolean isBind ;         //false:未绑定   true:已绑定
    public String serialNumber ;
    public String version ;
    public int rssi ;

    public CMD_SCAN_DEV_ECHO() {
    }

    @Override
    public String toString() {
        return "CMD_SCAN_DEV_ECHO{" +
                "isBind=" + isBind +
                ", serialNumber='" + serialNumber + '\'' +
                ", version='" + version + '\'' +
                ", cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                '}';
    }
}
