/*
 * Mutable event describing one light-strip DIY step, either a dynamic effect or a solid color,
 * told apart by isColorBlock. The four-argument constructor fills scene, mode, spot count and
 * delay and clears isColorBlock; the seven-argument one fills scene, color id, red, green, blue,
 * CCT and brightness and sets it. oldModeTransformNewMode may then remap the mode, and isEmpty
 * tests whether the scene, color and effect fields are all still zero.
 */
package cn.welnovel.lhzm.event;

/**
 *  灯带 动态和纯色 编辑DIY用的Event
 */
public class LightBeltDynamicEvent {

    private int sceneId;
    private int colorId;
    private int red;
    private int green;
    private int blue;
    private int cct;
    private int brightness;
    private int mode;
    private int spotNumber;
    private int delayTime;
    /**
     * True for solid-color events and false for dynamic ones; set by whichever constructor ran,
     * and left false by the no-argument one.
     */
    private boolean isColorBlock;
    /**
     * No constructor sets isGateway or colorType; callers set them afterwards, otherwise they stay
     * false and 0.
     */
    private boolean isGateway;
    public int colorType;


    /**
     * Leaves every field at its default, so isEmpty returns true until setters fill it in.
     */
    public LightBeltDynamicEvent() {

    }

    /**
     *  动态
     *
     * @param sceneId  场景id
     * @param mode  模式
     * @param spotNumber  点数
     * @param delayTime  延时时间
     */
    public LightBeltDynamicEvent(int sceneId, int mode, int spotNumber, int delayTime) {
        this.sceneId = sceneId;
        this.mode = mode;
        this.spotNumber = spotNumber;
        this.delayTime = delayTime;
        // Marks a dynamic effect; the color fields stay 0.
        isColorBlock = false;

    }

    /**
     *  纯色
     *
     * @param sceneId  场景id
     * @param colorId  颜色id
     * @param red  红色
     * @param green  绿色
     * @param blue  蓝色
     * @param cct  色温
     * @param brightness  亮度
     */
    public LightBeltDynamicEvent(int sceneId, int colorId, int red, int green, int blue, int cct, int brightness) {
        this.sceneId = sceneId;
        this.colorId = colorId;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.cct = cct;
        this.brightness = brightness;
        // Marks a solid color; mode, spotNumber and delayTime stay 0.
        isColorBlock = true;

    }

    /**
     *  旧版的动态 转成 新版的动态模式 (1->7, 2->8, 3->9)
     */
    public void oldModeTransformNewMode() {
        // Only modes 1, 2 and 3 change, each by adding 6; any other value, including 7 to 9, is
        // kept, so a second call gives the same result. Example: mode 2 becomes 8, and calling
        // again keeps 8.
        switch (mode) {
            // Placed first, yet Java still tries the case labels before it; this branch runs only
            // for values outside 1 to 3.
            default:

                break;
            case 1:
                mode = 7;
                break;
            case 2:
                mode = 8;
                break;
            case 3:
                mode = 9;
                break;
        }
    }

    @Override
    public String toString() {
        return "LightBeltDynamicEvent{" +
                "sceneId=" + sceneId +
                ", colorId=" + colorId +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", cct=" + cct +
                ", brightness=" + brightness +
                ", mode=" + mode +
                ", spotNumber=" + spotNumber +
                ", delayTime=" + delayTime +
                ", isColorBlock=" + isColorBlock +
                ", isGateway=" + isGateway +
                ", colorType=" + colorType +
                '}';
    }



    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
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

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpotNumber() {
        return spotNumber;
    }

    public void setSpotNumber(int spotNumber) {
        this.spotNumber = spotNumber;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isColorBlock() {
        return isColorBlock;
    }

    public void setColorBlock(boolean colorBlock) {
        isColorBlock = colorBlock;
    }

    public boolean isGateway() {
        return isGateway;
    }

    public void setGateway(boolean gateway) {
        isGateway = gateway;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    /***  判断是否为空**/
    public boolean isEmpty() {
        // colorType, isColorBlock and isGateway are not checked, so an event with only those set
        // still counts as empty.
        return sceneId == 0 && colorId == 0 && red == 0 && green == 0 && blue == 0 && cct == 0 && brightness == 0 && mode == 0 && spotNumber == 0 && delayTime == 0;
    }

}
