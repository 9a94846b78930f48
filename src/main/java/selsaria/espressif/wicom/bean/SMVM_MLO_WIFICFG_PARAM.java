/*
 * Wi-Fi configuration message preset with its opcode, holding the network and device strings plus
 * the conn and cmd_ack bytes.
 */
package selsaria.espressif.wicom.bean;

public class SMVM_MLO_WIFICFG_PARAM extends Raw {
    /**
     * Only version starts as an empty string; ssid, pass, host, name and region start null.
     */
    public String ssid, pass,host,name,region,version="";


    public byte conn,cmd_ack;

    public SMVM_MLO_WIFICFG_PARAM() {
        opCode = SMVM_MANKA_LIGHT_OP_WIFICFG;
    }

    /**
     * mWid is separate from the inherited wid, and toString labels mWid as wid.
     */
    public int mWid;

    @Override
    public String toString() {
        return "SMVM_MLO_WIFICFG_PARAM{" +
                super.toString()+
                ", wid="+mWid+
                ", opCode=" + opCode +
                ", cmd_ack=" + cmd_ack +
                ", conn=" + conn +
                ", ssid='" + ssid + '\'' +
                ", pass='" + pass + '\'' +
                ", region='" + region + '\'' +
                ", host='" + host + '\'' +
                ", name='" + name + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
