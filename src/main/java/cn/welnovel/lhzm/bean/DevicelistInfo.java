/*
 * Holds a device list as serializable beans: DevicelistInfo wraps a List of DeviceInfo records,
 * and each DeviceInfo carries one device's identity, connection, mesh, family and room placement,
 * lighting, group and firmware state as plain fields. Data goes in through setters or direct
 * writes to the public fields, and comes out through getters and the two toString methods; no
 * setter validates or converts its input. The only derived values are isOnline and isRealOnline,
 * which OR together the online flags. Because DeviceInfo is a non-static inner class, each
 * instance must be created through an enclosing DevicelistInfo.
 */
package cn.welnovel.lhzm.bean;

import com.library.utils.LogUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Top-level container whose only field is the reference to the DeviceInfo list, so its serialized
 * form is that list and nothing else.
 */
public class DevicelistInfo implements Serializable, Cloneable {
    /**
     * Null until setList is called, since nothing here creates an empty list, so code iterating
     * getList() must handle null.
     */
    private List<DeviceInfo> list;

    /**
     * Returns the stored list object itself, so adding or removing through the result changes this
     * container's contents.
     */
    public List<DeviceInfo> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
     * list show through getList; passing null clears it.
     */
    public void setList(List<DeviceInfo> list) {
        this.list = list;
    }

    /**
     * Delegates to the list's own toString, which calls DeviceInfo.toString on each element; a
     * null list prints as list=null and an empty one as list=[].
     */
    @Override
    public String toString() {
        return "DevicelistInfo{" +
                "list=" + list +
                '}';
    }

    /**
     * Per-device record. As a non-static inner class it holds a hidden reference to the
     * DevicelistInfo that created it, so it is built with outer.new DeviceInfo(), and serializing
     * one also writes out that enclosing object and its list.
     */
    public class DeviceInfo implements Serializable, Cloneable {


        private String deviceCode;//设备code
        private String productNum;//批次号
        private String deviceName;//设备名称
        private String deviceUiid;//设备UUID
        private int deviceType;//设备类型
        private int activeStatus;//激活状态 1,未激活 3 激活
        private int deviceUnread;//设备告警消息数量
        private int deviceVideoUnread;//设备视频消息数量----单品推送消息数
        private int isEnabled;//设备启用禁用 1启用 2禁用
        private String logo;//设备logo
        private String account;//设备账号 wifi 内网账号 其它内网账号
        private String password;//设备密码 wifi 内网密码 其它内网密码
        private int connectModel;//连接方式 1 wifi-lan 2 wifi-mqtt 3蓝牙 4 mesh
        private String deviceMac;//设备mac地址
        private int isMainser;//是否服务号： 0:非服务号 1：服务号
        private String userCode;//设备所属用户
        private int connectStatus;//连接状态 0 离线 1在线
        private int isWholeTime;//是否全时
        private String startTime;//开始时间
        private String endTime;//结束时间
        private int authType;//设备授权类型：1 二维码，2 app账号
        private int videoAuthType;//设备视频授权类型：1 二维码，2 app账号
        private String mainUserCode;//设备主人的usercode
        private int mainUserShareNum;//设备主人的usercode分享的人数
        private String meshName;//mesh设备网络名称
        private String meshAccount;
        private String meshPassword;
        private String meshAddress;
        private String sigmeshAddress;
        private String meshId;
        private int seriesCategory;//系列编号
        private int productType;//产品类型 1005 灯具   1010灯具mesh分组  1015联动设备
        private int userTodayBuyOrder;
        private int userBuyOrder;
        private String familyCode;
        private String roomCode;//所在房间code
        private String smallGroupCode;
        private String productKey;//三元组的producekey
        private String aliIotDeviceSecret;//三元组的DeviceSecret
        private String colorTemperature;
        private int isSupportRhythm;//1:支持音乐律动  2：不支持音乐律动
        private String serialNum;//设备二维码序列号
        private String customizedCode;//定制化代码
        private int chipMaker;//芯片厂商 0（未标识）,1(rtk),2(时代)
        private String wifiInfo;//wifi配网信息
        private List<String> collectCodeList;//收藏了这个设备的用户的userCode列表

        /**
         * These three fields are public and also have getters and setters that add no logic, so
         * direct access and the accessors read and write the same value.
         */
        public int roomSortNum;//房间排序号
        public int familySortNum;//家庭排序号
        public int deviceShow;//设备显示 0：不显示 1：显示

