/*
 * Carries one group record (CollectInfo) together with the device memberships (CollectDevice) that
 * belong to it, as one serializable payload. The outer class only stores and returns the two
 * references: it does no validation, copying or defaulting, so either one reads null until it is
 * set. Both nested types are inner, non-static classes. Each instance therefore has to be created
 * through an enclosing object, as outer.new CollectDevice(). Serializing one also writes its
 * hidden reference to that enclosing CreateGroupInfo.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class CreateGroupInfo implements Serializable{

    /**
     * Both fields are public and also have accessors, so a direct field write bypasses the setter
     * and is still what the getter returns.
     */
    public CollectInfo collect;
    public List<CollectDevice> collectDeviceList;

    public List<CollectDevice> getCollectDeviceList() {
        return collectDeviceList;
    }

    public void setCollectDeviceList(List<CollectDevice> collectDeviceList) {
        this.collectDeviceList = collectDeviceList;
    }

    public CollectInfo getCollect() {
        return collect;
    }

    public void setCollect(CollectInfo collect) {
        this.collect = collect;
    }

    /**
     * Record for the group itself. The primitive fields read 0 when unset, while createTime is a
     * boxed Long and stays null until set.
     */
    public class CollectInfo implements Serializable{

        private int id;

        private String onlyCode;

        private String userCode;

        private String name;

        private String familyCode;

        private String roomCode;

        private String seriesCode;

        /**
         * Kept as an int flag, not a boolean. Nothing here limits it to particular values.
         */
        private int hasShareDevice;

        private String wicomId;

        private int controlType;

        /**
         * Both addresses are kept as text, so any numeric parsing is up to the caller.
         */
        private String userMeshAddress;

        private String sigmeshAddress;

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

        public String getWicomId() {
            return wicomId;
        }

        public void setWicomId(String wicomId) {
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

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Membership entry that links a device code to a collect code. Its fields are public as well
     * as exposed through accessors.
     */
    public class CollectDevice implements Serializable{

        public String collectCode;

        public String deviceCode;

        /**
         * Primitive int, so an unset member number reads 0 and cannot be told apart from an
         * explicit 0.
         */
        public int memberNo;

        public String getCollectCode() {
            return collectCode;
        }

        public void setCollectCode(String collectCode) {
            this.collectCode = collectCode;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public int getMemberNo() {
            return memberNo;
        }

        public void setMemberNo(int memberNo) {
            this.memberNo = memberNo;
        }
    }
}
