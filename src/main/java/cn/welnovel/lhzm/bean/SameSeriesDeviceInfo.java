/*
 * Holds a device listing in three lists and folds an older record shape into the newer one.
 * ownDeviceList and shareDeviceList carry OwnDeviceListInfo entries, while deviceList carries
 * OldDeviceInfo entries. mergeOldData walks deviceList, builds one OwnDeviceListInfo per old entry
 * through the ten-argument constructor, and appends each to ownDeviceList, creating that list if
 * it is null. shareDeviceList is not touched by the merge. Callers that want old and new records
 * in one list call mergeOldData after the lists are filled and before reading ownDeviceList.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every list field is public and also has a getter and setter, so code may read or replace the
 * lists either way. The setters store the passed reference as is, so a caller that keeps that list
 * and changes it later changes this object too.
 */
public class SameSeriesDeviceInfo implements Serializable {

    /**
     * Target of mergeOldData; it may be null until set, and mergeOldData replaces a null value
     * with a new ArrayList before appending.
     */
    public List<OwnDeviceListInfo> ownDeviceList;
    /**
     * Holds entries of the same type as ownDeviceList but is kept apart; no method in this class
     * reads or changes it.
     */
    public List<OwnDeviceListInfo> shareDeviceList;
    /**
     * Entries in the old shape; mergeOldData reads them but leaves this list unchanged, so the
     * same entries are still here after a merge.
     */
    public List<OldDeviceInfo> deviceList;

    /**
     * Returns the live list rather than a copy, so after mergeOldData it includes the converted
     * old entries, and any change made through it shows in this object.
     */
    public List<OwnDeviceListInfo> getOwnDeviceList() {
        return ownDeviceList;
    }

    public void setOwnDeviceList(List<OwnDeviceListInfo> ownDeviceList) {
        this.ownDeviceList = ownDeviceList;
    }

    public List<OwnDeviceListInfo> getShareDeviceList() {
        return shareDeviceList;
    }

    public void setShareDeviceList(List<OwnDeviceListInfo> shareDeviceList) {
        this.shareDeviceList = shareDeviceList;
    }

    public List<OldDeviceInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<OldDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * 老的数据合并到上面新的数据里面
     * */
    public void mergeOldData(){
        // The loop runs only when ListUtil.isEmpty returns false; otherwise ownDeviceList is left
        // exactly as it was, which means it stays null if it was null.
        if(!ListUtil.isEmpty(deviceList)){
            // Entries are appended in deviceList order after any existing ownDeviceList entries,
            // and nothing checks for duplicates. Calling mergeOldData twice on the same object
            // appends every old entry a second time: two own entries and three old entries give
            // five after one call and eight after two.
            for(OldDeviceInfo device : deviceList){
                // deviceCode becomes onlyCode, deviceName becomes name, deviceLogo becomes logo
                // and deviceMac becomes mac; productType, connectModel, meshAddress,
                // sigmeshAddress, userSortNum and smallGroupCode copy across under the same names.
                // meshId has no slot in that constructor and is dropped, and every other
                // OwnDeviceListInfo field keeps its default of 0, null or false. A null element in
                // deviceList makes this line throw a NullPointerException.
                OwnDeviceListInfo ownDeviceListInfo = new OwnDeviceListInfo(device.getDeviceCode(),
                        device.getDeviceName(),device.getProductType(),device.getDeviceLogo(),
                        device.getConnectModel(),device.getDeviceMac(),device.getMeshAddress(),
                        device.getSigmeshAddress(),device.getUserSortNum(),device.getSmallGroupCode());
                // Checked inside the loop so the list is created only when there is at least one
                // old entry to add. A list set from outside is appended to in place, and if that
                // list does not support add, the call throws UnsupportedOperationException.
                if(ownDeviceList == null){
                    ownDeviceList = new ArrayList<>();
                }
                ownDeviceList.add(ownDeviceListInfo);
            }
        }
    }

    /**
     * Static nested bean for one device entry in the newer shape; because it is static, it can be
     * created without a SameSeriesDeviceInfo instance. It has no no-argument constructor, only the
     * three-argument and ten-argument ones, so every instance starts from one of those two field
     * sets.
     */
    public static class OwnDeviceListInfo implements Serializable{