        /**
         * Written in this class only by the two-argument setDeviceConnectStatus, which logs each
         * change; it is separate from connectStatus and from the boolean online flags, and nothing
         * here keeps them in step.
         */
        private int deviceConnectStatus;
        private boolean reconnect;//重连标志
        /**
         * isDeviceOnLine and isGatewayOnLine feed isRealOnline, and together with isVirtualOnLine
         * they feed isOnline.
         */
        private boolean isDeviceOnLine;
        private boolean isGatewayOnLine;
        private int lightBrightness;
        private boolean isPostion;// 定位设备
        private int temperature;
        private boolean moveDetection;//动检
        private int sceneMode;  //灯的模式，0是单灯普通模式，1是调温模式（白光或者黄光色温，不是彩光），2是氛围模式（色温加彩光），3是情绪模式（几个固定彩光）,4是音乐模式（律动）

        private int downLightRgb;
        private int tenTimingId;//这个字段永远是10，代表这个设备的 灯具开关 是否存在定时

        private String roomName;  //设备所在的房间名称  空着就是在客厅，对应设备的roomCode字段


        /**
         * Plain counters stored as given; they are not computed from groupDevice or
         * groupOnlineDevice, so code that changes those collections must update these counts
         * itself.
         */
        private int groupDeviceNum;
        private int onLineDeviceNum;

        /**
         * 是mesh灯或者mesh 插座 组合成的网关 ，对应  productType  的字段 1010，
         * 或者是其他设备  也可以能够组合成网关的
         */
        private boolean isGroup;
        /**
         * mesh设备是否是收集设备。
         */
        public boolean isCollectInfo;

        private boolean isRGBState;

        private int id;// id 是从服务器拿到的 如果是虚拟设备  id 就大于1000000

        private int userSortNum = 0; //用户排序 0是没有设置  有效值 从11开始  [11,110]

        /**
         * The only online flag that starts true, so a newly built record already reports
         * isOnline() as true; see isOnline for the trace.
         */
        private boolean isVirtualOnLine = true;//伪设备 是不是在线

        private int updateStatus; // 激活设备之后是不是需要升级

        private int firmwareUpgradeStae;//升级状态 3升级完成 2正在升级  1 等待升级 0 默认没数据

        private int localNetworkUpdateTime;//通过局域网升级


        public String sigleSigmeshAddrByGroup; // 设备属于哪个组，分区ID

        /**
         * 设备刚刚上线的时间戳
         */
        public long onlineTimeStamp;

