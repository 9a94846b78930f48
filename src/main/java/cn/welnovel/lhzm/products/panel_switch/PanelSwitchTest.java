/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package cn.welnovel.lhzm.products.panel_switch;

public class PanelSwitchTest {

}
