/*
 * Declares an empty public class with no fields or methods.
 */
package cn.welnovel.lhzm.products.bulb_light;

public class BulbLightTest {
}
