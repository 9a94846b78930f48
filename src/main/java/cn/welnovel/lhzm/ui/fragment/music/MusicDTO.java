/*
 * Mutable, serializable record of one audio track: its path, name, singer, raw duration beside its
 * formatted text, size, and flags for downloaded, checked, shown and currently downloading. Being
 * Serializable, it can travel in an Intent or Bundle extra. Callers set fields one by one through
 * the setters.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import java.io.Serializable;

public class MusicDTO implements Serializable {

    /**
     * Public and written directly, outside the getter and setter pattern of the other fields; like
     * every flag here it starts false.
     */
    public boolean isDowning;
    private String path;
    private boolean download;
    private String durationFormat;
    private String name;
    private String singer;
    private boolean check;
    private int duration;
    /**
     * Held as a long so sizes past 2^31 bytes fit.
     */
    private long size;
    private boolean showAudio;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setShowAudio(boolean showAudio) {
        this.showAudio = showAudio;
    }
}