        /**
         * Primitive int fields such as this one read as 0 when never set, so a stored 0 cannot be
         * told apart from an absent value. createDate, being a Long, can instead be null.
         */
        private int id;
        private String onlyCode;
        private String hleCode;
        private String name;
        private String systemName;
        private String odmId;
        private String odmName;
        private int productType;
        private int seriesCategory;
        private String productTypeName;
        private String productNum;
        private String onlySerialNum;
        private String type;
        private String batchNo;
        private int activeStatus;
        private int isEnabled;
        private String logo;
        private String viewAcc;
        private String viewPwd;
        private int connectModel;
        private int chipMaker;
        private String uiid;
        private String mac;
        private String aliIotDeviceSecret;
        private String subMacCode;
        private String remark;
        /**
         * Boxed Long, so unlike the int fields it is null when unset, and callers that unbox it
         * into a long must check for null first.
         */
        private Long createDate;
        private String firmwareNo;
        private String moduleNo;
        private String firmwareVersion;
        private String firmwareVersionCompare;
        private String seriesNum;
        private String firmwareVersionCompareDesired;
        private String firmwareUpgradeType;
        private String meshAddress;
        private String sigmeshAddress;
        private int burnStatus;
        private String burnTime;
        /**
         * This and the next two nested beans are null unless set through their setters; neither
         * constructor fills them.
         */
        private RoomInfoBean roomInfo;
        private MainUserBean mainUser;
        private V2DevicePermissionBean v2DevicePermission;
        private String smallGroupCode;
        private String serverCountryDeviceDO;
        private int userSortNum;
        /**
         * The getter returns this same list reference and the setter stores the caller's list, so
         * both sides share one list.
         */
        private List<String> collectCodeList;
        private boolean meshOnline;
        private boolean gatewayOnline;
        /**
         * isSelect and isPostion are reached through isSelect/setSelect and isPostion/setPostion,
         * so the bean property names are select and postion, without the is prefix the fields
         * carry.
         */
        private boolean isSelect;
        private boolean isPostion;

