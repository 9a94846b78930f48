/*
 * Holds one entry as a Serializable mutable bean: an int id, a nameKey string, and marqueeType,
 * sceneId and sceneType ints. It has only the implicit no-argument constructor, so every value
 * starts at zero or null and must be filled through setters. Nothing is checked on the way in.
 */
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

    public void setId(int id) {
        this.id = id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public int getMarqueeType() {
        return marqueeType;
    }

    public void setMarqueeType(int marqueeType) {
        this.marqueeType = marqueeType;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }
}
