/*
 * Group-binding request whose constructor presets opCode to MANKA_LIGHT_OP_BIND; callers fill
 * group, cmd and grpIdx before the object is used.
 */
package selsaria.espressif.wicom.bean;

import java.util.Arrays;

public class SMVM_MLO_BIND_REQ extends Raw {

    public DEVICE_ADDRES_TYPE group;
    public byte cmd;
    public byte grpIdx;

    public SMVM_MLO_BIND_REQ() {
        opCode = MANKA_LIGHT_OP_BIND;
    }

    /**
     * grpIdx is not part of this text, so two requests differing only in grpIdx print alike.
     */
    @Override
    public String toString() {
        return "SMVM_MLO_BIND_REQ{" +
                "wid=" + wid +
                ", dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", opCode=" + opCode +
                ", palyLoad=" + Arrays.toString(palyLoad) +
                ", group=" + group +
                ", cmd=" + cmd +
                '}';
    }

}