        /**
         * Builds one line of name=value pairs in a fixed order, with String fields wrapped in
         * single quotes, so a null String prints as 'null' inside the quotes; lists and maps print
         * through their own toString, and groupWiComSN and isPostion come last, after the group
         * collections.
         */
        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "deviceCode='" + deviceCode + '\'' +
                    ", productNum='" + productNum + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceUiid='" + deviceUiid + '\'' +
                    ", deviceType=" + deviceType +
                    ", activeStatus=" + activeStatus +
                    ", deviceUnread=" + deviceUnread +
                    ", deviceVideoUnread=" + deviceVideoUnread +
                    ", isEnabled=" + isEnabled +
                    ", logo='" + logo + '\'' +
                    ", account='" + account + '\'' +
                    ", password='" + password + '\'' +
                    ", connectModel=" + connectModel +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", isMainser=" + isMainser +
                    ", userCode='" + userCode + '\'' +
                    ", connectStatus=" + connectStatus +
                    ", isWholeTime=" + isWholeTime +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", authType=" + authType +
                    ", videoAuthType=" + videoAuthType +
                    ", mainUserCode='" + mainUserCode + '\'' +
                    ", mainUserShareNum=" + mainUserShareNum +
                    ", meshName='" + meshName + '\'' +
                    ", meshAccount='" + meshAccount + '\'' +
                    ", meshPassword='" + meshPassword + '\'' +
                    ", meshAddress='" + meshAddress + '\'' +
                    ", sigmeshAddress='" + sigmeshAddress + '\'' +
                    ", meshId='" + meshId + '\'' +
                    ", seriesCategory=" + seriesCategory +
                    ", productType=" +productType +
                    ", userTodayBuyOrder=" + userTodayBuyOrder +
                    ", userBuyOrder=" + userBuyOrder +
                    ", familyCode='" + familyCode + '\'' +
                    ", roomCode='" + roomCode + '\'' +
                    ", smallGroupCode='" + smallGroupCode + '\'' +
                    ", productKey='" + productKey + '\'' +
                    ", aliIotDeviceSecret='" + aliIotDeviceSecret + '\'' +
                    ", colorTemperature='" + colorTemperature + '\'' +
                    ", isSupportRhythm=" + isSupportRhythm +
                    ", serialNum='" + serialNum + '\'' +
                    ", customizedCode='" + customizedCode + '\'' +
                    ", chipMaker=" + chipMaker +
                    ", wifiInfo='" + wifiInfo + '\'' +
                    ", collectCodeList=" + collectCodeList +
                    ", roomSortNum=" + roomSortNum +
                    ", familySortNum=" + familySortNum +
                    ", deviceConnectStatus=" + deviceConnectStatus +
                    ", reconnect=" + reconnect +
                    ", isDeviceOnLine=" + isDeviceOnLine +
                    ", isGatewayOnLine=" + isGatewayOnLine +
                    ", lightBrightness=" + lightBrightness +
                    ", temperature=" + temperature +
                    ", moveDetection=" + moveDetection +
                    ", sceneMode=" + sceneMode +
                    ", downLightRgb=" + downLightRgb +
                    ", tenTimingId=" + tenTimingId +
                    ", roomName='" + roomName + '\'' +
                    ", groupDeviceNum=" + groupDeviceNum +
                    ", onLineDeviceNum=" + onLineDeviceNum +
                    ", isGroup=" + isGroup +
                    ", isCollectInfo=" + isCollectInfo +
                    ", isRGBState=" + isRGBState +
                    ", id=" + id +
                    ", userSortNum=" + userSortNum +
                    ", isVirtualOnLine=" + isVirtualOnLine +
                    ", groupDevice=" + groupDevice +
                    ", groupOnlineDevice=" + groupOnlineDevice +
                    ", gatewayOnlineDevice=" + gatewayOnlineDevice +
                    ", groupContaindeviceList=" + groupContaindeviceList +
                    ", updateStatus=" + updateStatus +
                    ", firmwareUpgradeStae=" + firmwareUpgradeStae +
                    ", localNetworkUpdateTime=" + localNetworkUpdateTime +
                    ", sigleSigmeshAddrByGroup='" + sigleSigmeshAddrByGroup + '\'' +
                    ", onlineTimeStamp=" + onlineTimeStamp +
                    ", groupWiComSN=" + groupWiComSN +
                    ", isPostion=" + isPostion +
                    '}';
        }

        /**
         * Following JavaBeans naming, this getter and setPostion expose a property named postion,
         * not isPostion.
         */
        public boolean isPostion() {
            return isPostion;
        }

        public void setPostion(boolean postion) {
            isPostion = postion;
        }

        public String getCustomizedCode() {
            return customizedCode;
        }

        public void setCustomizedCode(String customizedCode) {
            this.customizedCode = customizedCode;
        }

        public int getChipMaker() {
            return chipMaker;
        }

        public void setChipMaker(int chipMaker) {
            this.chipMaker = chipMaker;
        }

        public String getWifiInfo() {
            return wifiInfo;
        }

        public void setWifiInfo(String wifiInfo) {
            this.wifiInfo = wifiInfo;
        }

        /**
         * Returns the stored list reference, null until set; changes made through it alter this
         * record's list directly.
         */
        public List<String> getCollectCodeList() {
            return collectCodeList;
        }

        /**
         * Stores the caller's list by reference, with no copy.
         */
        public void setCollectCodeList(List<String> collectCodeList) {
            this.collectCodeList = collectCodeList;
        }

        public int getRoomSortNum() {
            return roomSortNum;
        }

        public void setRoomSortNum(int roomSortNum) {
            this.roomSortNum = roomSortNum;
        }

        public int getFamilySortNum() {
            return familySortNum;
        }

        public void setFamilySortNum(int familySortNum) {
            this.familySortNum = familySortNum;
        }

        public int getDeviceShow() {
            return deviceShow;
        }

        public void setDeviceShow(int deviceShow) {
            this.deviceShow = deviceShow;
        }

        /**
         * A fresh record reads 0 here, which the field note defines as not set.
         */
        public int getUserSortNum() {
            return userSortNum;
        }

