/*
 * Describes one colour entry. Its five constructors choose which fields are set and stamp
 * colorType: 1 for the one-int form, 2 for the three-int and four-argument forms, and 3 for the
 * two-int form, which also fixes tempValue at 0xFF. The five-argument form instead sets the id,
 * description and flags and leaves colorType at 0. All fields are public and also have getter and
 * setter pairs, so nothing stops a caller from changing one field without the others.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class ColorInfo implements Serializable {
    /**
     * 颜色id
     */
    public int colorId;
    /**
     * 颜色类型
     */
    public int colorType;
    /**
     * 颜色值
     */
    public int colorValue;
    /**
     * 温度
     */
    public int tempValue;
    /**
     * 亮度
     */
    public int brigValue;
    /**
     * 是否被选中
     */
    public boolean isChecked;
    /**
     * 是否被删除
     */
    public boolean isDelete;
    /**
     * 颜色描述
     */
    public String colorDesc;
    /**
     * 是否是图片资源id
     */
    public boolean isImageResourceId;
    /**
     * 是否显示颜色描述
     */
    public boolean isHintDesc;

    /**
     * Leaves colorType at 0, and tempValue and brigValue at 0. isDelete and isHintDesc stay false,
     * so this form is told apart from the typed forms only by colorType 0.
     */
    public ColorInfo(int colorId, int colorValue, String colorDesc, boolean isImageResourceId, boolean isChecked) {
        this.colorId = colorId;
        this.colorValue = colorValue;
        this.colorDesc = colorDesc;
        this.isImageResourceId = isImageResourceId;
        this.isChecked = isChecked;
    }

    /**
     * Sets colorType to 1 and only the colour value; for example, new ColorInfo(c) leaves
     * tempValue, brigValue and colorId at 0.
     */
    public ColorInfo(int colorValue) {
        this.colorType = 1;
        this.colorValue = colorValue;
    }

    /**
     * Sets colorType to 2 and leaves isHintDesc false, so it yields the same object as the
     * four-argument form called with false.
     */
    public ColorInfo(int colorValue, int tempValue, int brigValue) {
        this.colorType = 2;
        this.colorValue = colorValue;
        this.tempValue = tempValue;
        this.brigValue = brigValue;
    }

    /**
     * Same as the three-int constructor, but it also records isHintDesc.
     */
    public ColorInfo(int colorValue, int tempValue, int brigValue, boolean isHintDesc) {
        this.colorType = 2;
        this.colorValue = colorValue;
        this.tempValue = tempValue;
        this.brigValue = brigValue;
        this.isHintDesc = isHintDesc;
    }

    /**
     * Two ints select this overload rather than the three-int one. It sets colorType to 3 and
     * forces tempValue to 0xFF (255), so new ColorInfo(c, 80) gives colorType 3, tempValue 255 and
     * brigValue 80.
     */
    public ColorInfo(int colorValue, int brigValue) {
        this.colorType = 3;
        this.colorValue = colorValue;
        this.tempValue = 0xFF;
        this.brigValue = brigValue;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getColorType() {
        return colorType;
    }

    /**
     * Changes only the type; tempValue and brigValue keep whatever an earlier constructor set, so
     * switching types does not reset them.
     */
    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }

    public int getTempValue() {
        return tempValue;
    }

    public void setTempValue(int tempValue) {
        this.tempValue = tempValue;
    }

    public int getBrigValue() {
        return brigValue;
    }

    public void setBrigValue(int brigValue) {
        this.brigValue = brigValue;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }


    public String getColorDesc() {
        return colorDesc;
    }

    public void setColorDesc(String colorDesc) {
        this.colorDesc = colorDesc;
    }

    public boolean isImageResourceId() {
        return isImageResourceId;
    }

    public void setImageResourceId(boolean imageResourceId) {
        isImageResourceId = imageResourceId;
    }

    public boolean isHintDesc() {
        return isHintDesc;
    }

    public void setHintDesc(boolean hintDesc) {
        isHintDesc = hintDesc;
    }

    @Override
    public String toString() {
        // Prints every field, with colorDesc in single quotes and all numbers in decimal, so
        // colorValue is not shown in hex.
        return "ColorInfo{" +
                "colorId=" + colorId +
                ", colorType=" + colorType +
                ", colorValue=" + colorValue +
                ", tempValue=" + tempValue +
                ", brigValue=" + brigValue +
                ", isChecked=" + isChecked +
                ", isDelete=" + isDelete +
                ", colorDesc='" + colorDesc + '\'' +
                ", isImageResourceId=" + isImageResourceId +
                ", isHintDesc=" + isHintDesc +
                '}';
    }

    /**
     * 小灯颜色ID
     */
    public class MiniLightColorId {
        /**
         * 彩色
         */
        public static final int TYPE_COLORFUL = 1;

        /**三色*/
        public static final int TYPE_THREE_COLORS = 2;

        /**
         * 红+绿
         */
        public static final int TYPE_RED_GREEN = 3;

        /**
         * 红+蓝
         */
        public static final int TYPE_RED_BLUE = 4;

        /**
         * 绿+蓝
         */
        public static final int TYPE_GREEN_BLUE = 5;

    }
}
