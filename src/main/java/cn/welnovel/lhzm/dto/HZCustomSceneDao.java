/*
 * Serializable record of a custom scene: a name plus two int type codes, switch_type and
 * scene_type, each with plain accessors.
 */
package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class HZCustomSceneDao implements Serializable {
    private String name;
    private int switch_type;
    private int scene_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSwitch_type() {
        return switch_type;
    }

    public void setSwitch_type(int switch_type) {
        this.switch_type = switch_type;
    }

    public int getScene_type() {
        return scene_type;
    }

    public void setScene_type(int scene_type) {
        this.scene_type = scene_type;
    }

    @Override
    public String toString() {
        return "HZCustomSceneDao{" +
                "name='" + name + '\'' +
                ", switch_type=" + switch_type +
                ", scene_type=" + scene_type +
                '}';
    }
}