        /**
         * Sets only name, logo and smallGroupCode, so onlyCode, mac and both addresses stay null,
         * and productType, connectModel and userSortNum stay 0.
         */
        public OwnDeviceListInfo(String name,String logo,String smallGroupCode){
            this.name = name;
            this.logo = logo;
            this.smallGroupCode = smallGroupCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOnlyCode() {
            return onlyCode;
        }

        public void setOnlyCode(String onlyCode) {
            this.onlyCode = onlyCode;
        }

        public String getHleCode() {
            return hleCode;
        }

        public void setHleCode(String hleCode) {
            this.hleCode = hleCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSystemName() {
            return systemName;
        }

        public void setSystemName(String systemName) {
            this.systemName = systemName;
        }

        public String getOdmId() {
            return odmId;
        }

        public void setOdmId(String odmId) {
            this.odmId = odmId;
        }

        public String getOdmName() {
            return odmName;
        }

        public void setOdmName(String odmName) {
            this.odmName = odmName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getSeriesCategory() {
            return seriesCategory;
        }

        public void setSeriesCategory(int seriesCategory) {
            this.seriesCategory = seriesCategory;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public String getOnlySerialNum() {
            return onlySerialNum;
        }

        public void setOnlySerialNum(String onlySerialNum) {
            this.onlySerialNum = onlySerialNum;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public int getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        public int getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getViewAcc() {
            return viewAcc;
        }

        public void setViewAcc(String viewAcc) {
            this.viewAcc = viewAcc;
        }

        public String getViewPwd() {
            return viewPwd;
        }

        public void setViewPwd(String viewPwd) {
            this.viewPwd = viewPwd;
        }

        public int getConnectModel() {
            return connectModel;
        }

        public void setConnectModel(int connectModel) {
            this.connectModel = connectModel;
        }

        public int getChipMaker() {
            return chipMaker;
        }

        public void setChipMaker(int chipMaker) {
            this.chipMaker = chipMaker;
        }

        public String getUiid() {
            return uiid;
        }

        public void setUiid(String uiid) {
            this.uiid = uiid;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getAliIotDeviceSecret() {
            return aliIotDeviceSecret;
        }

        public void setAliIotDeviceSecret(String aliIotDeviceSecret) {
            this.aliIotDeviceSecret = aliIotDeviceSecret;
        }

        public String getSubMacCode() {
            return subMacCode;
        }

        public void setSubMacCode(String subMacCode) {
            this.subMacCode = subMacCode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Long createDate) {
            this.createDate = createDate;
        }

        public String getFirmwareNo() {
            return firmwareNo;
        }

        public void setFirmwareNo(String firmwareNo) {
            this.firmwareNo = firmwareNo;
        }

        public String getModuleNo() {
            return moduleNo;
        }

        public void setModuleNo(String moduleNo) {
            this.moduleNo = moduleNo;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public String getFirmwareVersionCompare() {
            return firmwareVersionCompare;
        }

        public void setFirmwareVersionCompare(String firmwareVersionCompare) {
            this.firmwareVersionCompare = firmwareVersionCompare;
        }

        public String getSeriesNum() {
            return seriesNum;
        }

        public void setSeriesNum(String seriesNum) {
            this.seriesNum = seriesNum;
        }

        public String getFirmwareVersionCompareDesired() {
            return firmwareVersionCompareDesired;
        }

        public void setFirmwareVersionCompareDesired(String firmwareVersionCompareDesired) {
            this.firmwareVersionCompareDesired = firmwareVersionCompareDesired;
        }

        public String getFirmwareUpgradeType() {
            return firmwareUpgradeType;
        }

        public void setFirmwareUpgradeType(String firmwareUpgradeType) {
            this.firmwareUpgradeType = firmwareUpgradeType;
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

        public int getBurnStatus() {
            return burnStatus;
        }

        public void setBurnStatus(int burnStatus) {
            this.burnStatus = burnStatus;
        }

        public String getBurnTime() {
            return burnTime;
        }

        public void setBurnTime(String burnTime) {
            this.burnTime = burnTime;
        }

        public String getProductTypeName() {
            return productTypeName;
        }

        public void setProductTypeName(String productTypeName) {
            this.productTypeName = productTypeName;
        }

        public String getServerCountryDeviceDO() {
            return serverCountryDeviceDO;
        }

        public void setServerCountryDeviceDO(String serverCountryDeviceDO) {
            this.serverCountryDeviceDO = serverCountryDeviceDO;
        }

        public RoomInfoBean getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(RoomInfoBean roomInfo) {
            this.roomInfo = roomInfo;
        }

        public MainUserBean getMainUser() {
            return mainUser;
        }

        public void setMainUser(MainUserBean mainUser) {
            this.mainUser = mainUser;
        }

        public V2DevicePermissionBean getV2DevicePermission() {
            return v2DevicePermission;
        }

        public void setV2DevicePermission(V2DevicePermissionBean v2DevicePermission) {
            this.v2DevicePermission = v2DevicePermission;
        }

        public String getSmallGroupCode() {
            return smallGroupCode;
        }

        public void setSmallGroupCode(String smallGroupCode) {
            this.smallGroupCode = smallGroupCode;
        }

        public int getUserSortNum() {
            return userSortNum;
        }

        public void setUserSortNum(int userSortNum) {
            this.userSortNum = userSortNum;
        }

        public List<String> getCollectCodeList() {
            return collectCodeList;
        }

        public void setCollectCodeList(List<String> collectCodeList) {
            this.collectCodeList = collectCodeList;
        }

        public boolean isMeshOnline() {
            return meshOnline;
        }

        public void setMeshOnline(boolean meshOnline) {
            this.meshOnline = meshOnline;
        }

        public boolean isGatewayOnline() {
            return gatewayOnline;
        }

        public void setGatewayOnline(boolean gatewayOnline) {
            this.gatewayOnline = gatewayOnline;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isPostion() {
            return isPostion;
        }

        public void setPostion(boolean postion) {
            isPostion = postion;
        }

        /**
         * mergeOldData uses this constructor; it fills exactly ten fields and leaves the rest at
         * their defaults. Argument order matters because onlyCode, name, logo, mac, meshAddress,
         * sigmeshAddress and smallGroupCode are all Strings, so swapping two of them at a call
         * site still compiles.
         */
        public OwnDeviceListInfo(String onlyCode,String name,int productType,String logo,int connectModel,
                                 String mac,String meshAddress,String sigmeshAddress,int userSortNum,String smallGroupCode){
            this.onlyCode = onlyCode;
            this.name = name;
            this.productType = productType;
            this.logo = logo;
            this.connectModel = connectModel;
            this.mac = mac;
            this.meshAddress = meshAddress;
            this.sigmeshAddress = sigmeshAddress;
            this.userSortNum = userSortNum;
            this.smallGroupCode = smallGroupCode;
        }

        /**
         * Static nested holder for a room id and name, attached to an entry through setRoomInfo.
         */
        public static class RoomInfoBean implements Serializable{

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Static nested holder for an id and onlyCode, attached to an entry through setMainUser.
         */
        public static class MainUserBean implements Serializable{

            private int id;
            private String onlyCode;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOnlyCode() {
                return onlyCode;
            }

            public void setOnlyCode(String onlyCode) {
                this.onlyCode = onlyCode;
            }
        }

        /**
         * Static nested holder for the permission record attached through setV2DevicePermission;
         * like the other nested beans, it only stores values through its accessors.
         */
        public static class V2DevicePermissionBean implements Serializable{

            private int id;
            private String onlyCode;
            private String deviceCode;
            private int permissionRange;
            private int countdownSwitch;
            private int timingSwitch;
            private int distanceSwitch;
            private int distanceValue;
            /**
             * Both time fields are boxed, so they are null when not provided, unlike the int
             * fields above that default to 0.
             */
            private Long updateTime;
            private Long createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOnlyCode() {
                return onlyCode;
            }

            public void setOnlyCode(String onlyCode) {
                this.onlyCode = onlyCode;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public int getPermissionRange() {
                return permissionRange;
            }

            public void setPermissionRange(int permissionRange) {
                this.permissionRange = permissionRange;
            }

            public int getCountdownSwitch() {
                return countdownSwitch;
            }

            public void setCountdownSwitch(int countdownSwitch) {
                this.countdownSwitch = countdownSwitch;
            }

            public int getTimingSwitch() {
                return timingSwitch;
            }

            public void setTimingSwitch(int timingSwitch) {
                this.timingSwitch = timingSwitch;
            }

            public int getDistanceSwitch() {
                return distanceSwitch;
            }

            public void setDistanceSwitch(int distanceSwitch) {
                this.distanceSwitch = distanceSwitch;
            }

            public int getDistanceValue() {
                return distanceValue;
            }

            public void setDistanceValue(int distanceValue) {
                this.distanceValue = distanceValue;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }
        }
    }

    /**
     * 老格式的设备数据，由mergeOldData合并到ownDeviceList
     * */
    public class OldDeviceInfo implements Serializable{

        /**
         * OldDeviceInfo is an inner class, not a static one, so each instance holds a hidden
         * reference to an enclosing SameSeriesDeviceInfo and can only be created through one, as
         * outer.new OldDeviceInfo(). Java serialization of an instance therefore also writes that
         * enclosing object.
         */
        private String deviceCode;
        private String deviceName;
        private int productType;
        private String deviceLogo;
        private int connectModel;
        private String deviceMac;
        private String meshAddress;
        private String sigmeshAddress;
        private int userSortNum;
        private String smallGroupCode;
        /**
         * meshId is the one field mergeOldData does not carry into OwnDeviceListInfo, so it is
         * lost after conversion.
         */
        private int meshId;

        /**
         * mergeOldData reads this as the source of onlyCode in the converted entry.
         */
        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getDeviceLogo() {
            return deviceLogo;
        }

        public void setDeviceLogo(String deviceLogo) {
            this.deviceLogo = deviceLogo;
        }

        public int getConnectModel() {
            return connectModel;
        }

        public void setConnectModel(int connectModel) {
            this.connectModel = connectModel;
        }

        /**
         * mergeOldData reads this as the source of mac in the converted entry.
         */
        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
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

        public int getUserSortNum() {
            return userSortNum;
        }

        public void setUserSortNum(int userSortNum) {
            this.userSortNum = userSortNum;
        }

        public String getSmallGroupCode() {
            return smallGroupCode;
        }

        public void setSmallGroupCode(String smallGroupCode) {
            this.smallGroupCode = smallGroupCode;
        }

        public int getMeshId() {
            return meshId;
        }

        public void setMeshId(int meshId) {
            this.meshId = meshId;
        }
    }
}
