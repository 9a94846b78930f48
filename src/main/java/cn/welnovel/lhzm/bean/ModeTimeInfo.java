/*
 * Holds an id, an int value and a desc string. The constructor sets all three once, and getters
 * read them.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class ModeTimeInfo implements Serializable {

    private int id;
    private int value;
    private String desc;

    public ModeTimeInfo(int id, int value, String desc) {
        this.id = id;
        this.value = value;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}
