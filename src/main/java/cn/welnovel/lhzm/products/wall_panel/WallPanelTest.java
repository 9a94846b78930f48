/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package cn.welnovel.lhzm.products.wall_panel;

public class WallPanelTest {
}
