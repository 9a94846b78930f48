/*
 * Declares a class with no members, so its instances carry no data.
 */
package cn.welnovel.lhzm.bean;

public class FriendBaseInfo {
}
