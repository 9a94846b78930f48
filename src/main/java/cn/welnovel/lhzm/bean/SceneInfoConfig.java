/*
 * Holds the state of one device or device group as an entry in a scene: lighting values, identity
 * and addressing, colour temperature bounds, group membership and online status. It is a mutable
 * bean whose getters and setters read and write the fields directly with no checks, so callers own
 * any validation and the list objects they hand in. clone makes a shallow copy through
 * Object.clone, and toString prints only part of the fields.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Cloneable is what lets super.clone in clone copy the object instead of throwing.
 * Implementing Serializable means every List stored in the fields must itself be serializable at
 * runtime for Java serialization to succeed.
 */
public class SceneInfoConfig implements Serializable, Cloneable {

    private int switchInfo_key;

    private int taskType;





    /**设备属性信息*********/
    private boolean isRGB;             // 是单灯还是rgb单灯
    /**
     * Setters store brightness and the colour values exactly as given; nothing in this class
     * clamps them to a range.
     */
    private int brightness;            // 单灯设备的亮度值
    private int rgb;                   // rgb单色调的值
    private int cct;                  // rgb颜色的值
    private int deviceCct;                 // 单灯 设备的色温值
    private  int  productType         ;   //    产品类型, 0-单灯, 1-rgb单灯, 2-header, 3-空调面板
    private String  sigmeshAddress  ;    //   雷达灯光关联连接的设备编码
    private int connectModel;  // 0:gateway,1 sig mesh


    private String deviceName;   // 设备名称
    private String roomName;       // 房间名称


    private int meshAddress;     //  mesh 地址
    private String mac;  //mac 地址
    private String deviceCode;


    private int seriesCategory;   // 设备分类


    /**
     * cctMin and cctMax are plain bounds kept next to deviceCct; no code in this class compares
     * them or keeps deviceCct between them.
     */
    private int cctMin;   //  最小值
    private int cctMax;   // 最大值

    private float colorPercentage; // 色彩百分比





    /**
     * The group flag and the group member lists below are set independently, and nothing here
     * keeps them consistent; for example, isGroup may be false while groupDeviceAddress is
     * non-empty.
     */
    private boolean isGroup;  // 是否是组
    private boolean isCompile;   // 是否可编程


    private  boolean isDeviceOnLine ;

    /**
     * Setters keep the list reference they receive, so later changes made by the caller show up
     * here, and a clone shares the same list object.
     */
    private List<String> groupDeviceAddress;   // 组的成员列表
    private List<String> groupOnlineAddress;   // 组在线成员列表



    private boolean isGatewayOnLine;  // 网关是否在线
    private List<String> gatewayOnlineAddress;   // 网关在线成员列表


    /**
     * This list and the two mac lists after it are left out of toString, unlike the address-based
     * lists above.
     */
    private List<String> groupDeviceMacs;   // 组的成员列表
    private List<String> groupOnlineMacs;   // 组在线成员列表

    private List<String> gatewayOnlineMacs;   // 网关在线成员列表


    /**
     * The accessors isPostion/setPostion follow the boolean bean pattern, so bean tooling sees a
     * property named postion, not isPostion.
     */
    private  boolean  isPostion;// 是否是定位式窗帘



    public int getSwitchInfo_key() {
        return switchInfo_key;
    }

    public void setSwitchInfo_key(int switchInfo_key) {
        this.switchInfo_key = switchInfo_key;
    }


    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * The getter and setter drop the field's is prefix (isRGB/setRGB), as the other boolean
     * fields' accessors do, so bean tooling sees a property named RGB.
     */
    public boolean isRGB() {
        return isRGB;
    }

    public void setRGB(boolean RGB) {
        isRGB = RGB;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getRgb() {
        return rgb;
    }

    public  void setRgb(int rgb) {
        this.rgb = rgb;
    }


    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }


    public int getDeviceCct() {
        return deviceCct;
    }

    public void setDeviceCct(int deviceCct) {
        this.deviceCct = deviceCct;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getSigmeshAddress() {
        return sigmeshAddress;
    }

    public void setSigmeshAddress(String sigmeshAddress) {
        this.sigmeshAddress = sigmeshAddress;
    }

    public int getConnectModel() {
        return connectModel;
    }

    public void setConnectModel(int connectModel) {
        this.connectModel = connectModel;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }


    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }


    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getSeriesCategory() {
        return seriesCategory;
    }

    public void setSeriesCategory(int seriesCategory) {
        this.seriesCategory = seriesCategory;
    }

