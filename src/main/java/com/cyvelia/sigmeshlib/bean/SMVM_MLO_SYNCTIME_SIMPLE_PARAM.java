/*
 * Lighter time sync carrying only utc0 in seconds, tagged with Raw's simple sync-time opcode; its
 * toString reuses the SMVM_MLO_SYNCTIME_PARAM label.
 */
package com.cyvelia.sigmeshlib.bean;

//0x0C 同步utc到灯中
public class SMVM_MLO_SYNCTIME_SIMPLE_PARAM extends Raw {
	public int utc0;//秒数

	public SMVM_MLO_SYNCTIME_SIMPLE_PARAM() {
		opCode = Raw.SMVM_MANKA_LIGHT_OP_SYNCTIME_SIMPLE;
	}

	@Override
	public String toString() {
		return "SMVM_MLO_SYNCTIME_PARAM{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", dst='" + dst + '\'' +
				", utc0=" + utc0 +
				'}';
	}
}
