/*
 * Read-only holder of one string, attrValue, which stays null until filled by deserialization.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class BrainTreeStripeAttr implements Serializable {

    private String attrValue;

    public String getAttrValue() {
        return attrValue;
    }
}
