/*
 * Selectable list entry that pairs an int type with a display name.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class SceneListType implements Serializable {

    public int type;
    /**
     * The constructor does not set this, so every new entry starts unselected (false).
     */
    public boolean isSelect;
    public String name;

    public SceneListType(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
