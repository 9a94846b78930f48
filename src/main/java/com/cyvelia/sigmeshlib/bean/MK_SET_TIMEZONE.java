/*
 * Carries a cmd byte, a zone id and an LED state byte for the set-zone request; the constructor
 * tags it with MK_SET_TIMEZONE, and Raw's MK_ACK_TIMEZONE is one opcode higher.
 */
package com.cyvelia.sigmeshlib.bean;

public class MK_SET_TIMEZONE extends Raw{
    public byte cmd;
    public byte zone_id;
    public byte led_state;

    public MK_SET_TIMEZONE() {
        super();
        opCode=Raw.MK_SET_TIMEZONE;
    }

    @Override
    public String toString() {
        return "MK_ALARM_PARAM{" +
                "cmd=" + cmd +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", zone_id=" + zone_id +
                ", led_state=" + led_state +
                '}';
    }
}
