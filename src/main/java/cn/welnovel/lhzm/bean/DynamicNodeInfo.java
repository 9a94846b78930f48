/*
 * Pairs a node id and type with a colour value, and when both are passed to the constructor it
 * keeps the colour's id equal to the node id.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

/**
 * 动态色温，节点数据类
 */
public class DynamicNodeInfo implements Serializable,Cloneable {

    public int id;//节点的唯一标识
    public int type;
    public PickerColorInfo colorInfo;

    /**
     * The id is copied into colorInfo only here; later setId or setColorInfo calls do not keep the
     * two ids in step.
     */
    public DynamicNodeInfo(int id, int type, PickerColorInfo colorInfo) {
        this.id = id;
        this.type = type;
        this.colorInfo = colorInfo;
        if (colorInfo != null) {
            colorInfo.setId(id);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PickerColorInfo getColorInfo() {
        return colorInfo;
    }

    public void setColorInfo(PickerColorInfo colorInfo) {
        this.colorInfo = colorInfo;
    }

    @Override
    public DynamicNodeInfo clone() {//(当前类名) 代表要强制转型的类型
        DynamicNodeInfo dynamicNodeInfo = null;
        try {
            // Shallow copy: the clone shares the same PickerColorInfo object, so editing its
            // colour also changes the original. Because the class implements Cloneable,
            // super.clone does not throw here, and the null return is not reached.
            dynamicNodeInfo = (DynamicNodeInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return dynamicNodeInfo;
    }

    @Override
    public String toString() {
        return "DynamicNodeInfo{" +
                "id=" + id +
                ", type=" + type +
                ", colorInfo=" + colorInfo +
                '}';
    }
}
