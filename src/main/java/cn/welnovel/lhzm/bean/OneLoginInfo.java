/*
 * Holds a token and a user code like LoginInfo, but in a separate type with the same two getters.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class OneLoginInfo implements Serializable {

    private String token;
    private String userCode;

    public String getToken() {
        return token;
    }

    public String getUserCode() {
        return userCode;
    }
}
