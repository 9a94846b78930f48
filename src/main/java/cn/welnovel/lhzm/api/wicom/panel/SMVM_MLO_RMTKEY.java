/*
 * Remote-key request message: the constructor fixes opCode at 42, and the cmd/ack pair plus one
 * REMOTE_KEY_ITEM_T describe the command.
 */
package cn.welnovel.lhzm.api.wicom.panel;

import selsaria.espressif.wicom.bean.Raw;

public class SMVM_MLO_RMTKEY extends Raw {
    public SMVM_MLO_RMTKEY() {
        // 42: remote key request
        opCode = 42;
    }

    public byte cmd;
    public byte ack;

    /**
     * Must be set before encoding, because the opcode-42 encoder reads its fields directly.
     */
    public REMOTE_KEY_ITEM_T rmtkey;

    @Override
    public String toString() {
        return "SMVM_MLO_RMTKEY{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", rmtkey=" + rmtkey +
                '}';
    }
}
