/*
 * Holds the details of one share message: the sharing user's code, head image and name, the
 * receiving user's code, the shared family, the time window and authorization type, and how many
 * devices are shared. Every field is private, with a plain getter and setter that store values
 * unchecked. toString prints all eleven fields in declaration order and quotes the string ones.
 */
package cn.welnovel.lhzm.bean;

// 分享消息 详询
public class ShareMessageDetails {



    private String mainUserCode;

    private String mainUserHeadImg;

    private String mainUserName;

    private String beShareUserCode;

    private String familyCode;

    private String familyName ;

    /**
     * Held as an int rather than a boolean; its getter is getIsWholeTime, so the bean property
     * keeps the full field name isWholeTime.
     */
    private int isWholeTime ;




    /**
     * The start and end of the share window are kept as strings, so this class does no parsing and
     * no check that the start comes before the end.
     */
    private String startTime;
    private String endTime;


    /**
     * Stored as a raw int code; this class defines no named values for it.
     */
    private int authType;

    /**
     * A plain count that is stored as given and not derived from any list in this class.
     */
    private int deviceShareNum;

    public String getMainUserCode() {
        return mainUserCode;
    }

    public void setMainUserCode(String mainUserCode) {
        this.mainUserCode = mainUserCode;
    }

    public String getMainUserHeadImg() {
        return mainUserHeadImg;
    }

    public void setMainUserHeadImg(String mainUserHeadImg) {
        this.mainUserHeadImg = mainUserHeadImg;
    }

    public String getMainUserName() {
        return mainUserName;
    }

    public void setMainUserName(String mainUserName) {
        this.mainUserName = mainUserName;
    }

    public String getBeShareUserCode() {
        return beShareUserCode;
    }

    public void setBeShareUserCode(String beShareUserCode) {
        this.beShareUserCode = beShareUserCode;
    }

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

    public int getIsWholeTime() {
        return isWholeTime;
    }

    public void setIsWholeTime(int isWholeTime) {
        this.isWholeTime = isWholeTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getDeviceShareNum() {
        return deviceShareNum;
    }

    public void setDeviceShareNum(int deviceShareNum) {
        this.deviceShareNum = deviceShareNum;
    }

    /**
     * Prints all eleven fields, wrapping string values in single quotes, so a null string prints
     * as 'null' with the quotes.
     */
    @Override
    public String toString() {
        return "ShareMessageDetails{" +
                "mainUserCode='" + mainUserCode + '\'' +
                ", mainUserHeadImg='" + mainUserHeadImg + '\'' +
                ", mainUserName='" + mainUserName + '\'' +
                ", beShareUserCode='" + beShareUserCode + '\'' +
                ", familyCode='" + familyCode + '\'' +
                ", familyName='" + familyName + '\'' +
                ", isWholeTime=" + isWholeTime +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", authType=" + authType +
                ", deviceShareNum=" + deviceShareNum +
                '}';
    }
}
