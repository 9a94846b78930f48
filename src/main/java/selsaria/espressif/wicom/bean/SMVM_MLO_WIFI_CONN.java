/*
 * Connection status record with cmd, ble, iot, chn, rssi and ssid. It sets no opCode, and because
 * it implements Cloneable, Object.clone copies its fields shallowly instead of throwing.
 */
package selsaria.espressif.wicom.bean;

public class SMVM_MLO_WIFI_CONN extends Raw implements Cloneable {
    public int rsvd;
    public byte cmd;
    public byte ble;
    public byte iot;
    public byte chn;
    public String ssid;
    public byte rssi;

    @Override
    public String toString() {
        return "SMVM_MLO_WIFI_CONN{" +
                "rsvd=" + rsvd +
                ", cmd=" + cmd +
                ", ble=" + ble +
                ", iot=" + iot +
                ", chn=" + chn +
                ", ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                '}';
    }

}
