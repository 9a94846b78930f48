/*
 * Serializable song record holding a name, singer name, URL and time text; it exposes only
 * getters, and nothing in the class sets the fields.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import java.io.Serializable;

public class MusicDO implements Serializable {

    private String name;
    private String singerName;
    private String url;
    private String time;

    public String getName() {
        return name;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }
}
