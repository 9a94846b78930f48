package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class JosnMirageDao implements Serializable {

    private int id;
    private String nameKey;
    private String marqueeType;
    private String sceneId;
    private String sceneType;

    public int getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getMarqueeType() {
        return marqueeType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneType() {
        return sceneType;
    }
}
