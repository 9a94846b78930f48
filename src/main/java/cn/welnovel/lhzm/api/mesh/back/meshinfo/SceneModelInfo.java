/*
 * Serializable value for one scene slot. The constructor fixes its id, colour, brightness,
 * temperature, total and colour type. Only the mesh address, switch id and id list can be set
 * afterwards.
 */
package cn.welnovel.lhzm.api.mesh.back.meshinfo;

import java.io.Serializable;
import java.util.List;

public class SceneModelInfo implements Serializable {

    private int id;
    private int brightness;
    private int temperature;
    /**
     * meshAddress and switchId stay 0 until set, since the constructor does not take them.
     */
    private int meshAddress;
    private int switchId;
    private int total;
    private int red;
    private int green;
    private int blue;
    private List<Integer> ids;
    private int colorType;

    public SceneModelInfo(int id, int red, int green, int blue, int brightness, int temperature, int total, int colorType) {
        this.id = id;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.brightness = brightness;
        this.temperature = temperature;
        this.total = total;
        this.colorType = colorType;
    }

    public int getId() {
        return id;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getSwitchId() {
        return switchId;
    }

    public void setSwitchId(int switchId) {
        this.switchId = switchId;
    }

    public int getTotal() {
        return total;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    // A slot the device holds no scene in answers all zero.
    public boolean isEmpty() {
        // Only the three colour channels, brightness and temperature decide; id, total and
        // colorType are ignored, so a slot built with id 5 and everything else 0 still counts as
        // empty.
        return red == 0 && green == 0 && blue == 0 && brightness == 0 && temperature == 0;
    }
}
