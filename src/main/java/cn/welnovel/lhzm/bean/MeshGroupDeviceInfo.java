/*
 * Bundles four lists that describe a user's mesh setup: old-format device records, small-group
 * records, collect records and own-device records. mergeOldData converts each old-format record
 * into an OwnDeviceListInfo and appends it to ownDeviceList, so callers can read every device from
 * that one list. The lists must be filled through the setters before mergeOldData runs. Each call
 * appends again, so calling it twice duplicates the merged entries. The nested DeviceListBean is a
 * per-device view record with online and selection flags, ordered by userSortNum. DeviceInfo,
 * SmallGroupListBean and CollectInfo are plain field holders.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every list field starts as null and stays null until its setter runs or mergeOldData creates
 * ownDeviceList.
 */
public class MeshGroupDeviceInfo implements Serializable {

    /**
     * Old-format device records; this is the input of mergeOldData. The merge only reads this list
     * and never clears it, so afterwards each of these devices appears both here and in
     * ownDeviceList.
     */
    private List<SameSeriesDeviceInfo.OldDeviceInfo> deviceList;
    private List<SmallGroupListBean> smallGroupList;
    private List<CollectInfo> collectList;
    /**
     * Target of mergeOldData. It is created there only when it is null and deviceList has entries,
     * so it can still be null after a merge.
     */
    private List<SameSeriesDeviceInfo.OwnDeviceListInfo> ownDeviceList;

    /**
     * Returns the live list held in the field, so changes a caller makes to it show up in this
     * object.
     */
    public List<SameSeriesDeviceInfo.OldDeviceInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<SameSeriesDeviceInfo.OldDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    public List<SmallGroupListBean> getSmallGroupList() {
        return smallGroupList;
    }

    public void setSmallGroupList(List<SmallGroupListBean> smallGroupList) {
        this.smallGroupList = smallGroupList;
    }

