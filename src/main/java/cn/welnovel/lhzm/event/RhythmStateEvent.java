/*
 * Signals a rhythm change, either start or stop for all lamps, or a stop for one lamp at a mesh
 * address.
 */
package cn.welnovel.lhzm.event;

public class RhythmStateEvent {

    public boolean isAllStart;
    public boolean isAllStop;
    public boolean isSingleStop;
    public int singleMeshAddress;

    /**
     * All-lamps form: isSingleStop stays false and singleMeshAddress stays 0.
     */
    public RhythmStateEvent(boolean isAllStart, boolean isAllStop) {
        this.isAllStart = isAllStart;
        this.isAllStop = isAllStop;
    }

    /**
     * Single-lamp form: isAllStart and isAllStop both stay false.
     */
    public RhythmStateEvent(boolean isSingleStop, int singleMeshAddress) {
        this.isSingleStop = isSingleStop;
        this.singleMeshAddress = singleMeshAddress;
    }

    @Override
    public String toString() {
        return "RhythmStateEvent{" +
                "isAllStart=" + isAllStart +
                ", isAllStop=" + isAllStop +
                ", isSingleStop=" + isSingleStop +
                ", singleMeshAddress=" + singleMeshAddress +
                '}';
    }
}
