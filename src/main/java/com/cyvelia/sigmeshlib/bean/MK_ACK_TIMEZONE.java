/*
 * Carries the zone id and LED state from a reply message; the constructor tags it with
 * MK_ACK_TIMEZONE, one opcode above the MK_SET_TIMEZONE request.
 */
package com.cyvelia.sigmeshlib.bean;

public class MK_ACK_TIMEZONE extends Raw {

    public byte zone_id;
    public byte led_state;

    public MK_ACK_TIMEZONE() {
        super();
        opCode=Raw.MK_ACK_TIMEZONE;
    }

    @Override
    public String toString() {
        return "MK_RHYTHM_SENS_PARA{" +
                ", zone_id=" + zone_id +
                ", led_state=" + led_state +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                '}';
    }
}
