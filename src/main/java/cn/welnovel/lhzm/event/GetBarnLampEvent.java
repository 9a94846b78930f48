/*
 * Carries one BarnLampMesh, stored by reference at construction and returned as is by its getter.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.BarnLampMesh;

public class GetBarnLampEvent {

    private BarnLampMesh barnLampMesh;

    public GetBarnLampEvent(BarnLampMesh barnLampMesh) {
        this.barnLampMesh = barnLampMesh;
    }

    public BarnLampMesh getBarnLampMesh() {
        return barnLampMesh;
    }
}
