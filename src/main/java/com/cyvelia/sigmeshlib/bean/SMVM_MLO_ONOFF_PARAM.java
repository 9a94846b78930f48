/*
 * Holds an on/off command for a light: a function byte, brightness, three colour bytes and a low
 * address byte, tagged with Raw's on/off opcode; toString also shows isWiCom and dst from Raw.
 */
package com.cyvelia.sigmeshlib.bean;

//灯的开关 mlo 0x10
public class SMVM_MLO_ONOFF_PARAM extends Raw{
	public byte func;
	public byte lum;
	public byte ct_red;
	public byte green;
	public byte blue;
	public byte addrLow;

	public SMVM_MLO_ONOFF_PARAM(){
		this.opCode = Raw.SMVM_MANKA_LIGHT_OP_ONOFF;
	}

	@Override
	public String toString() {
		return "SMVM_MLO_ONOFF_PARAM{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", isWiCom=" + isWiCom +
				", dst='" + dst + '\'' +
				", func=" + func +
				", lum=" + lum +
				", ct_red=" + ct_red +
				", green=" + green +
				", blue=" + blue +
				", addrLow=" + addrLow +
				'}';
	}
}
