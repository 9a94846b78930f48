package cn.welnovel.lhzm.dto.plant;

public class PlantLightPoweronDto {

    private int type;
    private int ctLum;
    private int ct;
    private int rgbLum;
    private int red;

    private int green;
    private int blue;

    public boolean isDefault;
    public int l1Lum;
    public int l2Lum;
    public int l3Lum;
    public int l4Lum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCtLum() {
        return ctLum;
    }

    public void setCtLum(int ctLum) {
        this.ctLum = ctLum;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getRgbLum() {
        return rgbLum;
    }

    public void setRgbLum(int rgbLum) {
        this.rgbLum = rgbLum;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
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

    @Override
    public String toString() {
        return "PlantLightPoweronDto{" +
                "type=" + type +
                ", ctLum=" + ctLum +
                ", ct=" + ct +
                ", rgbLum=" + rgbLum +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", isDefault=" + isDefault +
                ", l1Lum=" + l1Lum +
                ", l2Lum=" + l2Lum +
                ", l3Lum=" + l3Lum +
                ", l4Lum=" + l4Lum +
                '}';
    }

    public void conversion() {
        isDefault = getType() == 1 ||getType() == 2;
        l1Lum = getCtLum();
        l2Lum = getRed();
        l3Lum = getGreen();
        l4Lum = getBlue();
    }
}