        // Intentionally ignores the value; userSortNum keeps its initial value
        public void setUserSortNum(int userSortNum) {
        }

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }



        /**
         * Declared among the methods, but it is an ordinary instance field: null until
         * setGroupWiComSN stores a map, and printed by toString.
         */
        private Map<String, String> groupWiComSN;


        public Map<String, String> getGroupWiComSN() {
            return groupWiComSN;
        }

        /**
         * Keeps the caller's map object itself, so later changes to that map are visible through
         * getGroupWiComSN.
         */
        public void setGroupWiComSN(Map<String, String> groupWiComSN) {
            this.groupWiComSN = groupWiComSN;
        }






        public long getOnlineTimeStamp() {
            return onlineTimeStamp;
        }

        /**
         * Stores any long as given; the field holds 0 until this or a direct write to the public
         * field sets it.
         */
        public void setOnlineTimeStamp(long onlineTimeStamp) {
            this.onlineTimeStamp = onlineTimeStamp;
        }

        public String getSigleSigmeshAddrByGroup() {
            return sigleSigmeshAddrByGroup;
        }

        public void setSigleSigmeshAddrByGroup(String sigleSigmeshAddrByGroup) {
            this.sigleSigmeshAddrByGroup = sigleSigmeshAddrByGroup;
        }

        public int getLocalNetworkUpdateTime() {
            return localNetworkUpdateTime;
        }

        public void setLocalNetworkUpdateTime(int localNetworkUpdateTime) {
            this.localNetworkUpdateTime = localNetworkUpdateTime;
        }

        public int getFirmwareUpgradeStae() {
            return firmwareUpgradeStae;
        }

        /**
         * Stores the int with no check; a fresh record holds 0, the first of the 0 to 3 states in
         * the field note.
         */
        public void setFirmwareUpgradeStae(int firmwareUpgradeStae) {
            this.firmwareUpgradeStae = firmwareUpgradeStae;
        }

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getAliIotDeviceSecret() {
            return aliIotDeviceSecret;
        }

        public void setAliIotDeviceSecret(String aliIotDeviceSecret) {
            this.aliIotDeviceSecret = aliIotDeviceSecret;
        }

        public String getColorTemperature() {
            return colorTemperature;
        }

        public void setColorTemperature(String colorTemperature) {
            this.colorTemperature = colorTemperature;
        }

        public boolean isRGBState() {
            return isRGBState;
        }

        public void setRGBState(boolean RGBState) {
            isRGBState = RGBState;
        }

        /**
         * Under JavaBeans naming the property here is group; the field keeps the is prefix while
         * the accessors drop it.
         */
        public boolean isGroup() {
            return isGroup;
        }

        /**
         * Plain flag; setting it does not fill, clear or check groupDevice, groupOnlineDevice,
         * gatewayOnlineDevice or groupContaindeviceList, which are set separately.
         */
        public void setGroup(boolean group) {
            isGroup = group;
        }

        public boolean isCollectInfo() {
            return isCollectInfo;
        }

        public void setCollectInfo(boolean collectInfo) {
            isCollectInfo = collectInfo;
        }


        public int getUserBuyOrder() {
            return userBuyOrder;
        }

        public void setUserBuyOrder(int userBuyOrder) {
            this.userBuyOrder = userBuyOrder;
        }

        public int getUserTodayBuyOrder() {
            return userTodayBuyOrder;
        }

        public void setUserTodayBuyOrder(int userTodayBuyOrder) {
            this.userTodayBuyOrder = userTodayBuyOrder;
        }

        public int getTenTimingId() {
            return tenTimingId;
        }

        /**
         * Stores the int as given with no check; a fresh record holds 0 until set.
         */
        public void setTenTimingId(int tenTimingId) {
            this.tenTimingId = tenTimingId;
        }

        public int getSceneMode() {
            return sceneMode;
        }

        /**
         * Stored without a range check, so values outside the 0 to 4 modes in the field note are
         * kept as they are.
         */
        public void setSceneMode(int sceneMode) {
            this.sceneMode = sceneMode;
        }

        public int getSeriesCategory() {
            return seriesCategory;
        }

        public void setSeriesCategory(int seriesCategory) {
            this.seriesCategory = seriesCategory;
        }


        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public boolean isMoveDetection() {
            return moveDetection;
        }

        public void setMoveDetection(boolean moveDetection) {
            this.moveDetection = moveDetection;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public boolean isReconnect() {
            return reconnect;
        }

        public void setReconnect(boolean reconnect) {
            this.reconnect = reconnect;
        }


        public int getLightBrightness() {
            return lightBrightness;
        }

        public void setLightBrightness(int lightBrightness) {
            this.lightBrightness = lightBrightness;
        }

        public boolean isDeviceOnLine() {
            return isDeviceOnLine;
        }

        public void setDeviceOnLine(boolean deviceOnLine) {
            isDeviceOnLine = deviceOnLine;
        }

        public boolean isGatewayOnLine() {
            return isGatewayOnLine;
        }

        public void setGatewayOnLine(boolean gatewayOnLine) {
            isGatewayOnLine = gatewayOnLine;
        }

        /**
         * Leaves every field at its Java default (null, 0 or false) except isVirtualOnLine, whose
         * initializer makes it true.
         */
        public DeviceInfo() {
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceUiid() {
            return deviceUiid;
        }

        public void setDeviceUiid(String deviceUiid) {
            this.deviceUiid = deviceUiid;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public int getActiveStatus() {
            return activeStatus;
        }

        /**
         * Stores any int; a fresh record holds 0, which is neither the 1 (inactive) nor the 3
         * (active) code from the field note.
         */
        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        public int getDeviceUnread() {
            return deviceUnread;
        }

        public void setDeviceUnread(int deviceUnread) {
            this.deviceUnread = deviceUnread;
        }

        public int getDeviceVideoUnread() {
            return deviceVideoUnread;
        }

        public void setDeviceVideoUnread(int deviceVideoUnread) {
            this.deviceVideoUnread = deviceVideoUnread;
        }

        public int getIsEnabled() {
            return isEnabled;
        }

        /**
         * Stores any int; a fresh record holds 0, which matches neither the 1 (enabled) nor the 2
         * (disabled) code from the field note.
         */
        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getConnectModel() {
            return connectModel;
        }

        /**
         * Stores the code as given; a fresh record's 0 is not among the 1 to 4 connection modes in
         * the field note.
         */
        public void setConnectModel(int connectModel) {
            this.connectModel = connectModel;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public int getIsMainser() {
            return isMainser;
        }

        public void setIsMainser(int isMainser) {
            this.isMainser = isMainser;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public int getConnectStatus() {
            return connectStatus;
        }

        public void setConnectStatus(int connectStatus) {
            this.connectStatus = connectStatus;
        }

        public int getIsWholeTime() {
            return isWholeTime;
        }

        public void setIsWholeTime(int isWholeTime) {
            this.isWholeTime = isWholeTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public int getVideoAuthType() {
            return videoAuthType;
        }

        public void setVideoAuthType(int videoAuthType) {
            this.videoAuthType = videoAuthType;
        }

        public String getMainUserCode() {
            return mainUserCode;
        }

        public void setMainUserCode(String mainUserCode) {
            this.mainUserCode = mainUserCode;
        }

        public int getMainUserShareNum() {
            return mainUserShareNum;
        }

        public void setMainUserShareNum(int mainUserShareNum) {
            this.mainUserShareNum = mainUserShareNum;
        }

        public String getMeshName() {
            return meshName;
        }

        public void setMeshName(String meshName) {
            this.meshName = meshName;
        }

        public String getMeshAccount() {
            return meshAccount;
        }

        public void setMeshAccount(String meshAccount) {
            this.meshAccount = meshAccount;
        }

        public String getMeshPassword() {
            return meshPassword;
        }

        public void setMeshPassword(String meshPassword) {
            this.meshPassword = meshPassword;
        }

        public String getMeshAddress() {
            return meshAddress;
        }

        public void setMeshAddress(String meshAddress) {
            this.meshAddress = meshAddress;
        }

        public String getSigmeshAddress() {
            return sigmeshAddress;
        }

        public void setSigmeshAddress(String sigmeshAddress) {
            this.sigmeshAddress = sigmeshAddress;
        }

        public String getMeshId() {
            return meshId;
        }

        public void setMeshId(String meshId) {
            this.meshId = meshId;
        }

        public String getFamilyCode() {
            return familyCode;
        }

        public void setFamilyCode(String familyCode) {
            this.familyCode = familyCode;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public String getSmallGroupCode() {
            return smallGroupCode;
        }

        public void setSmallGroupCode(String smallGroupCode) {
            this.smallGroupCode = smallGroupCode;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getGroupDeviceNum() {
            return groupDeviceNum;
        }

        public void setGroupDeviceNum(int groupDeviceNum) {
            this.groupDeviceNum = groupDeviceNum;
        }

        public int getOnLineDeviceNum() {
            return onLineDeviceNum;
        }

        public void setOnLineDeviceNum(int onLineDeviceNum) {
            this.onLineDeviceNum = onLineDeviceNum;
        }

        public int getDownLightRgb() {
            return downLightRgb;
        }

        public void setDownLightRgb(int downLightRgb) {
            this.downLightRgb = downLightRgb;
        }

        /**
         * There is no one-argument setter, so to JavaBeans introspection deviceConnectStatus is a
         * read-only property.
         */
        public int getDeviceConnectStatus() {
            return deviceConnectStatus;
        }

        /**
         * Unlike the other setters this takes a second argument, mark, which is used only in the
         * log message, so each logged change can be traced to the call that made it; the status
         * itself is stored unchecked.
         */
        public void setDeviceConnectStatus(int deviceConnectStatus,int mark) {
            // Logged on every call, even when the value does not change; for example
            // setDeviceConnectStatus(1, 3) logs the fixed prefix followed by deviceConnectStatus:1
            // ,mark:3.
            LogUtil.e("containDeviceType setDeviceConnectStatus deviceConnectStatus:"+deviceConnectStatus+" ,mark:"+mark);
            this.deviceConnectStatus = deviceConnectStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isVirtualOnLine() {
            return isVirtualOnLine;
        }

        /**
         * Clearing this flag is the only way for isOnline to depend on the real device and gateway
         * state.
         */
        public void setVirtualOnLine(boolean virtualOnLine) {
            isVirtualOnLine = virtualOnLine;
        }


        /**
         * True if any of the three flags is true. For a fresh record this is false || false ||
         * true = true; after setVirtualOnLine(false), device false, gateway true gives true, and
         * all three false gives false.
         */
        public boolean isOnline() {
            return this.isDeviceOnLine || this.isGatewayOnLine || this.isVirtualOnLine;
        }

        /**
         * 判断真实在线
         */
        public boolean isRealOnline() {
            // The same test without isVirtualOnLine, so a fresh record gives false here while
            // isOnline gives true.
            return this.isDeviceOnLine || this.isGatewayOnLine;
        }

        /**
         * The four group collections declared from here on are ordinary fields: null until set,
         * stored and returned by reference with no copy, and printed by toString.
         */
        private Map<String, Integer> groupDevice;

        public Map<String, Integer> getGroupDevice() {
            return this.groupDevice;
        }

        public void setGroupDevice(Map<String, Integer> groupDevice) {
            this.groupDevice = groupDevice;
        }

        private List<String> groupOnlineDevice;

        public List<String> getGroupOnlineDevice() {
            return this.groupOnlineDevice;
        }

        public void setGroupOnlineDevice(List<String> groupOnlineDevice) {
            this.groupOnlineDevice = groupOnlineDevice;
        }

        private List<String> gatewayOnlineDevice;

        public List<String> getGatewayOnlineDevice() {
            return this.gatewayOnlineDevice;
        }

        public void setGatewayOnlineDevice(List<String> gatewayOnlineDevice) {
            this.gatewayOnlineDevice = gatewayOnlineDevice;
        }

        private List<String> groupContaindeviceList;

        public List<String> getGroupContaindeviceList() {
            return this.groupContaindeviceList;
        }

        public void setGroupContaindeviceList(List<String> groupContaindeviceList) {
            this.groupContaindeviceList = groupContaindeviceList;
        }

        /**
         * updateStatus, firmwareUpgradeStae and localNetworkUpdateTime are independent ints;
         * setting one does not change the others.
         */
        public int getUpdateStatus() {
            return updateStatus;
        }

        public void setUpdateStatus(int updateStatus) {
            this.updateStatus = updateStatus;
        }

        public int getIsSupportRhythm() {
            return isSupportRhythm;
        }

        /**
         * Stores any int; a fresh record's 0 is neither the 1 (supported) nor the 2 (not
         * supported) code from the field note.
         */
        public void setIsSupportRhythm(int isSupportRhythm) {
            this.isSupportRhythm = isSupportRhythm;
        }
    }

}
