/*
 * Describes one remote-control key binding: the remote's address, the key, the operation and four
 * parameter strings. Unlike the reply classes, it stands alone without a superclass.
 */
package selsaria.espressif.response.pro_light;

import java.util.Arrays;

/**
 * 遥控器属性
 */
public class REMOTE_KEY_ITEM_T_PRO {
    public String rmtAddr;      //mac地址
    public String key ;         //属性
    public String op;           //操作
    /**
     * Created with four slots, each null until filled, and toString prints them through
     * Arrays.toString.
     */
    public String[] para = new String[4];

    @Override
    public String toString() {
        return "REMOTE_KEY_ITEM_T{" +
                "rmtAddr=" + rmtAddr +
                ", key=" + key +
                ", op=" + op +
                ", para=" + Arrays.toString(para) +
                '}';
    }
}
