/*
 * Event carrying a loop mode's id, its switch-time id, its base mode ids and the isAddMoed flag.
 */
package cn.welnovel.lhzm.event;

public class AddLoopModeSuccessEvent {
    public boolean isAddMoed;
    public int id;
    public int switchTimeId;
    /**
     * The array is stored by reference, so later writes by the sender show through.
     */
    public int[] baseModeIds;

    public AddLoopModeSuccessEvent(boolean isAddMoed, int id, int switchTimeId, int[] baseModeIds) {
        this.isAddMoed = isAddMoed;
        this.id = id;
        this.switchTimeId = switchTimeId;
        this.baseModeIds = baseModeIds;
    }

    
}
