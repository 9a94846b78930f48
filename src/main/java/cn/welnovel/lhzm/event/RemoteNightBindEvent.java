/*
 * Event pairing a bind flag and a mesh address with brightness and temperature values, all public
 * fields set once by the constructor.
 */
package cn.welnovel.lhzm.event;

public class RemoteNightBindEvent {

    public int meshAddress;
    public int brightness;
    public int temperature;
    public boolean bind;

    public RemoteNightBindEvent(boolean bind, int meshAddress, int brightness, int temperature) {
        this.bind = bind;
        this.meshAddress = meshAddress;
        this.brightness = brightness;
        this.temperature = temperature;
    }
}
