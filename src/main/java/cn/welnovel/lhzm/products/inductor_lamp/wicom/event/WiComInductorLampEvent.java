/*
 * Wraps a single SMVM_MLO_PIR value as an event object, exposed through a public mutable field and
 * included in the toString output.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom.event;

import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;

public class WiComInductorLampEvent {

    public SMVM_MLO_PIR smvm_mlo_pir;

    public WiComInductorLampEvent(SMVM_MLO_PIR smvm_mlo_pir) {
        this.smvm_mlo_pir = smvm_mlo_pir;
    }


    @Override
    public String toString() {
        return "WiComInductorLampEvent{" +
                "smvm_mlo_pir=" + smvm_mlo_pir +
                '}';
    }
}
