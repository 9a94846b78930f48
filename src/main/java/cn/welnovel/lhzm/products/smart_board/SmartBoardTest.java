/*
 * Declares an empty public class in the smart board product package.
 */
package cn.welnovel.lhzm.products.smart_board;

public class SmartBoardTest {
}
