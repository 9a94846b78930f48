/*
 * Holds a read-back reply: a cmd byte, the bound-item count cnt, and the bound items in rk.
 * toString prints all three fields.
 */
package cn.welnovel.lhzm.api.wicom.panel;

import selsaria.espressif.wicom.bean.Raw;

import java.util.List;

public class SMVM_ACK_READ_RMTKEY extends Raw {
    public byte cmd;

    /**
     * 实际绑定项个数
     */
    public byte cnt;
    public List<REMOTE_KEY_ITEM_T> rk;

	 @Override
    public String toString() {
        return "SMVM_ACK_READ_RMTKEY{" +
                "cmd=" + cmd +
                ", cnt=" + cnt +
                ", rk=" + rk +
                '}';
    }
}
