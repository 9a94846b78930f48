/*
 * A two-value enum that tells a GET from a SET.
 */
package cn.welnovel.lhzm.widget;

public enum LoadingType {
    GET,
    SET
}
