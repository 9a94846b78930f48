/*
 * Carries one LinearLampMesh, the same type GetLinearLampEvent wraps, stored by reference and
 * returned unchanged by its getter.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.LinearLampMesh;

public class LinearLampAddTimerEvent {

    private LinearLampMesh linearLampMesh;

    public LinearLampAddTimerEvent(LinearLampMesh linearLampMesh) {
        this.linearLampMesh = linearLampMesh;
    }

    public LinearLampMesh getLinearLampMesh() {
        return linearLampMesh;
    }
}
