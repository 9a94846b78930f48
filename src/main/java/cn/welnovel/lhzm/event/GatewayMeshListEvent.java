/*
 * Carries a list of OnlineStatusEvent entries in a public field, holding the same list reference
 * the constructor received rather than a copy.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.event.OnlineStatusEvent;
import java.util.List;

public class GatewayMeshListEvent {

    public List<OnlineStatusEvent> meshList;

    public GatewayMeshListEvent(List<OnlineStatusEvent> meshList) {
        this.meshList = meshList;
    }
}
