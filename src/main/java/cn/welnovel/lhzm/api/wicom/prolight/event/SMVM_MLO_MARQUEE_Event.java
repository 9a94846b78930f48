/*
 * Wraps a received SMVM_MLO_MARQUEE reply, copying its source address, command and ack into fields
 * while keeping the reply itself available through the getter.
 */
package cn.welnovel.lhzm.api.wicom.prolight.event;

import selsaria.espressif.wicom.color.SMVM_MLO_MARQUEE;

public class SMVM_MLO_MARQUEE_Event {
    public int cmd;
    public int ack;
    public String devAddr;
    public SMVM_MLO_MARQUEE mSMVM_mlo_marquee;

    public SMVM_MLO_MARQUEE_Event(SMVM_MLO_MARQUEE SMVM_MLO_MARQUEE){
        this.mSMVM_mlo_marquee=SMVM_MLO_MARQUEE;
        this.devAddr=SMVM_MLO_MARQUEE.src;
        this.cmd=SMVM_MLO_MARQUEE.cmd;
        this.ack=SMVM_MLO_MARQUEE.ack;
    }

    public SMVM_MLO_MARQUEE getSMVM_mlo_marquee() {
        return mSMVM_mlo_marquee;
    }

    /**
     * Replaces only the wrapped reply; devAddr, cmd and ack keep the values copied in the
     * constructor.
     */
    public void setSMVM_mlo_marquee(SMVM_MLO_MARQUEE SMVM_mlo_marquee) {
        mSMVM_mlo_marquee = SMVM_mlo_marquee;
    }
}
