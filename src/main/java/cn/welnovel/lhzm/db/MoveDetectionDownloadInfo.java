/*
 * Holds the state of one file download: source url, file name and size, an integer state, progress
 * against a total, speed text, several start and end times, an error description, a picture url
 * and the device and user it belongs to. It is Serializable for every field but checked, and
 * Comparable so a list can be sorted by showNum. A transient checked flag sits beside the stored
 * fields to track list selection without being persisted or serialized.
 */
package cn.welnovel.lhzm.db;

import java.io.Serializable;

public class MoveDetectionDownloadInfo implements Serializable, Comparable<MoveDetectionDownloadInfo> {
    /**
     * A primitive long, so an unsaved instance has id 0 rather than null.
     */
    private long id;
    private String userCode;
    private String deviceCode;
    private String url;
    private String fileName;
    private int state;
    /**
     * A long, so sizes beyond Integer.MAX_VALUE bytes (about 2 GiB) fit, unlike progress and total
     * below, which are int.
     */
    private long fileSize;
    private int progress;
    private int total;
    /**
     * Speed is kept as ready-made text, not as a number.
     */
    private String netSpeed;
    /**
     * startTime, duration and endTime are kept independently of startDownLoadTime and
     * endDownLoadTime; the class derives none of them from another.
     */
    private long startTime;
    private long duration;
    private long endTime;
    private String errorDescription;
    private String picUrl;
    private String deviceName;
    private long startDownLoadTime;
    private long endDownLoadTime;
    /**
     * Read through getIsShow and written through setIsShow rather than an is-prefixed getter.
     */
    private boolean isShow;
    private int showNum;
    private int urlType;

    /**
     * Sets every stored field in declaration order; checked is not a parameter and stays false.
     */
    public MoveDetectionDownloadInfo(long id, String userCode, String deviceCode, String url, String fileName, int state, long fileSize, int progress, int total, String netSpeed, long startTime, long duration, long endTime, String errorDescription, String picUrl, String deviceName, long startDownLoadTime, long endDownLoadTime, boolean isShow, int showNum, int urlType) {
        this.id = id;
        this.userCode = userCode;
        this.deviceCode = deviceCode;
        this.url = url;
        this.fileName = fileName;
        this.state = state;
        this.fileSize = fileSize;
        this.progress = progress;
        this.total = total;
        this.netSpeed = netSpeed;
        this.startTime = startTime;
        this.duration = duration;
        this.endTime = endTime;
        this.errorDescription = errorDescription;
        this.picUrl = picUrl;
        this.deviceName = deviceName;
        this.startDownLoadTime = startDownLoadTime;
        this.endDownLoadTime = endDownLoadTime;
        this.isShow = isShow;
        this.showNum = showNum;
        this.urlType = urlType;
    }

    /**
     * Leaves every string null, every number 0 and isShow false.
     */
    public MoveDetectionDownloadInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getNetSpeed() {
        return netSpeed;
    }

    public void setNetSpeed(String netSpeed) {
        this.netSpeed = netSpeed;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getStartDownLoadTime() {
        return startDownLoadTime;
    }

    public void setStartDownLoadTime(long startDownLoadTime) {
        this.startDownLoadTime = startDownLoadTime;
    }

    public long getEndDownLoadTime() {
        return endDownLoadTime;
    }

    public void setEndDownLoadTime(long endDownLoadTime) {
        this.endDownLoadTime = endDownLoadTime;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    // Selection in the download list; not stored.
    private transient boolean checked;

    /**
     * Because checked is transient, a copy restored by Java deserialization always reads false
     * here.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    // The download list shows rows in the order they were numbered (showNum, 1-based).
    @Override
    public int compareTo(MoveDetectionDownloadInfo o) {
        // Integer.compare gives a negative result for showNum 2 against 5 and 0 for equal numbers;
        // with a stable sort such as Collections.sort, ties keep their list order.
        return Integer.compare(showNum, o.showNum);
    }
}
