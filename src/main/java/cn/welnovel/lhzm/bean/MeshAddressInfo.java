/*
 * Wraps one int mesh address, read-only and 0 until filled.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class MeshAddressInfo implements Serializable {

    private int meshAddress;

    public int getMeshAddress() {
        return meshAddress;
    }
}
