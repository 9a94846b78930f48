/*
 * Serializable enum listing four color-type constants, EMPTY among them.
 */
package cn.welnovel.lhzm.enums;

import java.io.Serializable;

public enum DynamicCheckColorType implements Serializable {
    COLOR_RGB,
    COLOR_CCT,
    COLOR_LUM,
    EMPTY,


}
