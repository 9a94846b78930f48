/*
 * Declares an empty public class in the safe light product package.
 */
package cn.welnovel.lhzm.products.safe_light;

public class SafeLightTest {
}
