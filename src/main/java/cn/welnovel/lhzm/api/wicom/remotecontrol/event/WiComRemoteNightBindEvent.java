/*
 * Event object for a night-key binding or unbinding of one device MAC, carrying the brightness and
 * temperature to bind.
 */
package cn.welnovel.lhzm.api.wicom.remotecontrol.event;

public class WiComRemoteNightBindEvent {

    public String mac;
    public int brightness;
    public int temperature;
    public boolean bind;

    public WiComRemoteNightBindEvent(boolean bind, String mac, int brightness, int temperature) {
        this.bind = bind;
        this.mac = mac;
        this.brightness = brightness;
        this.temperature = temperature;
    }
}
