/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.welnovel.lhzm.products.down_light;

public class DownLightTest {
}
