/*
 * Turns an SMVM_ACK_READ_RMTKEY reply into a list of ItemInfo entries, one for each element of
 * resp.rk. Each entry holds the remote address as a MAC string, plus the key, op and parameter
 * bytes.
 */
package cn.welnovel.lhzm.api.wicom.panel.event;

import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.panel.REMOTE_KEY_ITEM_T;
import cn.welnovel.lhzm.api.wicom.panel.SMVM_ACK_READ_RMTKEY;

import java.util.ArrayList;

public class WicomPanelReadEvent {

    public  int cnt;
    public int cmd;
    public ArrayList<ItemInfo> items;
    public SMVM_ACK_READ_RMTKEY resp;
    public WicomPanelReadEvent(SMVM_ACK_READ_RMTKEY resp){
        this.resp=resp;
        this.cmd=resp.cmd;
        this.cnt=resp.cnt;
        // When the reply has no rk array, items stays null rather than empty. cnt is still copied
        // and is never compared with the array length.
        if(resp.rk==null) return;
        items=new ArrayList<>();
        for (REMOTE_KEY_ITEM_T item:resp.rk){
            ItemInfo info=new ItemInfo();
            info.rmtAddr= SmartPanelUtil.getMacString(item.rmtAddr);
            info.key=item.key;
            info.op=item.op;
            info.para=item.para;
            items.add(info);
        }
    }


    public class ItemInfo{
        public String rmtAddr;
        public int key;
        public int op;
        public byte[] para= new byte[4];
    }



}
