/*
 * Carries one collect record (a code string, a wicom id and a control type) together with a list
 * of collect-device entries, each tying a collect code to a device code and a member number. The
 * outer class and both inner classes implement Serializable. CollectInfo and CollectDevice are
 * inner, not static, classes, so each instance keeps a hidden reference to an enclosing
 * AddDeviceToGroupInfo. It must be created through one (outer.new CollectDevice()), and
 * serializing it also writes that outer object.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class AddDeviceToGroupInfo implements Serializable {
    /**
     * This field is public and also has a getter and setter, so both paths read and write the same
     * reference; it is null until assigned.
     */
    public List<CollectDevice> collectDeviceList;

    public CollectInfo collect;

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

    public class CollectInfo implements Serializable{
        private String onlyCode;
        /**
         * The boxed Integer fields stay null when unset, unlike memberNo below, which reads 0.
         */
        private Integer wicomId;
        private Integer controlType;

        public String getOnlyCode() {
            return onlyCode;
        }

        public void setOnlyCode(String onlyCode) {
            this.onlyCode = onlyCode;
        }

        public Integer getWicomId() {
            return wicomId;
        }

        public void setWicomId(Integer wicomId) {
            this.wicomId = wicomId;
        }

        public Integer getControlType() {
            return controlType;
        }

        public void setControlType(Integer controlType) {
            this.controlType = controlType;
        }
    }

    public class CollectDevice implements Serializable{
        public String collectCode;
        public String deviceCode;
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
