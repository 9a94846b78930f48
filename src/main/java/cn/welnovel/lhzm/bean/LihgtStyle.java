/*
 * Fixed two-value choice of style: COMMON or PRO.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public enum LihgtStyle implements Serializable {
    COMMON,
    PRO
}
