/*
 * Read-only entry with sceneId, onlyCode, marqueeTypeSecond, name and an int scale, plus eight
 * public localized names. onlyCode is public and also has a getter, while the public localized
 * names have none.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class CollectInfo implements Serializable {

    public String nameCn;
    public String nameEn;
    public String nameJp;
    public String nameDe;
    public String nameFr;
    public String nameEs;
    public String nameIt;
    public String nameRu;
    public String onlyCode;
    private String marqueeTypeSecond;
    private String sceneId;
    private String name;
    private int scale;

    public String getMarqueeTypeSecond() {
        return marqueeTypeSecond;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public String getName() {
        return name;
    }

    public int getScale() {
        return scale;
    }
}
