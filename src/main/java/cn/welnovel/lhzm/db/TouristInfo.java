/*
 * Holds one TOURIST_INFO row: a generated id plus a user code and a user name, any of which may be
 * null.
 */
package cn.welnovel.lhzm.db;

/**
 * The nickname kept for a tourist (guest) user code.
 */
public class TouristInfo {
    /**
     * Null until TouristInfoDao inserts the row and stores the generated rowid here.
     */
    private Long id;
    private String userCode;
    private String userName;

    public TouristInfo(Long id, String userCode, String userName) {
        this.id = id;
        this.userCode = userCode;
        this.userName = userName;
    }

    public TouristInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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
}
