/*
 * Declares an empty public class with no fields or methods.
 */
package cn.welnovel.lhzm.products.gateway;

public class GateWayTest {
}
