/*
 * Holds the power-on state setting: command and ack bytes, a mode, lum and ct, and a separate
 * rgblum with red, green and blue, tagged with Raw's on-state opcode by the constructor.
 */
package com.cyvelia.sigmeshlib.bean;

//开机 vender model 0x20
public class SMVM_MLO_ONSTATE_PARAM extends Raw{
	public byte cmd;
	public byte ack;
	public byte mode;
	public byte lum;
	public byte ct;
	public byte rgblum;
	public byte red;
	public byte green;
	public byte blue;

	public SMVM_MLO_ONSTATE_PARAM(){
		opCode = Raw.SMVM_MANKA_LIGHT_OP_ON_STATE;
	}

	@Override
	public String toString() {
		return "SMVM_MLO_ONSTATE_PARAM{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", cmd=" + cmd +
				", ack=" + ack +
				", mode=" + mode +
				", lum=" + lum +
				", ct=" + ct +
				", rgblum=" + rgblum +
				", red=" + red +
				", green=" + green +
				", blue=" + blue +
				'}';
	}
}
