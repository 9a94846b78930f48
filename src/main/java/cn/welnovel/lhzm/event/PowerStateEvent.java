/*
 * Holds one lamp power-state reading: magicNumber, type, lum, rgblum, the red, green and blue
 * values, cct and an isDefaultState flag. The constructor fills every value. Setters exist for all
 * fields except isDefaultState, which has neither setter nor getter. toString prints the numeric
 * fields in constructor order.
 */
package cn.welnovel.lhzm.event;

public class PowerStateEvent {

    private int magicNumber;
    private int type;
    private int lum;
    private int rgblum;
    private int red;
    private int blue;
    private int green;
    private int cct;
    private boolean isDefaultState;

    /**
     * The parameters run red, green, blue while the fields are declared red, blue, green. Each
     * assignment goes by name, so callers must pass values in parameter order, and the declaration
     * order does not matter.
     */
    public PowerStateEvent(int magicNumber, int type, int lum, int rgblum, int red, int green, int blue, int cct, boolean isDefaultState) {
        this.magicNumber = magicNumber;
        this.type = type;
        this.lum = lum;
        this.rgblum = rgblum;
        this.red = red;
        this.blue = blue;
        this.green = green;
        this.cct = cct;
        this.isDefaultState = isDefaultState;
    }

    /**
     * Lists red, green, blue in the same order as the constructor parameters, not the field
     * declaration order.
     */
    @Override
    public String toString() {
        return "PowerStateEvent{" +
                "magicNumber=" + magicNumber +
                ", type=" + type +
                ", lum=" + lum +
                ", rgblum=" + rgblum +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", cct=" + cct +
                '}';
    }

    public int getMagicNumber() {
        return magicNumber;
    }

    public void setMagicNumber(int magicNumber) {
        this.magicNumber = magicNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLum() {
        return lum;
    }

    public void setLum(int lum) {
        this.lum = lum;
    }

    public int getRgblum() {
        return rgblum;
    }

    public void setRgblum(int rgblum) {
        this.rgblum = rgblum;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }
}
