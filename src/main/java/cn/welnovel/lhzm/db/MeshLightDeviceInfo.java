/*
 * Holds twelve text attributes describing one mesh light device in a plain mutable object with no
 * behaviour beyond getters and setters. Nothing here validates, converts or persists the values,
 * and any field may be null.
 */
package cn.welnovel.lhzm.db;

/**
 * Numeric-looking values such as power, voltage and colour temperature are kept as strings, so
 * callers must parse them and no unit or format is enforced.
 */
public class MeshLightDeviceInfo {
    //唯一编码
    private String onlyCode;

    //产品型号
    private String productNum;
    //颜色编号
    private String colorNum;
    //灯珠功率
    private String ledPower;
    //色温
    private String colorTemperature;
    //灯体颜色
    private String lightBodyColor;
    //输入电压
    private String inputVoltage;
    //MAC
    private String mac;
    //HLE_CODE
    private String hleCode;
    //设备版本
    private String deviceVersion;
    //设备批号或者序列号
    private String serialNumber;
    //跟随数据
    private String followLightNode;


    /**
     * All twelve parameters are Strings assigned in declaration order, so swapping two arguments
     * compiles without error and silently stores the values in the wrong fields.
     */
    public MeshLightDeviceInfo(String onlyCode, String productNum, String colorNum, String ledPower,
                               String colorTemperature, String lightBodyColor, String inputVoltage,
                               String mac, String hleCode, String deviceVersion, String serialNumber,
                               String followLightNode) {
        this.onlyCode = onlyCode;
        this.productNum = productNum;
        this.colorNum = colorNum;
        this.ledPower = ledPower;
        this.colorTemperature = colorTemperature;
        this.lightBodyColor = lightBodyColor;
        this.inputVoltage = inputVoltage;
        this.mac = mac;
        this.hleCode = hleCode;
        this.deviceVersion = deviceVersion;
        this.serialNumber = serialNumber;
        this.followLightNode = followLightNode;
    }

    /**
     * Leaves every field null; values are then filled one at a time through the setters.
     */
    public MeshLightDeviceInfo() {
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    /**
     * Setters accept null or any string unchanged; no field depends on another, so they can be
     * called in any order.
     */
    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getColorNum() {
        return colorNum;
    }

    public void setColorNum(String colorNum) {
        this.colorNum = colorNum;
    }

    public String getLedPower() {
        return ledPower;
    }

    public void setLedPower(String ledPower) {
        this.ledPower = ledPower;
    }

    public String getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(String colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public String getLightBodyColor() {
        return lightBodyColor;
    }

    public void setLightBodyColor(String lightBodyColor) {
        this.lightBodyColor = lightBodyColor;
    }

    public String getInputVoltage() {
        return inputVoltage;
    }

    public void setInputVoltage(String inputVoltage) {
        this.inputVoltage = inputVoltage;
    }

    /**
     * The MAC is stored exactly as given, with no format or case normalisation, so comparisons
     * must use the same spelling.
     */
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHleCode() {
        return hleCode;
    }

    public void setHleCode(String hleCode) {
        this.hleCode = hleCode;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFollowLightNode() {
        return followLightNode;
    }

    public void setFollowLightNode(String followLightNode) {
        this.followLightNode = followLightNode;
    }
}
