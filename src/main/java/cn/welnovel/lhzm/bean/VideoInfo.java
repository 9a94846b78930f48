/*
 * Holds one video recording's details as a plain serializable bean with no logic. Each field is
 * private, starts at Java's default (null, 0 or false) and has its own getter and setter. Nothing
 * links one field to another or checks a value. Because the class implements Serializable with a
 * fixed serialVersionUID, instances can be written to a stream and read back by code built from
 * the same class.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {


    /**
     * Fixed version id for Java serialization; changing it makes data written under the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5906697395364937166L;


    private long duration;//时长
    private int id;

    private String deviceIsUseOrder; //设备是否订制
    private boolean selected;
    /**
     * Both this int and the boolean cloud describe the kind of recording, but the setters update
     * them independently, so a caller changing one must set the other itself.
     */
    private int type;//类型为录像还是云录像
    private String m6Url;

    private String mUrl;
    private String mPictureUrl;

    private String mUid;
    /**
     * These three strings are declared on one line but each has its own accessor pair and stays
     * null until set.
     */
    private String time,detectTime,name;

    private boolean cloud;//是否为云录像
    /**
     * The field is named isPlayed while the accessors are isPlayed/setPlayed, so the bean property
     * is "played"; setPlayed assigns without "this." because the parameter name differs.
     */
    private boolean isPlayed;

    private String deviceCode;//设备代码
    /**
     * startTime is a number while time, detectTime and createTimestamp are strings; the class
     * converts between none of them.
     */
    private long startTime;

    private String createTimestamp;



    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceIsUseOrder() {
        return deviceIsUseOrder;
    }

    public void setDeviceIsUseOrder(String deviceIsUseOrder) {
        this.deviceIsUseOrder = deviceIsUseOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getM6Url() {
        return m6Url;
    }

    public void setM6Url(String m6Url) {
        this.m6Url = m6Url;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmPictureUrl() {
        return mPictureUrl;
    }

    public void setmPictureUrl(String mPictureUrl) {
        this.mPictureUrl = mPictureUrl;
    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetectTime() {
        return detectTime;
    }

    public void setDetectTime(String detectTime) {
        this.detectTime = detectTime;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCloud() {
        return cloud;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
}
