/*
 * Describes an alarm message: the outer object takes Raw's alarm opcode and holds a list of alarm
 * entries, each with enter and exit times, id, enable, function, repeat and a command/ack byte,
 * plus three extended fields.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.ArrayList;

//闹钟设置 0x16
public class SMVM_MLO_ALARM_PARAM extends Raw {
	public final static byte ON = (byte)0xff;
	public final static byte OFF = 0;
	public final static byte ENABLEE = 1;
	public final static byte DISABLE = 0;
	/**
	 * CMD_ACK_ADD and CMD_ACK_OK are both 0, so a cmd_ack of 0 cannot be told apart by value
	 * alone.
	 */
	public final static byte CMD_ACK_ADD = 0;
	public final static byte CMD_ACK_DEL = 1;
	public final static byte CMD_ACK_READ = 2;
	public final static byte CMD_ACK_FAIL = (byte)0xff;
	public final static byte CMD_ACK_OK = 0;
	public ArrayList<SMVM_MLO_ALARM> mSMVM_mlo_alarms = new ArrayList<>();

	public SMVM_MLO_ALARM_PARAM(){
		opCode = Raw.SMVM_MANKA_LIGHT_OP_ALARM;
	}

	public static class SMVM_MLO_ALARM{
		public short enter;
		public short exit;
		public byte id;
		public byte enable;
		public byte func;
		public byte repeat;
		public byte cmd_ack;
		//扩展 闹钟
		public byte mon = ON;
		public byte day = ON;
		public byte dur = ON;

		@Override
		public String toString() {
			return "SMVM_MLO_ALARM_PARAM{" +
					"sigmesh"+
					", enter=" + enter +
					", exit=" + exit +
					", id=" + id +
					", enable=" + enable +
					", func=" + func +
					", repeat=" + repeat +
					", cmd_ack=" + cmd_ack +
					", mon=" + mon +
					", day=" + day +
					", dur=" + dur +
					'}';
		}
	}

}
