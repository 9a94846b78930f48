/*
 * Keeps a string-keyed map of light states, where each state holds an online flag, a brightness
 * and a temperature. The map is reachable both as a public field and through its accessors, and it
 * stays null until assigned.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MeshLightStateMapSerializable implements Serializable {
    public HashMap<String, MeshLightState> map;
    /**
     * A non-static inner class, so each instance needs an enclosing outer object, as in outer.new
     * MeshLightState(true, 80, 50).
     */
    public class MeshLightState implements Serializable{
        public boolean onLine;
        public int brightness;
        public int temperature;

        public MeshLightState(boolean onLine, int brightness, int temperature) {
            this.onLine = onLine;
            this.brightness = brightness;
            this.temperature = temperature;
        }

        public boolean isOnLine() {
            return onLine;
        }

        public void setOnLine(boolean onLine) {
            this.onLine = onLine;
        }

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }
    }

    public HashMap<String, MeshLightState> getMap() {
        return map;
    }

    public void setMap(HashMap<String, MeshLightState> map) {
        this.map = map;
    }
}
