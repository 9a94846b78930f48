/*
 * Serializable container for two device-sharing lists. In FamilyShareArrayInfo each entry names
 * the sharer and carries a single ShareUserInfo. In MyShareDeviceArrayInfo each entry carries a
 * list of ShareUserInfo. Both entry types keep an already-shared count and a remaining count, but
 * with different types for the remaining count. Every nested class is static and Serializable, so
 * the whole tree serializes as long as the List implementations it holds do.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceShareListInfo implements Serializable{


    /**
     * Null until set. Neither list is copied on get or set.
     */
    private List<FamilyShareArrayInfo> familyShareArrayInfo;

    private List<MyShareDeviceArrayInfo> myShareDeviceArrayInfo;

    public List<MyShareDeviceArrayInfo> getMyShareDeviceArrayInfo() {
        return myShareDeviceArrayInfo;
    }

    public void setMyShareDeviceArrayInfo(List<MyShareDeviceArrayInfo> myShareDeviceArrayInfo) {
        this.myShareDeviceArrayInfo = myShareDeviceArrayInfo;
    }

    public List<FamilyShareArrayInfo> getFamilyShareArrayInfo() {
        return familyShareArrayInfo;
    }

    public void setFamilyShareArrayInfo(List<FamilyShareArrayInfo> familyShareArrayInfo) {
        this.familyShareArrayInfo = familyShareArrayInfo;
    }

    /**
     * Target record used by both entry types. All six fields are Strings, the start and end times
     * included, and none of them is parsed or checked.
     */
    public static class ShareUserInfo implements Serializable{

        private String familyCode;
        
        private String familyName;
        
        /**
         * Free text. Nothing here limits it to known values.
         */
        private String familyAuthType;
        
        private String familyEndTime;
        
        private String familyStartTime;
        
        private String familyHeadImg;

        public String getFamilyCode() {
            return familyCode;
        }

        public void setFamilyCode(String familyCode) {
            this.familyCode = familyCode;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getFamilyAuthType() {
            return familyAuthType;
        }

        public void setFamilyAuthType(String familyAuthType) {
            this.familyAuthType = familyAuthType;
        }

        public String getFamilyEndTime() {
            return familyEndTime;
        }

        public void setFamilyEndTime(String familyEndTime) {
            this.familyEndTime = familyEndTime;
        }

        public String getFamilyStartTime() {
            return familyStartTime;
        }

        public void setFamilyStartTime(String familyStartTime) {
            this.familyStartTime = familyStartTime;
        }

        public String getFamilyHeadImg() {
            return familyHeadImg;
        }

        public void setFamilyHeadImg(String familyHeadImg) {
            this.familyHeadImg = familyHeadImg;
        }
    }

    /**
     * Entry holding a single share target in shareObjectInfo.
     */
    public static class FamilyShareArrayInfo implements Serializable{
        //分享人名称
        private String shareUserName;
        //已分享数量
        private int alreadyShareNum;
        //分享者设备code
        private String deviceCode;
        //分享者设备名称
        private String deviceName;
        //分享者设备logo
        private String deviceLogo;
        //剩余可分享数
        private String surplusShareNum;
        //分享对象信息
        private ShareUserInfo shareObjectInfo;

        public String getShareUserName() {
            return shareUserName;
        }

        public void setShareUserName(String shareUserName) {
            this.shareUserName = shareUserName;
        }

        /**
         * Primitive int, so an unset count reads 0.
         */
        public int getAlreadyShareNum() {
            return alreadyShareNum;
        }

        public void setAlreadyShareNum(int alreadyShareNum) {
            this.alreadyShareNum = alreadyShareNum;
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

        /**
         * A String here but an int in MyShareDeviceArrayInfo. Turning this value into a number
         * needs parsing, and Integer.parseInt throws NumberFormatException on text such as an
         * empty string.
         */
        public String getSurplusShareNum() {
            return surplusShareNum;
        }

        public void setSurplusShareNum(String surplusShareNum) {
            this.surplusShareNum = surplusShareNum;
        }

        /**
         * Holds one ShareUserInfo, where MyShareDeviceArrayInfo holds a list.
         */
        public ShareUserInfo getShareObjectInfo() {
            return shareObjectInfo;
        }

        public void setShareObjectInfo(ShareUserInfo shareObjectInfo) {
            this.shareObjectInfo = shareObjectInfo;
        }
    }

    /**
     * Entry listing every target a device is shared with in shareArrayInfo.
     */
    public static class MyShareDeviceArrayInfo implements Serializable{
        //已分享数量
        private int alreadyShareNum;
        //设备code
        private String deviceCode;
        //设备名称
        private String deviceName;
        //设备logo
        private String deviceLogo;
        //剩余可分享数
        private int surplusShareNum;
        //分享对象信息
        private List<ShareUserInfo> shareArrayInfo;

        public int getAlreadyShareNum() {
            return alreadyShareNum;
        }

        public void setAlreadyShareNum(int alreadyShareNum) {
            this.alreadyShareNum = alreadyShareNum;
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

        /**
         * Not tied to alreadyShareNum or to the list size. For example, alreadyShareNum 2 with
         * three list entries is accepted as is.
         */
        public int getSurplusShareNum() {
            return surplusShareNum;
        }

        public void setSurplusShareNum(int surplusShareNum) {
            this.surplusShareNum = surplusShareNum;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it change this object.
         */
        public List<ShareUserInfo> getShareArrayInfo() {
            return shareArrayInfo;
        }

        public void setShareArrayInfo(List<ShareUserInfo> shareArrayInfo) {
            this.shareArrayInfo = shareArrayInfo;
        }
    }

}
