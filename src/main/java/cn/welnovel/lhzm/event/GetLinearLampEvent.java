/*
 * Carries one LinearLampMesh reference, set once at construction; the getter returns that same
 * object, not a copy.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.LinearLampMesh;

public class GetLinearLampEvent {

    private LinearLampMesh linearLampMesh;

    public GetLinearLampEvent(LinearLampMesh linearLampMesh) {
        this.linearLampMesh = linearLampMesh;
    }

    public LinearLampMesh getLinearLampMesh() {
        return linearLampMesh;
    }
}
