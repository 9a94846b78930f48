/*
 * Holds a server directory as two separate lists: country entries, each naming a server by an int
 * serverId and carrying a check flag, and server configuration entries holding URLs, platform
 * names and access values. Both entry types are non-static inner classes, so each instance keeps a
 * hidden reference to an enclosing ServerCountryConfigInfo and must be created through one, as
 * outer.new CountryInfo(...). The toString methods nest, so printing the outer object prints every
 * entry of both lists.
 */
package com.library.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are public as well as exposed by getters and setters, so code may read or write either
 * way and both reach the same state; nothing here creates the lists, so both stay null until set.
 */
public class ServerCountryConfigInfo implements Serializable {

    /**
     * Nothing in this class ties an entry's serverId to an id in serverConfigList; the two lists
     * are held independently.
     */
    public List<CountryInfo> serverCountryList;

    public List<ConfigInfo> serverConfigList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object.
     */
    public List<CountryInfo> getServerCountryList() {
        return serverCountryList;
    }

    public void setServerCountryList(List<CountryInfo> serverCountryList) {
        this.serverCountryList = serverCountryList;
    }

    public List<ConfigInfo> getServerConfigList() {
        return serverConfigList;
    }

    public void setServerConfigList(List<ConfigInfo> serverConfigList) {
        this.serverConfigList = serverConfigList;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' own toString; a list that was never set prints as
        // null.
        return "ServerCountryConfigInfo{" +
                "serverCountryList=" + serverCountryList +
                ", serverConfigList=" + serverConfigList +
                '}';
    }


    /**
     * Because this is an inner class, serializing a CountryInfo on its own also writes its
     * enclosing ServerCountryConfigInfo, both lists included, since the hidden outer reference is
     * a serialized field.
     */
    public class CountryInfo implements Serializable {

        public int id;
        public String areaNum;
        public String nameAbb;
        public String namePinyin;
        public String nameCn;
        public String nameEn;
        public int serverId;
        /**
         * check is left out of the constructor, so every new entry starts as false until setCheck
         * runs; toString also reports it.
         */
        public boolean check;


