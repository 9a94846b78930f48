/*
 * Holds one icon choice: a resource value, an id and a selected flag. All three are set together
 * by the only constructor and can be changed later through setters, and toString prints all three.
 * It does not implement Serializable.
 */
package cn.welnovel.lhzm.bean;

/**
 * 普通灯默认图标
 */
public class CommonLightDefaultIconInfo {

    /**
     * 图标资源
     */
    public int iconRes;


    /**
     * 图标id
     */
    public int iconId;
    /**
     * 是否被选中
     */
    public boolean isChoose;
    /**
     * The only constructor, so every instance must be given all three values.
     */
    public CommonLightDefaultIconInfo(int iconRes, int iconId, boolean isChoose){
        this.iconRes = iconRes;
        this.iconId = iconId;
        this.isChoose = isChoose;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Changes only this instance; the class keeps no link to other entries, so keeping a single
     * entry chosen is left to the caller.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public String toString() {
        return "CommonLightDefaultIconInfo{" +
                "iconRes=" + iconRes +
                ", iconId=" + iconId +
                ", isChoose=" + isChoose +
                '}';
    }
}