    public int getCctMin() {
        return cctMin;
    }

    public void setCctMin(int cctMin) {
        this.cctMin = cctMin;
    }

    public int getCctMax() {
        return cctMax;
    }

    public void setCctMax(int cctMax) {
        this.cctMax = cctMax;
    }

    public float getColorPercentage() {
        return colorPercentage;
    }

    public void setColorPercentage(float colorPercentage) {
        this.colorPercentage = colorPercentage;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isCompile() {
        return isCompile;
    }

    public void setCompile(boolean compile) {
        isCompile = compile;
    }

    public boolean isDeviceOnLine() {
        return isDeviceOnLine;
    }

    public void setDeviceOnLine(boolean deviceOnLine) {
        isDeviceOnLine = deviceOnLine;
    }

    public List<String> getGroupDeviceAddress() {
        return groupDeviceAddress;
    }

    public void setGroupDeviceAddress(List<String> groupDeviceAddress) {
        this.groupDeviceAddress = groupDeviceAddress;
    }

    public List<String> getGroupOnlineAddress() {
        return groupOnlineAddress;
    }

    public void setGroupOnlineAddress(List<String> groupOnlineAddress) {
        this.groupOnlineAddress = groupOnlineAddress;
    }

    public boolean isGatewayOnLine() {
        return isGatewayOnLine;
    }

    public void setGatewayOnLine(boolean gatewayOnLine) {
        isGatewayOnLine = gatewayOnLine;
    }

    public List<String> getGatewayOnlineAddress() {
        return gatewayOnlineAddress;
    }

    public void setGatewayOnlineAddress(List<String> gatewayOnlineAddress) {
        this.gatewayOnlineAddress = gatewayOnlineAddress;
    }


    public List<String> getGroupDeviceMacs() {
        return groupDeviceMacs;
    }

    public void setGroupDeviceMacs(List<String> groupDeviceMacs) {
        this.groupDeviceMacs = groupDeviceMacs;
    }

    public List<String> getGroupOnlineMacs() {
        return groupOnlineMacs;
    }

    public void setGroupOnlineMacs(List<String> groupOnlineMacs) {
        this.groupOnlineMacs = groupOnlineMacs;
    }

    public List<String> getGatewayOnlineMacs() {
        return gatewayOnlineMacs;
    }

    public void setGatewayOnlineMacs(List<String> gatewayOnlineMacs) {
        this.gatewayOnlineMacs = gatewayOnlineMacs;
    }

    public boolean isPostion() {
        return isPostion;
    }

    public void setPostion(boolean postion) {
        isPostion = postion;
    }



    /**
     * Prints fields in declaration order up to gatewayOnlineAddress. It skips productType,
     * sigmeshAddress, connectModel, mac, the three mac lists and isPostion. Lists print through
     * their own toString, and null strings print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "SceneInfoConfig{" +
                "switchInfo_key=" + switchInfo_key +
                ", taskType=" + taskType +
                ", isRGB=" + isRGB +
                ", brightness=" + brightness +
                ", rgb=" + rgb +
                ", cct=" + cct +
                ", deviceCct=" + deviceCct +
                ", deviceName='" + deviceName + '\'' +
                ", roomName='" + roomName + '\'' +
                ", meshAddress=" + meshAddress +
                ", deviceCode='" + deviceCode + '\'' +
                ", seriesCategory=" + seriesCategory +
                ", cctMin=" + cctMin +
                ", cctMax=" + cctMax +
                ", colorPercentage=" + colorPercentage +
                ", isGroup=" + isGroup +
                ", isCompile=" + isCompile +
                ", isDeviceOnLine=" + isDeviceOnLine +
                ", groupDeviceAddress=" + groupDeviceAddress +
                ", groupOnlineAddress=" + groupOnlineAddress +
                ", isGatewayOnLine=" + isGatewayOnLine +
                ", gatewayOnlineAddress=" + gatewayOnlineAddress +
                '}';
    }

    /**
     * Returns a field-by-field copy from Object.clone: primitives and String references are
     * copied, but the six List fields point to the same list objects as the original. A change to
     * a list made through either object therefore shows in both. The return type is Object, so
     * callers cast the result.
     */
    @Override
    public Object clone() {
        SceneInfoConfig o = null;
        try {
            // This does not throw, because the class implements Cloneable; if the catch branch
            // were ever reached, the trace would be printed and the method would return null.
            o = (SceneInfoConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

}
