/*
 * Flattens a received SMVM_MLO_RMTKEY reply into public fields: the remote's address as a MAC
 * string, the sending device, key, command, ack and parameter bytes, while keeping the original
 * reply in resp.
 */
package cn.welnovel.lhzm.api.wicom.panel.event;

import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.panel.SMVM_MLO_RMTKEY;

import java.util.Arrays;

public class WiComPanelEvent {
    public String rmtAddr;
    public String devAddr;
    public int key;
    public int cmd;
    public int ack;

    public byte[] para;

    public SMVM_MLO_RMTKEY resp;
    public WiComPanelEvent(SMVM_MLO_RMTKEY resp){
        this.resp=resp;
        rmtAddr=SmartPanelUtil.getMacString(resp.rmtkey.rmtAddr);
        devAddr=resp.src;
        key=resp.rmtkey.key;
        cmd=resp.cmd;
        ack=resp.ack;
        // para is the same array object as the reply's, not a copy, so a change made through
        // either one shows in the other.
        para=resp.rmtkey.para;
    }
    @Override
    public String toString() {
        return "WiComPanelEvent{" +
                "rmtAddr='" + rmtAddr + '\'' +
                ", devAddr='" + devAddr + '\'' +
                ", key=" + key +
                ", cmd=" + cmd +
                ", ack=" + ack +
                ", para=" + Arrays.toString(para) +
                '}';
    }
}
