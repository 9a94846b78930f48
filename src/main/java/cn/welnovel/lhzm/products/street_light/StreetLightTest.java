/*
 * Declares an empty public class in the street light product package.
 */
package cn.welnovel.lhzm.products.street_light;

public class StreetLightTest {
}
