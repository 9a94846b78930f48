/*
 * Holds a timed on/off message: trigger as a 32-bit int, separate cmd and ack bytes, a func byte
 * and rsvd, tagged with Raw's timer opcode by the constructor.
 */
package com.cyvelia.sigmeshlib.bean;

//0x14 定时开关
public class SMVM_MLO_TIMER_PARAM extends Raw{
	/**
	 * FUNC_ON is 0xff, read back as -1, and FUNC_OFF is 0; below, CMD_ACK_ADD and CMD_ACK_OK share
	 * 0.
	 */
	public final static byte FUNC_ON = (byte)0xff;
	public final static byte FUNC_OFF = 0;
	public final static byte CMD_ACK_ADD = 0;
	public final static byte CMD_ACK_DEL = 1;
	public final static byte CMD_ACK_READ = 2;
	public final static byte CMD_ACK_FAIL = (byte)0xff;
	public final static byte CMD_ACK_OK = 0;
	public int trigger;
	public byte cmd;
	public byte ack;
	public byte func;
	public byte rsvd;

	public SMVM_MLO_TIMER_PARAM(){
		opCode = Raw.SMVM_MANKA_LIGHT_OP_TIMER;
	}

	@Override
	public String toString() {
		return "SMVM_MLO_TIMER_PARAM{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", trigger=" + trigger +
				", cmd=" + cmd +
				", ack=" + ack +
				", func=" + func +
				", rsvd=" + rsvd +
				'}';
	}
}
