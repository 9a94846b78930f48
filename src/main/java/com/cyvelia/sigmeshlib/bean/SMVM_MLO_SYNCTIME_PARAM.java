/*
 * Holds a time-sync message with utc0 and us as 32-bit ints and a command/ack byte, tagged with
 * Raw's sync-time opcode by the constructor.
 */
package com.cyvelia.sigmeshlib.bean;

//同步utc到灯中 0x18
public class SMVM_MLO_SYNCTIME_PARAM extends Raw{
	public int utc0;
	public int us;
	public byte cmd_ack;

	public SMVM_MLO_SYNCTIME_PARAM(){
		opCode = Raw.SMVM_MANKA_LIGHT_OP_SYNCTIME;
	}

	@Override
	public String toString() {
		return "SMVM_MLO_SYNCTIME_PARAM{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", dst='" + dst + '\'' +
				", utc0=" + utc0 +
				", us=" + us +
				", cmd_ack=" + cmd_ack +
				'}';
	}
}
