/*
 * Declares an outer class and a nested DeviceList class, both with no members.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class MeshListInfo implements Serializable {

    public static class DeviceList implements Serializable {
    }
}
