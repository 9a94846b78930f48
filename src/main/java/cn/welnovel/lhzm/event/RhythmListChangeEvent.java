/*
 * Event carrying device codes in a CopyOnWriteArrayList, so a receiver can iterate it while
 * another thread changes it.
 */
package cn.welnovel.lhzm.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RhythmListChangeEvent {

    private CopyOnWriteArrayList<String> eviceCodes;

    public RhythmListChangeEvent(CopyOnWriteArrayList<String> eviceCodes) {
        this.eviceCodes = eviceCodes;
    }

    public CopyOnWriteArrayList<String> getEviceCodes() {
        return eviceCodes;
    }
}
