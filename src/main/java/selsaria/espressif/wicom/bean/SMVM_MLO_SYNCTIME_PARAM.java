/*
 * The constructor presets opCode; utc0 is a primitive int that defaults to 0, while us is a boxed
 * Integer that stays null until set and then prints as "null".
 */
package selsaria.espressif.wicom.bean;

/**
 * 时间同步指令
 */
public class SMVM_MLO_SYNCTIME_PARAM extends Raw {
    public SMVM_MLO_SYNCTIME_PARAM() {
        opCode = SMVM_MANKA_LIGHT_OP_SYNCTIME;
    }

    public byte cmd_ack;
    public int utc0;
    public Integer us;

    @Override
    public String toString() {
        return "SMVM_MLO_SYNCTIME_PARAM{" +
                super.toString()+
                "utc0=" + utc0+
                ", us=" + us+
                ", cmd_ack=" + cmd_ack +
                ", opCode=" + opCode +
                '}';
    }
}
