/*
 * Data holder that Gson fills from JSON, each field bound to the key named in its SerializedName
 * annotation, with one getter and one setter per field and no other logic. Fields typed as Object
 * accept whatever JSON value arrives, and Gson then produces a String, a Boolean, a Double for any
 * number, a List, a map, or null. Keys missing from the JSON leave ints and longs at 0 and
 * references at null.
 */
package cn.welnovel.lhzm.db;

import com.google.gson.annotations.SerializedName;

public class SmallGroupInfo {
    /**
     * Each annotation repeats its field's name, so a field can be renamed without breaking JSON
     * mapping only if its annotation keeps the old key.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("userCode")
    private String userCode;
    @SerializedName("userName")
    private String userName;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("grade")
    private int grade;
    @SerializedName("upCode")
    private String upCode;
    @SerializedName("upSCode")
    private String upSCode;
    /**
     * Object-typed: a numeric JSON value arrives here as a Double, e.g. 5 becomes 5.0, so callers
     * must cast and convert rather than expect an Integer.
     */
    @SerializedName("userMeshId")
    private Object userMeshId;
    @SerializedName("userMeshAccount")
    private Object userMeshAccount;
    @SerializedName("userMeshPassword")
    private Object userMeshPassword;
    @SerializedName("userMeshAddress")
    private Object userMeshAddress;
    @SerializedName("sigmeshAddress")
    private Object sigmeshAddress;
    @SerializedName("sigmeshConfigFile")
    private Object sigmeshConfigFile;
    @SerializedName("sigmeshSequenceNumber")
    private Object sigmeshSequenceNumber;
    /**
     * Held as an int, so a JSON number outside the int range or a non-numeric value makes Gson
     * fail while parsing the whole object.
     */
    @SerializedName("wicomId")
    private int wicomId;
    /**
     * An int rather than a boolean, so JSON must supply a number here; a JSON true or false makes
     * Gson fail on this field.
     */
    @SerializedName("isDefault")
    private int isDefault;
    /**
     * A long, so numbers beyond the int range parse here without overflow, unlike the int fields
     * such as id.
     */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("adminSigmeshConfigFile")
    private Object adminSigmeshConfigFile;
    @SerializedName("adminUserId")
    private Object adminUserId;

    /**
     * The accessors below return and store the raw field values with no conversion or checks.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public Object getUserMeshId() {
        return userMeshId;
    }

    public void setUserMeshId(Object userMeshId) {
        this.userMeshId = userMeshId;
    }

    public Object getUserMeshAccount() {
        return userMeshAccount;
    }

    public void setUserMeshAccount(Object userMeshAccount) {
        this.userMeshAccount = userMeshAccount;
    }

    public Object getUserMeshPassword() {
        return userMeshPassword;
    }

    public void setUserMeshPassword(Object userMeshPassword) {
        this.userMeshPassword = userMeshPassword;
    }

    public Object getUserMeshAddress() {
        return userMeshAddress;
    }

    public void setUserMeshAddress(Object userMeshAddress) {
        this.userMeshAddress = userMeshAddress;
    }

    public Object getSigmeshAddress() {
        return sigmeshAddress;
    }

    public void setSigmeshAddress(Object sigmeshAddress) {
        this.sigmeshAddress = sigmeshAddress;
    }

    public Object getSigmeshConfigFile() {
        return sigmeshConfigFile;
    }

    public void setSigmeshConfigFile(Object sigmeshConfigFile) {
        this.sigmeshConfigFile = sigmeshConfigFile;
    }

    public Object getSigmeshSequenceNumber() {
        return sigmeshSequenceNumber;
    }

    public void setSigmeshSequenceNumber(Object sigmeshSequenceNumber) {
        this.sigmeshSequenceNumber = sigmeshSequenceNumber;
    }

    public int getWicomId() {
        return wicomId;
    }

    public void setWicomId(int wicomId) {
        this.wicomId = wicomId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getAdminSigmeshConfigFile() {
        return adminSigmeshConfigFile;
    }

    public void setAdminSigmeshConfigFile(Object adminSigmeshConfigFile) {
        this.adminSigmeshConfigFile = adminSigmeshConfigFile;
    }

    public Object getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(Object adminUserId) {
        this.adminUserId = adminUserId;
    }
}
