package cn.welnovel.lhzm.bean;

import java.io.Serializable;

/**
 * Enum constants serialize by name, so renaming one breaks values that were already serialized.
 * Each constant's comment lists the channel letters that style covers.
 */
public enum ColorfulPageStyle implements Serializable {

    /**
     * 动态<br/>
     * R G B C T W
     */
    DYNAMIC_RGB_CCT,

    /**
     * 动态<br/>
     * R G B W
     */
    DYNAMIC_RGB_WHITE,

    /**
     * 动态<br/>
     * R G B
     */
    DYNAMIC_RGB,

    /**
     * 动态<br/>
     * C T
     */
    DYNAMIC_CCT,

    /**
     * 动态<br/>
     * T
     */
    DYNAMIC_TEMP,

    /**
     * 动态<br/>
     * W
     */
    DYNAMIC_WHITE,

    /**
     * 静态<br/>
     * R G B C T W
     */
    RGB_CCT,

    /**
     * 静态<br/>
     * R G B W
     */
    RGB_WHITE,

    /**
     * 静态<br/>
     * R G B  T
     */
    RGB_TEMP,

    /**
     * 静态<br/>
     * R G B
     */
    RGB,

    /**
     * 静态<br/>
     * C T
     */
    CCT,

    /**
     * 静态<br/>
     * W
     */
    WHITE,

    /**
     * 静态<br/>
     * T
     */
    TEMP,

}
