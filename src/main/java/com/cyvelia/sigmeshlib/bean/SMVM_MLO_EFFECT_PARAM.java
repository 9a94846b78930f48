/*
 * Describes an effect message: gap, command/ack, id, mode and pnt values plus a list of Rgblc
 * points, each a brightness and three colour bytes, with Raw's effect opcode set by the
 * constructor.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.ArrayList;

//扩展 效果模式功能 0x1c
public class SMVM_MLO_EFFECT_PARAM extends Raw{
	public short gap;
	public byte cmd_ack;
	public byte id;
	public byte mode;
	public byte pnt;
	/**
	 * Starts empty; toString prints each point through Rgblc.toString in list order.
	 */
	public ArrayList<Rgblc> rgblc = new ArrayList<>();

	public SMVM_MLO_EFFECT_PARAM(){
		opCode = Raw.SMVM_MANKA_LIGHT_OP_EFFECT;
	}

	public static class Rgblc{
		public byte lum;
		public byte red_lum;
		public byte green_ct;
		public byte blue;

		@Override
		public String toString() {
			return "rgblc{" +
					"lum=" + lum +
					", red_lum=" + red_lum +
					", green_ct=" + green_ct +
					", blue=" + blue +
					'}';
		}
	}

	@Override
	public String toString() {
		return "SMVM_MLO_EFFECT_PARAM{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", gap=" + gap +
				", cmd_ack=" + cmd_ack +
				", id=" + id +
				", mode=" + mode +
				", pnt=" + pnt +
				", rgblc=" + rgblc +
				'}';
	}
}
