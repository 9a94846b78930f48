/*
 * Carries one flag, isMainUser, kept as text rather than a boolean and readable only.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class CheckDeviceIsPurchaseInfo implements Serializable {

    private String isMainUser;

    public String getIsMainUser() {
        return isMainUser;
    }
}
