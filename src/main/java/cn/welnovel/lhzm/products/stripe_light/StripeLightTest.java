/*
 * Empty public class with no members, fields or methods.
 */
package cn.welnovel.lhzm.products.stripe_light;

public class StripeLightTest {
}
