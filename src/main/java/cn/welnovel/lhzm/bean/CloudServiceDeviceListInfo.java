/*
 * Splits devices into two lists, cloudList and unCloudList, both of the nested
 * CloudServiceDeviceInfo type. Each getter returns the stored list itself, not a copy, so a caller
 * that edits it changes this object, and either list may be null if never filled.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class CloudServiceDeviceListInfo implements Serializable {

    private List<CloudServiceDeviceListInfo.CloudServiceDeviceInfo> cloudList;
    private List<CloudServiceDeviceListInfo.CloudServiceDeviceInfo> unCloudList;

    public List<CloudServiceDeviceListInfo.CloudServiceDeviceInfo> getCloudList() {
        return cloudList;
    }

    public List<CloudServiceDeviceListInfo.CloudServiceDeviceInfo> getUnCloudList() {
        return unCloudList;
    }

    /**
     * One device entry: deviceCode is public and also has a getter and setter, logo and name have
     * setters, while packageName and remainingTime are read-only and remainingTime reads 0 when
     * absent.
     */
    public static class CloudServiceDeviceInfo implements Serializable {
        public String deviceCode;
        private String logo;
        private String name;
        private String packageName;
        private int remainingTime;

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getRemainingTime() {
            return remainingTime;
        }
    }
}
