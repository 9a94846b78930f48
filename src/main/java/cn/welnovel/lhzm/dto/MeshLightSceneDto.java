/*
 * Serializable light mode or scene entry: a name and icon, brightness, temperature, colour values,
 * a mesh address, a checked flag and an isCCT flag. The fields are public and also have accessors.
 * Five constructors each fill a different subset and leave the rest at 0, null or false. rgb is
 * read and written through getRgd and setRgd.
 */
package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class MeshLightSceneDto implements Serializable {
    /**
     * Public fields can be written directly; the setters add no checks, so both ways give the same
     * result.
     */
    public int  id;
    public String modeName;
    public int modeIcon;
    public int brightness;
    public int temperature;
    /**
     * No constructor sets meshAddress; it stays 0 until setMeshAddress is called.
     */
    public int meshAddress;
    public boolean  isCheck;
    /**
     * rgbBrightness has no accessor; only the six-int constructor and direct field access set it.
     */
    public int  rgbBrightness;
    public int rgb;
    public int green;
    public int blue;
    /**
     * No constructor sets isCCT; it stays false unless setCCT is called.
     */
    public boolean isCCT;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCCT() {
        return isCCT;
    }

    public void setCCT(boolean CCT) {
        isCCT = CCT;
    }

    /**
     * Sets every field except meshAddress, rgbBrightness and isCCT. Here isCheck is the second
     * parameter, while the other forms take it last.
     */
    public MeshLightSceneDto(int id, boolean isCheck,  String modeName, int modeIcon, int brightness, int temperature, int rgb, int green, int blue) {
        this.id = id;
        this.isCheck = isCheck;
        this.modeName = modeName;
        this.modeIcon = modeIcon;
        this.brightness = brightness;
        this.temperature = temperature;
        this.rgb = rgb;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Leaves modeIcon, green, blue, rgbBrightness and meshAddress at 0.
     */
    public MeshLightSceneDto(int id,String modeName, int brightness, int temperature, int rgb, boolean isCheck) {
        this.id = id;
        this.modeName = modeName;
        this.brightness = brightness;
        this.temperature = temperature;
        this.rgb = rgb;
        this.isCheck = isCheck;
    }

    /**
     * Sets only id, modeName and isCheck; every numeric value stays 0.
     */
    public MeshLightSceneDto(int id,String modeName, boolean isCheck) {
        this.id = id;
        this.modeName = modeName;
        this.isCheck = isCheck;
    }

    public MeshLightSceneDto(int id,String modeName, int brightness, int temperature, boolean isCheck) {
        this.id = id;
        this.modeName = modeName;
        this.brightness = brightness;
        this.temperature = temperature;
        this.isCheck = isCheck;
    }

    /**
     * Takes no id, name or checked flag, so id is 0, modeName is null and isCheck is false; the
     * rgd parameter is stored in rgb.
     */
    public MeshLightSceneDto(int brightness, int rgbBrightness, int temperature, int rgd, int green, int blue) {
        this.brightness = brightness;
        this.rgbBrightness = rgbBrightness;
        this.temperature = temperature;
        this.rgb = rgd;
        this.green = green;
        this.blue = blue;
    }


    @Override
    public String toString() {
        return "MeshLightSceneDto{" +
                "id=" + id +
                ", modeName='" + modeName + '\'' +
                ", modeIcon=" + modeIcon +
                ", brightness=" + brightness +
                ", temperature=" + temperature +
                ", meshAddress=" + meshAddress +
                ", isCheck=" + isCheck +
                ", rgbBrightness=" + rgbBrightness +
                ", rgb=" + rgb +
                ", green=" + green +
                ", blue=" + blue +
                ", isCCT=" + isCCT +
                '}';
    }

    public int getRgd() {
        return rgb;
    }

    public void setRgd(int rgd) {
        this.rgb = rgd;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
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

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getModeIcon() {
        return modeIcon;
    }

    public void setModeIcon(int modeIcon) {
        this.modeIcon = modeIcon;
    }
}
