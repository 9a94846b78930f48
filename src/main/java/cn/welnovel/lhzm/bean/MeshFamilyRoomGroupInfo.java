/*
 * Holds a list of grouping entries and a separate list of collect entries, and can fold the
 * collect entries into the grouping list. mergeCollectInfos converts each CollectBean into a
 * ResultBean through the thirteen-argument constructor, sets grade 3 and the collect flag on it,
 * and appends it. The grouping list is therefore the combined result once merge has run, while
 * collectList is left as it was. Both nested classes and the outer class implement Serializable,
 * so the whole object graph can be serialized with standard Java serialization.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeshFamilyRoomGroupInfo implements Serializable {
    /**
     * Entries are appended by mergeCollectInfos, which also creates this list if it is null, so it
     * can stay null until a merge actually adds something.
     */
    private List<ResultBean> userGroupingList;
    /**
     * Source list for mergeCollectInfos; it is read there but never modified or cleared.
     */
    private List<CollectBean> collectList;

    /**
     * Returns the field itself rather than a copy, so a caller holding this list sees entries that
     * a later merge appends.
     */
    public List<ResultBean> getUserGroupingList() {
        return userGroupingList;
    }

    public void setUserGroupingList(List<ResultBean> userGroupingList) {
        this.userGroupingList = userGroupingList;
    }

    public List<CollectBean> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CollectBean> collectList) {
        this.collectList = collectList;
    }

    /**
     * Appends one ResultBean per collect entry after any entries already in userGroupingList.
     * Nothing marks the merge as done, so a second call appends a second copy of every collect
     * entry.
     */
    public void mergeCollectInfos() {
        // With a null or empty collectList the method returns at once, and userGroupingList keeps
        // its current value, including null.
        if (collectList != null && !collectList.isEmpty()) {

            // The list is created only when there is at least one entry to add, so an empty
            // collectList never turns a null grouping list into an empty one.
            if (userGroupingList == null) {
                userGroupingList = new ArrayList<>();
            }

            // Entries keep collectList order. A null element fails with a NullPointerException on
            // getId, and in that case entries appended before it stay in the list.
            for (CollectBean collectBean : this.collectList) {
                // Arguments are positional: onlyCode fills code, roomCode fills upCode and
                // familyCode fills upSCode. For example, a collect entry with onlyCode "a",
                // roomCode "r" and familyCode "f" becomes a ResultBean with code "a", upCode "r"
                // and upSCode "f". seriesCode and hasShareDevice are not carried over.
                ResultBean resultBean = new MeshFamilyRoomGroupInfo.ResultBean(collectBean.getId(),
                        collectBean.getUserCode(),
                        collectBean.getOnlyCode(),
                        collectBean.getName(),
                        collectBean.getRoomCode(),
                        collectBean.getFamilyCode(),
                        collectBean.getUserMeshAddress(),
                        collectBean.getWicomId(),
                        collectBean.getSigmeshAddress(),
                        collectBean.getRoomSortNum(),
                        collectBean.getFamilySortNum(),
                        collectBean.getAuthType(),
                        collectBean.getVideoAuthType());
                // The constructor leaves grade at 0, so every merged entry gets grade 3 explicitly
                // here.
                resultBean.setGrade(3);
                // Lets later readers of userGroupingList tell merged collect entries apart from
                // entries that were already there, whose flag stays at its default false unless
                // set elsewhere.
                resultBean.setCollectInfo(true);
                userGroupingList.add(resultBean);
            }

        }
    }

    /**
     * Record for one collect entry. Most fields are public and can be set directly, but
     * sigmeshAddress and userMeshAddress are private and are reachable only through their
     * accessors.
     */
    public static class CollectBean implements Serializable {
        public int id;
        public String userCode;
        public String onlyCode;
        public String name;
        public String familyCode;
        public String roomCode;
        public int wicomId;
         /**
          * This field and hasShareDevice are kept only on the collect entry; mergeCollectInfos
          * does not copy either of them into a ResultBean.
          */
         public String seriesCode;
        public int hasShareDevice;
        public int roomSortNum;
        public int familySortNum;
        public int authType;
        public int videoAuthType;
        private String sigmeshAddress;
        private String userMeshAddress;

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

        public String getUserMeshAddress() {
            return userMeshAddress;
        }

        public void setUserMeshAddress(String userMeshAddress) {
            this.userMeshAddress = userMeshAddress;
        }

        public int getWicomId() {
            return wicomId;
        }

        public void setWicomId(int wicomId) {
            this.wicomId = wicomId;
        }

        public String getSigmeshAddress() {
            return sigmeshAddress;
        }

        public void setSigmeshAddress(String sigmeshAddress) {
            this.sigmeshAddress = sigmeshAddress;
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
    }

    /**
     * Grouping entry with no no-arg constructor: instances come only from the two constructors
     * below. Fields not taken by a constructor stay null, 0 or false until their setters are
     * called.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private String userCode;
        private String code;
        private String name;
        /**
         * Set to 3 for every entry built by mergeCollectInfos; otherwise it is whatever a caller
         * assigns, 0 by default.
         */
        private int grade;
        private String upCode;
        private String upSCode;
        private String userMeshId;//设备多连接
        private String userMeshAccount;
        private String userMeshPassword;
        private String userMeshAddress;
        private String userName;
        private String sigmeshAddress;
        private int wicomId;
        private String sigmeshConfigFile;
        private int sigmeshSequenceNumber;
        private String adminSigmeshConfigFile;
        private String adminUserId;
        private int isDefault;
        private String createTime;
        /**
         * Public field that is also reachable through isCollectInfo and setCollectInfo. It becomes
         * true here only in mergeCollectInfos.
         */
        public boolean isCollectInfo; //是否是自定义收藏信息
        public int roomSortNum;
        public int familySortNum;
        public int authType;
        public int videoAuthType;
        /**
         * Default false; nothing in this file sets it, so its value comes only from callers of
         * setCheck.
         */
        private boolean check;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getWicomId() {
            return wicomId;
        }

        public void setWicomId(int wicomId) {
            this.wicomId = wicomId;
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

        public boolean isCollectInfo() {
            return isCollectInfo;
        }

        public void setCollectInfo(boolean collectInfo) {
            isCollectInfo = collectInfo;
        }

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getUserMeshId() {
            return userMeshId;
        }

        public void setUserMeshId(String userMeshId) {
            this.userMeshId = userMeshId;
        }

        public String getUserMeshAccount() {
            return userMeshAccount;
        }

        public void setUserMeshAccount(String userMeshAccount) {
            this.userMeshAccount = userMeshAccount;
        }

        public String getUserMeshPassword() {
            return userMeshPassword;
        }

        public void setUserMeshPassword(String userMeshPassword) {
            this.userMeshPassword = userMeshPassword;
        }

        public String getUserMeshAddress() {
            return userMeshAddress;
        }

        public void setUserMeshAddress(String userMeshAddress) {
            this.userMeshAddress = userMeshAddress;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSigmeshAddress() {
            return sigmeshAddress;
        }

        public void setSigmeshAddress(String sigmeshAddress) {
            this.sigmeshAddress = sigmeshAddress;
        }

        public String getSigmeshConfigFile() {
            return sigmeshConfigFile;
        }

        public void setSigmeshConfigFile(String sigmeshConfigFile) {
            this.sigmeshConfigFile = sigmeshConfigFile;
        }

        public int getSigmeshSequenceNumber() {
            return sigmeshSequenceNumber;
        }

        public void setSigmeshSequenceNumber(int sigmeshSequenceNumber) {
            this.sigmeshSequenceNumber = sigmeshSequenceNumber;
        }

        public String getAdminSigmeshConfigFile() {
            return adminSigmeshConfigFile;
        }

        public void setAdminSigmeshConfigFile(String adminSigmeshConfigFile) {
            this.adminSigmeshConfigFile = adminSigmeshConfigFile;
        }

        public String getAdminUserId() {
            return adminUserId;
        }

        public void setAdminUserId(String adminUserId) {
            this.adminUserId = adminUserId;
        }

        /**
         * Sets only id and name. Every other field keeps its default: strings null, numbers 0
         * including grade, and isCollectInfo false.
         */
        public ResultBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Many adjacent String parameters share one type, so swapped arguments still compile.
         * mergeCollectInfos relies on this order to place onlyCode, roomCode and familyCode into
         * code, upCode and upSCode. grade, isCollectInfo and the mesh credential fields are not
         * set here.
         */
        public ResultBean(int id, String userCode, String code, String name, String upCode, String upSCode, String userMeshAddress, int wicomId, String sigmeshAddress, int roomSortNum, int familySortNum, int authType, int videoAuthType) {
            this.id = id;
            this.userCode = userCode;
            this.code = code;
            this.name = name;
            this.upCode = upCode;
            this.upSCode = upSCode;
            this.userMeshAddress = userMeshAddress;
            this.wicomId = wicomId;
            this.sigmeshAddress = sigmeshAddress;
            this.roomSortNum = roomSortNum;
            this.familySortNum = familySortNum;
            this.authType = authType;
            this.videoAuthType = videoAuthType;
        }

    }
}
