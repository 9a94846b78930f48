/*
 * Describes one entry of a color-check list: a DynamicCheckColorType, a color value, CCT and
 * brightness values, and check, add and delete flags. The constructors pick the type: RGB, CCT or
 * brightness, or none for an add/delete entry.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.enums.DynamicCheckColorType;

import java.io.Serializable;

public class CheckColorInfo implements Serializable {
    public DynamicCheckColorType type;
    public int colorValue;
    public int cct;
    public int lum;
    public boolean isCheck;
    public boolean isAdd;
    public boolean isDelete;
    public CheckColorInfo() {

    }

    /**
     * 添加
     * @param isAdd
     * @param isDelete
     */
    public CheckColorInfo(boolean isAdd, boolean isDelete) {
        // type stays null here, and colorValue, cct and lum stay 0.
        this.isAdd = isAdd;
        this.isDelete = isDelete;
    }

    /**
     *  彩色
     * @param colorValue
     */
    public CheckColorInfo(int colorValue, boolean isCheck) {
        this.type = DynamicCheckColorType.COLOR_RGB;
        this.colorValue = colorValue;
        this.isCheck = isCheck;
    }

    /**
     * @param isLive true 色温 false 亮度
     * @param color
     */
    public CheckColorInfo(int colorValue, int color , boolean isLive, boolean isCheck){
        this.colorValue = colorValue;
        // For example, (value, 4000, true, false) gives type COLOR_CCT with cct 4000 and lum 0;
        // with isLive false, lum gets 4000 and cct stays 0.
        if (isLive){
            this.type = DynamicCheckColorType.COLOR_CCT;
            this.cct = color;
        }else {
            this.type = DynamicCheckColorType.COLOR_LUM;
            this.lum = color;
        }
        this.isCheck = isCheck;
    }

    /**
     * Copies type and the three values only; this object's isCheck, isAdd and isDelete are kept. A
     * null info throws NullPointerException.
     */
    public void coverInfo(CheckColorInfo info){
        this.type = info.type;
        this.colorValue = info.colorValue;
        this.cct = info.cct;
        this.lum = info.lum;
    }
}
