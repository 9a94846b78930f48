/*
 * Holds one remote-key item: a six-byte address, a key byte, an op byte and a para array that
 * starts as four zero bytes. It is carried by SMVM_MLO_RMTKEY and listed in SMVM_ACK_READ_RMTKEY.
 */
package cn.welnovel.lhzm.api.wicom.panel;

import selsaria.espressif.wicom.bean.Raw;

import java.util.Arrays;

public class REMOTE_KEY_ITEM_T extends Raw {
    /**
     * byte[0-5] 远程开关或遥控器地址
     */
    public byte[] rmtAddr;

    /**
     * 遥控器按键数
     */
    public byte key;
    /**
     * 按键状态
     */
    public byte op;

	/**
	 * 如果类型是场景，那么一共4个字节，
	 * 如果是地址，那么就只有2个字节
	 */
    public byte[] para = new byte[4];

    /**
     * Arrays.toString prints the bytes element by element, and prints null when rmtAddr is unset.
     */
    @Override
    public String toString() {
        return "REMOTE_KEY_ITEM_T{" +
                "rmtAddr=" + Arrays.toString(rmtAddr) +
                ", key=" + key +
                ", op=" + op +
                ", para=" + Arrays.toString(para) +
                '}';
    }
}
