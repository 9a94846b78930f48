/*
 * Event carrying just the id of a deleted loop mode.
 */
package cn.welnovel.lhzm.event;

public class DeleteLoopModeSuccessEvent {
    public int id;

    public DeleteLoopModeSuccessEvent(int id) {
        this.id = id;
    }
}
