/*
 * Models a scene message: the outer object carries Raw's scene opcode and a list of scene entries,
 * each with a command/ack byte, id, brightness, colour temperature and RGB. readAllScene builds
 * the read-all request, and the two mode checks classify entries read back.
 */
package com.cyvelia.sigmeshlib.bean;

import java.util.ArrayList;

//场景 0x12
public class SMVM_MLO_SCENE_PARAM extends Raw{
	public static final byte CMD_ACK_ADD = 0;
	public static final byte CMD_ACK_DEL = 1;
	public static final byte CMD_ACK_READ = 2;
	public static final byte CMD_ACK_ADDRUN = 3;
	public static final byte CMD_ACK_FAIL = (byte)0xff;
	public static final byte CMD_ACK_OK = 0;
	public static final byte READ_ID_ALL = 0;
	public static final byte EFFECT_MODE = (byte) 0xff;
	public ArrayList<SMVM_MLO_SCENE> smvm_mlo_scene = new ArrayList<>();

	public SMVM_MLO_SCENE_PARAM(){
		opCode = Raw.SMVM_MANKA_LIGHT_OP_SCENE;
	}

	public static class SMVM_MLO_SCENE{
		public byte cmd_ack;
		public byte id;//scene id
		public byte lum;
		//mode ct
		public byte ct;
		public byte red;
		public byte green;
		public byte blue;

		//颜色数值为0的时候，就是Ct模式
		public boolean isCtMode(){
			// Only the colour bytes are checked, so an entry with lum 0xff and all-zero RGB makes
			// both isCtMode and isEffectMode return true.
			return red == 0 && green == 0 && blue == 0;
		}

		//lum =-1的时候， 表示是effectMode 0xff
		public boolean isEffectMode(){
			return lum == EFFECT_MODE;
		}

		@Override
		public String toString() {
			return "SMVM_MLO_SCENE_PARAM{" +
					", cmd_ack=" + cmd_ack +
					", id=" + id +
					", red=" + red +
					", green=" + green +
					", blue=" + blue +
					", lum=" + lum +
					", ct=" + ct +
					'}';
		}
	}

	//读全部场景数据
	public static SMVM_MLO_SCENE_PARAM readAllScene(){
		SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param = new SMVM_MLO_SCENE_PARAM();
		SMVM_MLO_SCENE smvm_mlo_scene = new SMVM_MLO_SCENE();
		// One entry with cmd_ack CMD_ACK_READ (2) and id READ_ID_ALL (0) asks for every scene
		// rather than a single id.
		smvm_mlo_scene.cmd_ack = CMD_ACK_READ;
		smvm_mlo_scene.id = READ_ID_ALL;
		smvm_mlo_scene_param.smvm_mlo_scene.add(smvm_mlo_scene);
		return smvm_mlo_scene_param;
	}

	@Override
	public String toString() {
		return "SMVM_MLO_SCENE_PARAM{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", smvm_mlo_scene=" + smvm_mlo_scene +
				'}';
	}
}
