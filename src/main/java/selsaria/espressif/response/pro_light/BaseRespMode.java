/*
 * Abstract base for parsed device replies that subclasses extend with their own fields. It holds
 * the reply command, device code, raw text, sender MAC, packet-split counters and a success flag.
 * SUCCES holds "00", the code meaning success.
 */
package selsaria.espressif.response.pro_light;

public abstract class BaseRespMode {
    public static final String SUCCES = "00";//成功
    public String cmdResponse;//当前请求cmd的响应
    public String deviceCode;
    public String raw;//原始数据
    public String macAddress;//返回的数据的MAC,用来区分设备的
    public int length_num;//用于分包,单包长度
    public int total_packet;//一共多少包
    public int current_packet;//当前是第几包
    /**
     * toString here leaves this flag out, so subclasses that print it add it themselves.
     */
    public boolean isSuccess; //是否返回的是成功

    @Override
    public String toString() {
        return "BaseRespMode{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", raw='" + raw + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", length_num='" + length_num + '\'' +
                ", total_packet='" + total_packet + '\'' +
                ", current_packet='" + current_packet + '\'' +
                '}';
    }
}
