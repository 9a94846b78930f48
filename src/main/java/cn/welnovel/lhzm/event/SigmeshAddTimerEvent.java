/*
 * Groups five public int fields (enter, exit, timer id, scene id and repeat), taken by the
 * constructor in that order and left mutable.
 */
package cn.welnovel.lhzm.event;

public class SigmeshAddTimerEvent {

    public int enter;
    public int exit;
    public int timerId;
    public int sceneId;
    public int repeate;

    public SigmeshAddTimerEvent(int enter, int exit, int timerId, int sceneId, int repeate) {
        this.enter = enter;
        this.exit = exit;
        this.timerId = timerId;
        this.sceneId = sceneId;
        this.repeate = repeate;
    }
}
