package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Groups RhythmRoomInfo entries under a category title, with a flag saying whether the category is
 * in rhythm. It forms the top of a category, room and device hierarchy whose leaves are
 * RhythmDeviceInfo.
 */
public class RhythmCategoryInfo implements Serializable {
    /**
     * A public field that also has accessors: the isInRhythm() getter and the setInRhythm setter
     * read and write this same field.
     */
    public boolean isInRhythm;
    private String categoryTitle;
    private List<RhythmRoomInfo> roomInfos;

    /**
     * Keeps the list reference passed in, so later changes to that list show through getRoomInfos.
     */
    public RhythmCategoryInfo(boolean isInRhythm, String categoryTitle, List<RhythmRoomInfo> roomInfos) {
        this.isInRhythm = isInRhythm;
        this.categoryTitle = categoryTitle;
        this.roomInfos = roomInfos;
    }

    public boolean isInRhythm() {
        return isInRhythm;
    }

    public void setInRhythm(boolean inRhythm) {
        isInRhythm = inRhythm;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public List<RhythmRoomInfo> getRoomInfos() {
        return roomInfos;
    }

    public void setRoomInfos(List<RhythmRoomInfo> roomInfos) {
        this.roomInfos = roomInfos;
    }

    @Override
    public String toString() {
        return "RhythmCategoryInfo{" +
                "isInRhythm=" + isInRhythm +
                ", categoryTitle='" + categoryTitle + '\'' +
                ", roomInfos=" + roomInfos +
                '}';
    }
}
