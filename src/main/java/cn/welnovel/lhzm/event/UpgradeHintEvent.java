/*
 * Pairs an upgrade status code with the version info it concerns and, optionally, a device code.
 * Status is one of four int constants from 0 to 3, and the getters return the values passed in.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 软件升级通知
 */
public class UpgradeHintEvent {


    /**
     * SOURCE retention drops this marker at compile time, and it lists no allowed values, so
     * nothing checks that a status is one of the constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpgradeHint {
    }

    public static final int UPGRADE_HINT_NEW_VERSION = 0; //有新的版本
    public static final int UPGRADE_HINT_UPGRADE_FAILED = 1;
    public static final int UPGRADE_HINT_UPGRADE_SUCCESS = 2;
    public static final int UPGRADE_HINT_NORMAL = 3;

    /**
     * 当前标记状态
     */
    private int currentStatus;
    /**
     * 要升级的版本信息
     */
    private FirmwareUpdateInfo.VersionInfoBean mVersionInfo;




    private String deviceCode;


    /**
     * Leaves deviceCode null.
     */
    public UpgradeHintEvent(@UpgradeHint int currentStatus, FirmwareUpdateInfo.VersionInfoBean versionInfo) {
        this.currentStatus = currentStatus;
        mVersionInfo = versionInfo;
    }

    public UpgradeHintEvent(@UpgradeHint int currentStatus, FirmwareUpdateInfo.VersionInfoBean versionInfo, String deviceCode) {
        this.currentStatus = currentStatus;
        mVersionInfo = versionInfo;
        this.deviceCode = deviceCode;
    }

    @UpgradeHint
    public int getCurrentStatus() {
        return currentStatus;
    }

    public FirmwareUpdateInfo.VersionInfoBean getVersionInfo() {
        return mVersionInfo;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
