package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class JosnMirageDao implements Serializable {

    private int id;
    private String nameKey;
    private int marqueeType;
    private int sceneId;
    private int sceneType;

    public int getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public int getMarqueeType() {
        return marqueeType;
    }

    public int getSceneId() {
        return sceneId;
    }

    public int getSceneType() {
        return sceneType;
    }
}
