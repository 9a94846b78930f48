/*
 * Plain mutable countdown value with action, id, delay and switch_ids, built through one of four
 * constructors that each leave the fields they skip at 0.
 */
package cn.welnovel.lhzm.api.mesh.back.meshinfo;

public class CountdownInfo {
    private int action;
    private int id;
    private int delay;
    /**
     * No constructor takes this; it changes only through setSwitch_ids.
     */
    private int switch_ids;

    /**
     * Argument order differs from the two-argument form: here the first value is the id, there it
     * is the action, so CountdownInfo(3, 1, 60) gives id 3 and action 1, while CountdownInfo(3,
     * 60) gives action 3 and id 0.
     */
    public CountdownInfo(int id, int action, int delay) {
        this.id = id;
        this.action = action;
        this.delay = delay;
    }

    public CountdownInfo(int action, int delay) {
        this.action = action;
        this.delay = delay;
    }

    public CountdownInfo(int delay) {
        this.delay = delay;
    }

    public CountdownInfo() {
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getSwitch_ids() {
        return switch_ids;
    }

    public void setSwitch_ids(int switch_ids) {
        this.switch_ids = switch_ids;
    }

    @Override
    public String toString() {
        return "CountdownInfo{" +
                "id=" + id +
                ", action=" + action +
                ", delay=" + delay +
                ", switch_ids=" + switch_ids +
                '}';
    }
}
