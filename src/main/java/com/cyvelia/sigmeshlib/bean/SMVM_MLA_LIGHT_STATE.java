/*
 * Holds a light-state feedback from a node, tagged with Raw's ack on/off opcode by the
 * constructor; stat packs eight mode flags, one per bit, next to brightness, colour, scene, effect
 * and alarm bytes.
 */
package com.cyvelia.sigmeshlib.bean;

//mla 灯的状态反馈 0x11
public class SMVM_MLA_LIGHT_STATE extends Raw{
	public static byte STAT_EFFECT = (byte)(1 << 3);
	public static byte STAT_WIFI = (byte)(1 << 7);
	public static byte STAT_ALARM = (byte)(1 << 4);
	public static byte STAT_TIMER = (byte)(1 << 5);
	public static byte STAT_RGB = (byte)(1 << 1);
	public static byte STAT_CT = (byte)(1 << 0);
	public static byte STAT_SCENE = (byte)(1 << 2);
	public static byte STAT_RHYTHM = (byte)(1 << 6);
	/**
	 * Test a mode with (stat & STAT_RGB) != 0; for example stat 0x12 sets bits 1 and 4, so RGB and
	 * alarm are on, and a set bit 7 makes stat print as negative.
	 */
	public byte stat;
	public byte lum;
	public byte ct_red;
	public byte green;
	public byte blue;
	public boolean isIot;
	public byte scene;
	public byte effect;
	public byte alarm;

	public SMVM_MLA_LIGHT_STATE(){
		opCode = Raw.SMVM_MANKA_LIGHT_ACK_ONOFF;
	}

	@Override
	public String toString() {
		return "SMVM_MLA_LIGHT_STATE{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", stat=" + stat +
				", lum=" + lum +
				", ct_red=" + ct_red +
				", green=" + green +
				", blue=" + blue +
				", scene=" + scene +
				", effect=" + effect +
				", alarm=" + alarm +
				'}';
	}
}
