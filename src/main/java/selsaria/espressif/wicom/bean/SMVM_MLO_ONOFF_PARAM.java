/*
 * On/off message whose constructor presets opCode; func, lum and the three colour bytes describe
 * the request, and mBytes is a separate byte array that is null until assigned.
 */
package selsaria.espressif.wicom.bean;

import java.util.Arrays;

public class SMVM_MLO_ONOFF_PARAM extends Raw {

    public byte func;
    public byte lum;
    public byte ct_red;
    public byte green;
    public byte blue;

    public byte [] mBytes;

    public SMVM_MLO_ONOFF_PARAM(){
        this.opCode=SMVM_MANKA_LIGHT_OP_ONOFF;
    }

    /**
     * Package-private flag, read and written through the accessors below, that defaults to false.
     */
    boolean isdevice;

    public boolean isIsdevice() {
        return isdevice;
    }

    public void setIsdevice(boolean isdevice) {
        this.isdevice = isdevice;
    }

    /**
     * Arrays.toString prints "null" when mBytes is unset, so this never throws on a missing array.
     */
    @Override
    public String toString() {
        return "SMVM_MLO_ONOFF_PARAM{" +
                "wid=" + wid +
                ", dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", opCode=" + opCode +
                ", isdevice=" + isdevice +
                ", func=" + func +
                ", lum=" + lum +
                ", ct_red=" + ct_red +
                ", green=" + green +
                ", blue=" + blue +
                ", mBytes=" + Arrays.toString(mBytes) +
                '}';
    }
}
