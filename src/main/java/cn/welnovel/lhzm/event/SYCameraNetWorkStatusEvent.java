/*
 * Immutable, Serializable snapshot of a camera's network settings: MAC, Wi-Fi SSID and password,
 * two int wireless fields, and IPv4, mask, gateway and DNS strings. All nine values go into one
 * constructor in a fixed order and are only read afterwards.
 */
package cn.welnovel.lhzm.event;

import java.io.Serializable;

public class SYCameraNetWorkStatusEvent implements Serializable
{

    private String mac;
    private String wifi_ssid;
    private String wifi_password;
    private int wireless_mode;
    private int wireless_enctype;
    private String ipv4;
    private String mask;
    private String gateway;
    private String dns_server;

    /**
     * Arguments are stored as given, with no null or format checks; the two int parameters sit
     * between the password and the IPv4 string, so callers must keep that order.
     */
    public SYCameraNetWorkStatusEvent(String mac, String wifi_ssid, String wifi_password, int wireless_mode, int wireless_enctype, String ipv4, String mask, String gateway, String dns_server)
    {
        this.mac = mac;
        this.wifi_ssid = wifi_ssid;
        this.wifi_password = wifi_password;
        this.wireless_mode = wireless_mode;
        this.wireless_enctype = wireless_enctype;
        this.ipv4 = ipv4;
        this.mask = mask;
        this.gateway = gateway;
        this.dns_server = dns_server;
    }

    public String getMac()
    {
        return mac;
    }

    public String getWifi_ssid()
    {
        return wifi_ssid;
    }

    public String getWifi_password()
    {
        return wifi_password;
    }

    public int getWireless_mode()
    {
        return wireless_mode;
    }

    public int getWireless_enctype()
    {
        return wireless_enctype;
    }

    public String getIpv4()
    {
        return ipv4;
    }

    public String getMask()
    {
        return mask;
    }

    public String getGateway()
    {
        return gateway;
    }

    public String getDns_server()
    {
        return dns_server;
    }

    /**
     * Prints all nine fields; string fields are wrapped in single quotes, so a null shows as
     * 'null' and an empty value as '', while the two wireless ints print bare.
     */
    @Override
    public String toString() {
        return "SYCameraNetWorkStatusEvent{" +
                "mac='" + mac + '\'' +
                ", wifi_ssid='" + wifi_ssid + '\'' +
                ", wifi_password='" + wifi_password + '\'' +
                ", wireless_mode=" + wireless_mode +
                ", wireless_enctype=" + wireless_enctype +
                ", ipv4='" + ipv4 + '\'' +
                ", mask='" + mask + '\'' +
                ", gateway='" + gateway + '\'' +
                ", dns_server='" + dns_server + '\'' +
                '}';
    }
}
