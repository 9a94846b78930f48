/*
 * Carries one InductorLampMesh. The constructor keeps the given reference and the getter returns
 * that same object, so changes to it show through the event.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.InductorLampMesh;

public class GetInductorLampEvent {

    private InductorLampMesh inductorLampMesh;

    public GetInductorLampEvent(InductorLampMesh inductorLampMesh) {
        this.inductorLampMesh = inductorLampMesh;
    }

    public InductorLampMesh getInductorLampMesh() {
        return inductorLampMesh;
    }
}