    public List<CollectInfo> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CollectInfo> collectList) {
        this.collectList = collectList;
    }

    public List<SameSeriesDeviceInfo.OwnDeviceListInfo> getOwnDeviceList() {
        return ownDeviceList;
    }

    /**
     * Replaces the whole list, so setting it after mergeOldData discards the entries that the
     * merge appended.
     */
    public void setOwnDeviceList(List<SameSeriesDeviceInfo.OwnDeviceListInfo> ownDeviceList) {
        this.ownDeviceList = ownDeviceList;
    }

    /**
     * Copies each old record field by field into a new OwnDeviceListInfo and appends it after
     * whatever ownDeviceList already holds, keeping deviceList order. For example, with 2 old
     * records and 3 own records, the result is 5 entries: the 3 originals, then the 2 converted
     * ones. A second call adds the same 2 again and gives 7. If ListUtil.isEmpty reports
     * deviceList as empty, nothing changes.
     */
    public void mergeOldData() {

        if (!ListUtil.isEmpty(deviceList)) {
            // Created lazily so the merge still works when no own-device list was ever set.
            if (ownDeviceList == null) ownDeviceList = new ArrayList<>();

            for (SameSeriesDeviceInfo.OldDeviceInfo oldDeviceInfo : deviceList) {
                // The arguments are positional: code, name, product type, logo, connect model,
                // MAC, mesh address, sigmesh address, sort number, small-group code. Reordering
                // any of them would silently swap values of the same type, such as two of the
                // strings.
                SameSeriesDeviceInfo.OwnDeviceListInfo ownDeviceListInfo = new SameSeriesDeviceInfo.OwnDeviceListInfo(oldDeviceInfo.getDeviceCode(), oldDeviceInfo.getDeviceName(), oldDeviceInfo.getProductType(),
                        oldDeviceInfo.getDeviceLogo(), oldDeviceInfo.getConnectModel(), oldDeviceInfo.getDeviceMac(),
                        oldDeviceInfo.getMeshAddress(), oldDeviceInfo.getSigmeshAddress(), oldDeviceInfo.getUserSortNum(), oldDeviceInfo.getSmallGroupCode());
                // No check by deviceCode, so a device already present in ownDeviceList gets a
                // second entry.
                ownDeviceList.add(ownDeviceListInfo);
            }
        }
    }

    /**
     * Per-device record with state flags such as meshOnline, gatewayOnline and select. Its natural
     * order is ascending userSortNum, so sorting a list of these with Collections.sort puts the
     * lowest sort number first.
     */
    public static class DeviceListBean implements Serializable, Comparable<DeviceListBean> {

        private String deviceCode;
        private String deviceName;
        private String deviceLogo;
        private int productType;
        private int meshId;
        private String meshAddress;
        private String smallGroupCode;
        private int userSortNum;
        private String deviceMac;
        private boolean meshOnline;
        private boolean gatewayOnline;
        private boolean select;
        private int connectModel;
        private String sigmeshAddress;

        /**
         * Read through isPostion() and written through setPostion(); both names are used as they
         * stand.
         */
        private boolean isPostion;
        /**
         * Held and exposed by its accessors, but left out of toString.
         */
        private int seriesCategory;

        public int getSeriesCategory() {
            return seriesCategory;
        }

        public void setSeriesCategory(int seriesCategory) {
            this.seriesCategory = seriesCategory;
        }

        public boolean isPostion() {
            return isPostion;
        }

        public void setPostion(boolean position) {
            isPostion = position;
        }

        /**
         * The only constructor, so every instance starts with deviceCode, meshAddress, deviceMac
         * and sigmeshAddress null, the int fields at 0 and the flags false until setters run.
         */
        public DeviceListBean(String deviceName, String deviceLogo, String smallGroupCode) {
            this.deviceName = deviceName;
            this.deviceLogo = deviceLogo;
            this.smallGroupCode = smallGroupCode;
        }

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

        public String getDeviceLogo() {
            return deviceLogo;
        }

        public void setDeviceLogo(String deviceLogo) {
            this.deviceLogo = deviceLogo;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getMeshId() {
            return meshId;
        }

        public void setMeshId(int meshId) {
            this.meshId = meshId;
        }

        public String getMeshAddress() {
            return meshAddress;
        }

        public void setMeshAddress(String meshAddress) {
            this.meshAddress = meshAddress;
        }

        public String getSmallGroupCode() {
            return smallGroupCode;
        }

        public void setSmallGroupCode(String smallGroupCode) {
            this.smallGroupCode = smallGroupCode;
        }

        public boolean isGatewayOnline() {
            return gatewayOnline;
        }

        public void setGatewayOnline(boolean gatewayOnline) {
            this.gatewayOnline = gatewayOnline;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isMeshOnline() {
            return meshOnline;
        }

        public void setMeshOnline(boolean meshOnline) {
            this.meshOnline = meshOnline;
        }

        public int getUserSortNum() {
            return userSortNum;
        }

        public void setUserSortNum(int userSortNum) {
            this.userSortNum = userSortNum;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public int getConnectModel() {
            return connectModel;
        }

        public void setConnectModel(int connectModel) {
            this.connectModel = connectModel;
        }

        public String getSigmeshAddress() {
            return sigmeshAddress;
        }

        public void setSigmeshAddress(String sigmeshAddress) {
            this.sigmeshAddress = sigmeshAddress;
        }

        @Override
        public String toString() {
            // Prints every field except seriesCategory.
            return "DeviceListBean{" +
                    "deviceCode='" + deviceCode + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceLogo='" + deviceLogo + '\'' +
                    ", productType=" + productType +
                    ", meshId=" + meshId +
                    ", meshAddress='" + meshAddress + '\'' +
                    ", smallGroupCode='" + smallGroupCode + '\'' +
                    ", userSortNum=" + userSortNum +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", meshOnline=" + meshOnline +
                    ", gatewayOnline=" + gatewayOnline +
                    ", select=" + select +
                    ", connectModel=" + connectModel +
                    ", sigmeshAddress='" + sigmeshAddress + '\'' +
                    ", isPostion=" + isPostion +
                    '}';
        }

        /**
         * Compares only userSortNum. For example, sort numbers 3, 1, 2 sort as 1, 2, 3.
         * Integer.compare avoids the overflow that subtraction would hit, such as with
         * Integer.MIN_VALUE against 1. Two different devices with equal sort numbers compare as 0,
         * so a sorted set using this order would keep only one of them.
         */
        @Override
        public int compareTo(DeviceListBean deviceInfo) {
            int sortnum = this.getUserSortNum();
            int sortnumcomp = deviceInfo.getUserSortNum();
            return Integer.compare(sortnum, sortnumcomp);
        }
    }

    /**
     * Group record with identity, owner and hierarchy fields. No method here reads them; they are
     * only stored and returned.
     */
    public static class SmallGroupListBean implements Serializable {

        private int id;
        private String userCode;
        private String userName;
        private String name;
        private String code;
        private int grade;
        private String upCode;
        private String upSCode;
        /**
         * userMeshId, userMeshAccount, userMeshPassword and isDefault are typed Object, so they
         * hold whatever value was assigned, and a reader must check the runtime type before
         * casting.
         */
        private Object userMeshId;
        private Object userMeshAccount;
        private Object userMeshPassword;
        private String userMeshAddress;
        private Object isDefault;
        private long createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getUpCode() {
            return upCode;
        }

        public void setUpCode(String upCode) {
            this.upCode = upCode;
        }

        public String getUpSCode() {
            return upSCode;
        }

        public void setUpSCode(String upSCode) {
            this.upSCode = upSCode;
        }

        public Object getUserMeshId() {
            return userMeshId;
        }

        public void setUserMeshId(Object userMeshId) {
            this.userMeshId = userMeshId;
        }

        public Object getUserMeshAccount() {
            return userMeshAccount;
        }

        public void setUserMeshAccount(Object userMeshAccount) {
            this.userMeshAccount = userMeshAccount;
        }

        public Object getUserMeshPassword() {
            return userMeshPassword;
        }

        public void setUserMeshPassword(Object userMeshPassword) {
            this.userMeshPassword = userMeshPassword;
        }

        public String getUserMeshAddress() {
            return userMeshAddress;
        }

        public void setUserMeshAddress(String userMeshAddress) {
            this.userMeshAddress = userMeshAddress;
        }

        public Object getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(Object isDefault) {
            this.isDefault = isDefault;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

    }

    /**
     * Plain device record sharing most fields with DeviceListBean but without its state flags or
     * ordering, plus a list of collect codes. toString prints all fields.
     */
    public static class DeviceInfo implements Serializable {

        private String deviceCode;
        private String deviceMac;
        private int productType;
        private String deviceName;
        private String deviceLogo;
        private int meshId;
        private String meshAddress;
        private String smallGroupCode;
        private int userSortNum;
        private int connectModel;
        private String sigmeshAddress;
        /**
         * Null until set; toString then prints "null" for it.
         */
        private List<String> collectCodeList;

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceLogo() {
            return deviceLogo;
        }

        public void setDeviceLogo(String deviceLogo) {
            this.deviceLogo = deviceLogo;
        }

        public int getMeshId() {
            return meshId;
        }

        public void setMeshId(int meshId) {
            this.meshId = meshId;
        }

        public String getMeshAddress() {
            return meshAddress;
        }

        public void setMeshAddress(String meshAddress) {
            this.meshAddress = meshAddress;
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

        public int getConnectModel() {
            return connectModel;
        }

        public void setConnectModel(int connectModel) {
            this.connectModel = connectModel;
        }

        public String getSigmeshAddress() {
            return sigmeshAddress;
        }

        public void setSigmeshAddress(String sigmeshAddress) {
            this.sigmeshAddress = sigmeshAddress;
        }

        public List<String> getCollectCodeList() {
            return collectCodeList;
        }

        public void setCollectCodeList(List<String> collectCodeList) {
            this.collectCodeList = collectCodeList;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "deviceCode='" + deviceCode + '\'' +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", productType=" + productType +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceLogo='" + deviceLogo + '\'' +
                    ", meshId=" + meshId +
                    ", meshAddress='" + meshAddress + '\'' +
                    ", smallGroupCode='" + smallGroupCode + '\'' +
                    ", userSortNum=" + userSortNum +
                    ", connectModel=" + connectModel +
                    ", sigmeshAddress='" + sigmeshAddress + '\'' +
                    ", collectCodeList=" + collectCodeList +
                    '}';
        }
    }

    /**
     * Collect record. Several values, such as deviceList, deviceCodeList, familyInfo, itemArray
     * and roomInfo, are kept as raw strings and are never parsed here.
     */
    public static class CollectInfo implements Serializable {

        private int id;
        private String onlyCode;
        private String userCode;
        private String name;
        private int controlType;
        private String familyCode;
        private String roomCode;
        private String seriesCode;
        private int hasShareDevice;
        private int wicomId;
        private String deviceList;
        /**
         * A boxed Long, unlike the primitive long in SmallGroupListBean, so it can be null.
         * Unboxing a null into a long throws NullPointerException.
         */
        private Long createTime;
        private String userMeshAddress;
        private String sigmeshAddress;
        private String familyInfo;
        private String deviceCodeList;
        private String mainUser;
        private String itemArray;
        private String roomInfo;
        private int isManager;
        private int roomSortNum;
        private int familySortNum;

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

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getSeriesCode() {
            return seriesCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }

        public int getHasShareDevice() {
            return hasShareDevice;
        }

        public void setHasShareDevice(int hasShareDevice) {
            this.hasShareDevice = hasShareDevice;
        }

        public int getWicomId() {
            return wicomId;
        }

        public void setWicomId(int wicomId) {
            this.wicomId = wicomId;
        }

        public int getControlType() {
            return controlType;
        }

        public void setControlType(int controlType) {
            this.controlType = controlType;
        }

        public String getUserMeshAddress() {
            return userMeshAddress;
        }

        public void setUserMeshAddress(String userMeshAddress) {
            this.userMeshAddress = userMeshAddress;
        }


        public String getSigmeshAddress() {
            return sigmeshAddress;
        }

        public void setSigmeshAddress(String sigmeshAddress) {
            this.sigmeshAddress = sigmeshAddress;
        }

        /**
         * May return null; see createTime.
         */
        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(String deviceList) {
            this.deviceList = deviceList;
        }

        public String getDeviceCodeList() {
            return deviceCodeList;
        }

        public void setDeviceCodeList(String deviceCodeList) {
            this.deviceCodeList = deviceCodeList;
        }

        public String getFamilyInfo() {
            return familyInfo;
        }

        public void setFamilyInfo(String familyInfo) {
            this.familyInfo = familyInfo;
        }

        public String getMainUser() {
            return mainUser;
        }

        public void setMainUser(String mainUser) {
            this.mainUser = mainUser;
        }

        public String getItemArray() {
            return itemArray;
        }

        public void setItemArray(String itemArray) {
            this.itemArray = itemArray;
        }

        public String getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(String roomInfo) {
            this.roomInfo = roomInfo;
        }

        public int getIsManager() {
            return isManager;
        }

        public void setIsManager(int isManager) {
            this.isManager = isManager;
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
    }

}
