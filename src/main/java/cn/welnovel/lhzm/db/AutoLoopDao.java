/*
 * Carries a loop entry's fields and its ModeData list through plain getters and setters, and the
 * whole entry serializes together because ModeData is Serializable too.
 */
package cn.welnovel.lhzm.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One auto-loop entry of a mini light belt: the modes it cycles through and how long each stays.
 * Entries sort by id.
 */
public class AutoLoopDao implements Serializable, Comparable<AutoLoopDao> {
    private int id;
    private String name;
    private int switchTimeId;
    private String switchTime;
    /**
     * Public and starts as an empty list, not null, but setModeData can replace it with any list,
     * including null.
     */
    public List<ModeData> modeData = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSwitchTimeId() {
        return switchTimeId;
    }

    public void setSwitchTimeId(int switchTimeId) {
        this.switchTimeId = switchTimeId;
    }

    public String getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(String switchTime) {
        this.switchTime = switchTime;
    }

    public List<ModeData> getModeData() {
        return modeData;
    }

    public void setModeData(List<ModeData> modeData) {
        this.modeData = modeData;
    }

    @Override
    public int compareTo(AutoLoopDao o) {
        // Integer.compare avoids the overflow a subtraction would hit, e.g. id Integer.MIN_VALUE
        // against 1.
        return Integer.compare(id, o.id);
    }

    /**
     * A non-static inner class: each ModeData keeps a reference to its enclosing AutoLoopDao, so
     * one is created as loop.new ModeData(id, name), and serializing it also writes that enclosing
     * entry.
     */
    public class ModeData implements Serializable {
        private int id;
        private String name;

        public ModeData(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
