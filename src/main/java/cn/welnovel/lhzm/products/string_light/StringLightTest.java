/*
 * Declares an empty public class in the string light product package.
 */
package cn.welnovel.lhzm.products.string_light;

public class StringLightTest {
}