        /**
         * The only constructor takes seven values and needs an enclosing instance; there is no
         * no-argument constructor.
         */
        public CountryInfo(int id, String areaNum, String nameAbb, String namePinyin, String nameCn, String nameEn, int serverId) {
            this.id = id;
            this.areaNum = areaNum;
            this.nameAbb = nameAbb;
            this.namePinyin = namePinyin;
            this.nameCn = nameCn;
            this.nameEn = nameEn;
            this.serverId = serverId;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAreaNum() {
            return areaNum;
        }

        public void setAreaNum(String areaNum) {
            this.areaNum = areaNum;
        }

        public String getNameAbb() {
            return nameAbb;
        }

        public void setNameAbb(String nameAbb) {
            this.nameAbb = nameAbb;
        }

        public String getNamePinyin() {
            return namePinyin;
        }

        public void setNamePinyin(String namePinyin) {
            this.namePinyin = namePinyin;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public int getServerId() {
            return serverId;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        @Override
        public String toString() {
            // Strings are printed between single quotes, so a null name shows as 'null' inside
            // quotes while an empty one shows as ''.
            return "CountryInfo{" +
                    "id=" + id +
                    ", areaNum='" + areaNum + '\'' +
                    ", nameAbb='" + nameAbb + '\'' +
                    ", namePinyin='" + namePinyin + '\'' +
                    ", nameCn='" + nameCn + '\'' +
                    ", nameEn='" + nameEn + '\'' +
                    ", serverId=" + serverId +
                    ", check=" + check +
                    '}';
        }
    }

    /**
     * Like CountryInfo this is an inner class with an implicit outer reference; unlike it, it has
     * only the default constructor, so entries start with id 0 and every string null until the
     * setters or fields are filled.
     */
    public class ConfigInfo implements Serializable {
        /**
         * Each of the fourteen string fields below is independent; nothing here checks URLs,
         * endpoints or keys for format or presence.
         */
        public int id;

        public String serverName;

        public String appServerUrl;

        public String deviceServerUrl;

        public String adminServerUrl;

        /**
         * The iot fields and the video fields form two parallel groups of platform, endpoint,
         * access key and access secret, with iotPoolId and iotAndroidArea only on the iot side.
         */
        public String iotPlatform;

        public String iotEndpoint;

        public String iotAccessKey;

        public String iotAccessSecret;

        public String videoPlatform;

        public String videoEndpoint;

        public String videoAccessKey;

        public String videoAccessSecret;

        public String iotPoolId;

        public String iotAndroidArea;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getAppServerUrl() {
            return appServerUrl;
        }

        public void setAppServerUrl(String appServerUrl) {
            this.appServerUrl = appServerUrl;
        }

        public String getDeviceServerUrl() {
            return deviceServerUrl;
        }

        public void setDeviceServerUrl(String deviceServerUrl) {
            this.deviceServerUrl = deviceServerUrl;
        }

        public String getAdminServerUrl() {
            return adminServerUrl;
        }

        public void setAdminServerUrl(String adminServerUrl) {
            this.adminServerUrl = adminServerUrl;
        }

        public String getIotPlatform() {
            return iotPlatform;
        }

        public void setIotPlatform(String iotPlatform) {
            this.iotPlatform = iotPlatform;
        }

        public String getIotEndpoint() {
            return iotEndpoint;
        }

        public void setIotEndpoint(String iotEndpoint) {
            this.iotEndpoint = iotEndpoint;
        }

        public String getIotAccessKey() {
            return iotAccessKey;
        }

        public void setIotAccessKey(String iotAccessKey) {
            this.iotAccessKey = iotAccessKey;
        }

        public String getIotAccessSecret() {
            return iotAccessSecret;
        }

        public void setIotAccessSecret(String iotAccessSecret) {
            this.iotAccessSecret = iotAccessSecret;
        }

        public String getVideoPlatform() {
            return videoPlatform;
        }

        public void setVideoPlatform(String videoPlatform) {
            this.videoPlatform = videoPlatform;
        }

        public String getVideoEndpoint() {
            return videoEndpoint;
        }

        public void setVideoEndpoint(String videoEndpoint) {
            this.videoEndpoint = videoEndpoint;
        }

        public String getVideoAccessKey() {
            return videoAccessKey;
        }

        public void setVideoAccessKey(String videoAccessKey) {
            this.videoAccessKey = videoAccessKey;
        }

        public String getVideoAccessSecret() {
            return videoAccessSecret;
        }

        public void setVideoAccessSecret(String videoAccessSecret) {
            this.videoAccessSecret = videoAccessSecret;
        }

        public String getIotPoolId() {
            return iotPoolId;
        }

        public void setIotPoolId(String iotPoolId) {
            this.iotPoolId = iotPoolId;
        }

        public String getIotAndroidArea() {
            return iotAndroidArea;
        }

        public void setIotAndroidArea(String iotAndroidArea) {
            this.iotAndroidArea = iotAndroidArea;
        }

        @Override
        public String toString() {
            // Prints all fifteen fields in declaration order, the key and secret values included,
            // with strings quoted and the int id bare.
            return "ConfigInfo{" +
                    "id=" + id +
                    ", serverName='" + serverName + '\'' +
                    ", appServerUrl='" + appServerUrl + '\'' +
                    ", deviceServerUrl='" + deviceServerUrl + '\'' +
                    ", adminServerUrl='" + adminServerUrl + '\'' +
                    ", iotPlatform='" + iotPlatform + '\'' +
                    ", iotEndpoint='" + iotEndpoint + '\'' +
                    ", iotAccessKey='" + iotAccessKey + '\'' +
                    ", iotAccessSecret='" + iotAccessSecret + '\'' +
                    ", videoPlatform='" + videoPlatform + '\'' +
                    ", videoEndpoint='" + videoEndpoint + '\'' +
                    ", videoAccessKey='" + videoAccessKey + '\'' +
                    ", videoAccessSecret='" + videoAccessSecret + '\'' +
                    ", iotPoolId='" + iotPoolId + '\'' +
                    ", iotAndroidArea='" + iotAndroidArea + '\'' +
                    '}';
        }
    }
}
