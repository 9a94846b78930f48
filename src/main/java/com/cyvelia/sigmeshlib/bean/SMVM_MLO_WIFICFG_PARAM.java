/*
 * Holds Wi-Fi provisioning data: a command/ack byte, a conn byte and six strings, tagged with
 * Raw's Wi-Fi config opcode; toString quotes each string, so an unset one shows as 'null'.
 */
package com.cyvelia.sigmeshlib.bean;

//wifi 配网参数
public class SMVM_MLO_WIFICFG_PARAM extends Raw{
	public byte cmd_ack;
	public byte conn;
	public String ssid;
	public String pass;
	public String region;
	public String host;
	public String nid;
	public String name;

	public SMVM_MLO_WIFICFG_PARAM(){
		opCode = Raw.SMVM_MANKA_LIGHT_OP_WIFICFG;
	}

	@Override
	public String toString() {
		return "SMVM_MLO_WIFICFG_PARAM{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", cmd_ack=" + cmd_ack +
				", conn=" + conn +
				", ssid='" + ssid + '\'' +
				", pass='" + pass + '\'' +
				", region='" + region + '\'' +
				", host='" + host + '\'' +
				", nid='" + nid + '\'' +
				", name='" + name + '\'' +
				'}';
	}
}
