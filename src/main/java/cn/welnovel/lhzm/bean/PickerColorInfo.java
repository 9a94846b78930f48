/*
 * Holds one palette entry made of an id, a DynamicCheckColorType and three int slots, and the
 * constructors fill only the slot that matches the type. Readers pick rgb, cct or lum by checking
 * type first, because the unused slots stay at 0 unless a setter changes them. clone gives a fully
 * independent copy, since every field is either a primitive or an enum constant.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.enums.DynamicCheckColorType;

import java.io.Serializable;

/**
 * 存储调色盘数据
 */
public class PickerColorInfo implements Serializable, Cloneable {
    public int id;//id值(默认为0)
    public DynamicCheckColorType type;
    public int rgb;
    public int cct;
    public int lum;

    /**
     * Sets exactly one slot from value. For example, (COLOR_CCT, 50) gives cct 50 with rgb and lum
     * left at 0. Any type outside the three that are checked stores value in rgb, and this
     * includes null, because the checks use only ==.
     */
    public PickerColorInfo(DynamicCheckColorType type, int value) {
        this.type = type;
        if (type == DynamicCheckColorType.COLOR_RGB) {
            rgb = value;
        } else if (type == DynamicCheckColorType.COLOR_CCT) {
            cct = value;
        } else if (type == DynamicCheckColorType.COLOR_LUM) {
            lum = value;
        } else {
            rgb = value;
        }
    }

    /**
     * Makes the same slot choice as the two-argument constructor, and also sets id explicitly
     * instead of keeping the default 0.
     */
    public PickerColorInfo(int id, DynamicCheckColorType type, int value) {
        this.id = id;
        this.type = type;
        if (type == DynamicCheckColorType.COLOR_RGB) {
            rgb = value;
        } else if (type == DynamicCheckColorType.COLOR_CCT) {
            cct = value;
        } else if (type == DynamicCheckColorType.COLOR_LUM) {
            lum = value;
        } else {
            rgb = value;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DynamicCheckColorType getType() {
        return type;
    }

    public void setType(DynamicCheckColorType type) {
        this.type = type;
    }

    public int getRgb() {
        return rgb;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getLum() {
        return lum;
    }

    public void setLum(int lum) {
        this.lum = lum;
    }

    @Override
    public PickerColorInfo clone() {
        PickerColorInfo info = null;
        try {
            info = (PickerColorInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public String toString() {
        return "PickerColorInfo{" +
                "id=" + id +
                ", type=" + type +
                ", rgb=" + rgb +
                ", cct=" + cct +
                ", lum=" + lum +
                '}';
    }
}
