/*
 * Holds an update message: a mode byte, enter and exit as 16-bit shorts and a command/ack byte,
 * tagged with Raw's update opcode by the constructor.
 */
package com.cyvelia.sigmeshlib.bean;

//升级参数 0x22
public class SMVM_MLO_UPDATE_PARAM extends Raw{
	public byte mode;
	public short enter;
	public short exit;
	public byte cmd_ack;

	public SMVM_MLO_UPDATE_PARAM(){
		opCode = Raw.SMVM_MANKA_LIGHT_OP_UPDATE;
	}

	@Override
	public String toString() {
		return "SMVM_MLO_UPDATE_PARAM{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", dst='" + dst + '\'' +
				", cmd_ack=" + cmd_ack +
				", mode=" + mode +
				", enter=" + enter +
				", exit=" + exit +
				'}';
	}
}
