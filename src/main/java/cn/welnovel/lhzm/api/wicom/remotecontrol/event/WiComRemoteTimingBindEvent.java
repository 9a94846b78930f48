/*
 * Event object for a timing-key binding or unbinding of one device MAC, with the timing15 flag,
 * brightness, temperature and countdown values, all stored as passed.
 */
package cn.welnovel.lhzm.api.wicom.remotecontrol.event;

public class WiComRemoteTimingBindEvent {

    public String mac;
    public int brightness;
    public int temperature;
    public int countdown;
    public boolean bind;
    public boolean timing15;

    public WiComRemoteTimingBindEvent(boolean bind, String mac, boolean timing15, int brightness, int temperature, int countdown) {
        this.bind = bind;
        this.mac = mac;
        this.timing15 = timing15;
        this.brightness = brightness;
        this.temperature = temperature;
        this.countdown = countdown;
    }
}
