/*
 * Declares an empty class with no fields or methods.
 */
package cn.welnovel.lhzm.products.top_lgiht;

public class TopLightTest {
}
