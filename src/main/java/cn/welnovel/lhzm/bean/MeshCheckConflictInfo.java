/*
 * Carries the data for one timing-conflict comparison: a new time range and a range already held
 * by the device, each as hour and minute pairs, with a repeat mode for each and an int state. No
 * comparison logic lives here; the class only holds the eleven values. The fields are public and
 * also have getters and setters, so a value can be changed either way and no check applies.
 */
package cn.welnovel.lhzm.bean;

public class MeshCheckConflictInfo {
    /**
     * Going by the field comments, a new range of 08:30 to 10:00 is stored as newSh 8, newSm 30,
     * newEh 10, newEm 0. The class does not check that hours fall within 0 to 23 or minutes within
     * 0 to 59, and it does not check that the end comes after the start.
     */
    public int newSh; //新的开始时-小时
    public int newSm; //新的开始时-分钟
    public int newEh;//新的结束时-小时
    public int newEm;//新的结束时-分钟
    public int oldSh; //播器已经有的时间 开始时-小时
    public int oldSm; //播器已经有的时间 开始时-分钟
    public int oldEh; //播器已经有的时间 结束时-小时
    public int oldEm; //播器已经有的时间 结束时-分钟
    public int newRe; //新的timing模式
    public int oldRe;//播器已经有的timing模式
    /**
     * state has no comment and is only stored and returned, never read here.
     */
    public int state;
    /**
     * Leaves all eleven fields at 0, which is indistinguishable from a real 00:00 range.
     */
    public MeshCheckConflictInfo() {
    }

    /**
     * Eleven int parameters in the order new times, old times, new mode, old mode, state; a
     * misordered call still compiles.
     */
    public MeshCheckConflictInfo(int newSh, int newSm, int newEh, int newEm, int oldSh, int oldSm, int oldEh, int oldEm, int newRe, int oldRe, int state) {
        this.newSh = newSh;
        this.newSm = newSm;
        this.newEh = newEh;
        this.newEm = newEm;
        this.oldSh = oldSh;
        this.oldSm = oldSm;
        this.oldEh = oldEh;
        this.oldEm = oldEm;
        this.newRe = newRe;
        this.oldRe = oldRe;
        this.state = state;
    }

    public int getNewSh() {
        return newSh;
    }

    public void setNewSh(int newSh) {
        this.newSh = newSh;
    }

    public int getNewSm() {
        return newSm;
    }

    public void setNewSm(int newSm) {
        this.newSm = newSm;
    }

    public int getNewEh() {
        return newEh;
    }

    public void setNewEh(int newEh) {
        this.newEh = newEh;
    }

    public int getNewEm() {
        return newEm;
    }

    public void setNewEm(int newEm) {
        this.newEm = newEm;
    }

    public int getOldSh() {
        return oldSh;
    }

    public void setOldSh(int oldSh) {
        this.oldSh = oldSh;
    }

    public int getOldSm() {
        return oldSm;
    }

    public void setOldSm(int oldSm) {
        this.oldSm = oldSm;
    }

    public int getOldEh() {
        return oldEh;
    }

    public void setOldEh(int oldEh) {
        this.oldEh = oldEh;
    }

    public int getOldEm() {
        return oldEm;
    }

    public void setOldEm(int oldEm) {
        this.oldEm = oldEm;
    }

    public int getNewRe() {
        return newRe;
    }

    public void setNewRe(int newRe) {
        this.newRe = newRe;
    }

    public int getOldRe() {
        return oldRe;
    }

    public void setOldRe(int oldRe) {
        this.oldRe = oldRe;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "MeshCheckConflictInfo{" +
                "newSh=" + newSh +
                ", newSm=" + newSm +
                ", newEh=" + newEh +
                ", newEm=" + newEm +
                ", oldSh=" + oldSh +
                ", oldSm=" + oldSm +
                ", oldEh=" + oldEh +
                ", oldEm=" + oldEm +
                ", newRe=" + newRe +
                ", oldRe=" + oldRe +
                ", state=" + state +
                '}';
    }
}
