/*
 * Describes one plant-light scene as a Serializable bean whose fields are mostly public and also
 * wrapped by getters and setters. It holds a name, id, iconId, a select flag, four L values, a
 * start and end hour and minute, and days. Accessors and direct field access reach the same
 * storage, except for the four L values, whose accessors use separate private lowercase fields.
 */
package cn.welnovel.lhzm.dto.plant;

import java.io.Serializable;

public class PlantLightSceneDto implements Serializable {

    public String name;
    public int id;
    public int iconId;
    /**
     * Has no getter or setter, so it is read and written only as a public field.
     */
    public boolean select;
    public int L1;
    public int L2;
    public int L3;
    public int L4;
    public int startH;
    public int startM;
    public int endH;
    public int endM;
    public int days;
    /**
     * getL1 through getL4 and setL1 through setL4 read and write these private fields, never the
     * public L1 to L4. A value assigned to L1 directly is not returned by getL1, and setL1 leaves
     * L1 unchanged.
     */
    private int l1;
    private int l2;
    private int l3;
    private int l4;

    public int getL1() {
        return l1;
    }

    public void setL1(int l1) {
        this.l1 = l1;
    }

    public int getL2() {
        return l2;
    }

    public void setL2(int l2) {
        this.l2 = l2;
    }

    public int getL3() {
        return l3;
    }

    public void setL3(int l3) {
        this.l3 = l3;
    }

    public int getL4() {
        return l4;
    }

    public void setL4(int l4) {
        this.l4 = l4;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getStartH() {
        return startH;
    }

    public void setStartH(int startH) {
        this.startH = startH;
    }

    public int getStartM() {
        return startM;
    }

    public void setStartM(int startM) {
        this.startM = startM;
    }

    public int getEndH() {
        return endH;
    }

    public void setEndH(int endH) {
        this.endH = endH;
    }

    public int getEndM() {
        return endM;
    }

    public void setEndM(int endM) {
        this.endM = endM;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
