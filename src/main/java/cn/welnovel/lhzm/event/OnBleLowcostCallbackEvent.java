/*
 * Holds one BaseRespMode response in a public field, which the constructor sets.
 */
package cn.welnovel.lhzm.event;

import selsaria.espressif.response.pro_light.BaseRespMode;

public class OnBleLowcostCallbackEvent {
    public BaseRespMode baseRespMode;

    public OnBleLowcostCallbackEvent(BaseRespMode baseRespMode) {
        this.baseRespMode = baseRespMode;
    }
}
