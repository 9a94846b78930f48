/*
 * Holds one family or room record as plain data, stored through the FamilyRoomInfoDao that
 * DaoSession registers for this class. Values go in through the all-field constructor, or through
 * the no-argument constructor followed by setters, and come back out through getters. Five of the
 * fields are also public. clone() makes a shallow copy, and toString() prints every field in
 * declaration order.
 */
package cn.welnovel.lhzm.db;

import java.io.Serializable;
import java.util.Date;

public class FamilyRoomInfo implements Cloneable, Serializable {
    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * field layout stays compatible; without it Java would derive a value from the class shape and
     * reject streams written before any change.
     */
    private static final long serialVersionUID = -5222244193542555210L;
    private String id;
    private String userCode;
    private String userName;
    private String name;
    private String code;
    private int grade;
    private String upCode;
    private String upSCode;
    private int userMeshId;
    private String userMeshAddress;
    private String userMeshAccount;
    private String userMeshPassword;
    private int isDefault;
    private Date createTime;
    private String sigmeshAddress;
    private String sigmeshConfigFile;
    /**
     * Boxed Integer, so unlike the int fields it can be null, which is what the no-argument
     * constructor leaves it as and what toString then prints as null.
     */
    private Integer sigmeshSequenceNumber;
    private String adminSigmeshConfigFile;
    private String adminUserId;
    private int wicomId;
    /**
     * These five fields are public, so code can change them directly without going through the
     * setters; the getters and setters below read and write the same fields.
     */
    public int roomSortNum;//房间相对于家庭的排序
    public int familySortNum;//家庭的排序
    public boolean isCollectInfo;//是否是收藏点
    public int authType;//授权类型
    public int videoAuthType;//视频授权类型

    /**
     * Assigns each argument to the field of the same name with no checks or copies; the Date is
     * stored by reference, so changing it afterwards also changes createTime here. Parameter order
     * follows field order, and swapping two adjacent int or String arguments at a call site still
     * compiles.
     */
    public FamilyRoomInfo(String id, String userCode, String userName, String name, String code,
            int grade, String upCode, String upSCode, int userMeshId, String userMeshAddress,
            String userMeshAccount, String userMeshPassword, int isDefault, Date createTime, String sigmeshAddress,
            String sigmeshConfigFile, Integer sigmeshSequenceNumber, String adminSigmeshConfigFile,
            String adminUserId, int wicomId, int roomSortNum, int familySortNum, boolean isCollectInfo, int authType,
            int videoAuthType) {
        this.id = id;
        this.userCode = userCode;
        this.userName = userName;
        this.name = name;
        this.code = code;
        this.grade = grade;
        this.upCode = upCode;
        this.upSCode = upSCode;
        this.userMeshId = userMeshId;
        this.userMeshAddress = userMeshAddress;
        this.userMeshAccount = userMeshAccount;
        this.userMeshPassword = userMeshPassword;
        this.isDefault = isDefault;
        this.createTime = createTime;
        this.sigmeshAddress = sigmeshAddress;
        this.sigmeshConfigFile = sigmeshConfigFile;
        this.sigmeshSequenceNumber = sigmeshSequenceNumber;
        this.adminSigmeshConfigFile = adminSigmeshConfigFile;
        this.adminUserId = adminUserId;
        this.wicomId = wicomId;
        this.roomSortNum = roomSortNum;
        this.familySortNum = familySortNum;
        this.isCollectInfo = isCollectInfo;
        this.authType = authType;
        this.videoAuthType = videoAuthType;
    }

    /**
     * Leaves every reference field null, every int field 0 and isCollectInfo false; callers fill
     * it through setters or the public fields.
     */
    public FamilyRoomInfo() {
    }

    @Override
    public Object clone() {
        // Object.clone copies field values: primitives are duplicated but the Strings, the Integer
        // and the Date are shared, so mutating the copy's createTime Date also changes the
        // original's. Because the class implements Cloneable the catch branch is not expected to
        // run; if it did, the method would return null.
        FamilyRoomInfo o = null;
        try {
            o = (FamilyRoomInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


    /**
     * Plain accessors follow; none of them validates, converts or copies its value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getUserMeshId() {
        return userMeshId;
    }

    public void setUserMeshId(int userMeshId) {
        this.userMeshId = userMeshId;
    }

    public String getUserMeshAddress() {
        return userMeshAddress;
    }

    public void setUserMeshAddress(String userMeshAddress) {
        this.userMeshAddress = userMeshAddress;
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

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that modifies it changes this
     * object.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date by reference; later changes to that Date show up here.
     */
    public void setCreateTime(Date createTime) {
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

    public Integer getSigmeshSequenceNumber() {
        return sigmeshSequenceNumber;
    }

    public void setSigmeshSequenceNumber(Integer sigmeshSequenceNumber) {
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

    /**
     * Named with the field's is prefix kept; it returns the same value as reading the public
     * field.
     */
    public boolean getIsCollectInfo() {
        return this.isCollectInfo;
    }

    public void setIsCollectInfo(boolean isCollectInfo) {
        this.isCollectInfo = isCollectInfo;
    }

    public int getAuthType() {
        return this.authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getVideoAuthType() {
        return this.videoAuthType;
    }

    public void setVideoAuthType(int videoAuthType) {
        this.videoAuthType = videoAuthType;
    }

    /**
     * Wraps each String field in single quotes and prints null references as the word null. For
     * example, an object from the no-argument constructor starts FamilyRoomInfo{id='null',
     * userCode='null' and shows grade=0. Numeric, Date and boolean fields appear without quotes.
     */
    @Override
    public String toString() {
        return "FamilyRoomInfo{" +
                "id='" + id + '\'' +
                ", userCode='" + userCode + '\'' +
                ", userName='" + userName + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", grade=" + grade +
                ", upCode='" + upCode + '\'' +
                ", upSCode='" + upSCode + '\'' +
                ", userMeshId=" + userMeshId +
                ", userMeshAddress='" + userMeshAddress + '\'' +
                ", userMeshAccount='" + userMeshAccount + '\'' +
                ", userMeshPassword='" + userMeshPassword + '\'' +
                ", isDefault=" + isDefault +
                ", createTime=" + createTime +
                ", sigmeshAddress='" + sigmeshAddress + '\'' +
                ", sigmeshConfigFile='" + sigmeshConfigFile + '\'' +
                ", sigmeshSequenceNumber=" + sigmeshSequenceNumber +
                ", adminSigmeshConfigFile='" + adminSigmeshConfigFile + '\'' +
                ", adminUserId='" + adminUserId + '\'' +
                ", wicomId=" + wicomId +
                ", roomSortNum=" + roomSortNum +
                ", familySortNum=" + familySortNum +
                ", isCollectInfo=" + isCollectInfo +
                ", authType=" + authType +
                ", videoAuthType=" + videoAuthType +
                '}';
    }
}
