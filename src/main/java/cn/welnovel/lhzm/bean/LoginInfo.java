/*
 * Holds a user code and a token behind getters only. Both stay null unless the object is filled
 * reflectively or by deserialization.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private String userCode;
    private String token;

    public String getUserCode() {
        return userCode;
    }

    public String getToken() {
        return token;
    }
}
