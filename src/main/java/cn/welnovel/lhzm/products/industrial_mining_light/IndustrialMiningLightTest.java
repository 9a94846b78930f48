/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package cn.welnovel.lhzm.products.industrial_mining_light;

public class IndustrialMiningLightTest {
}
