/*
 * An empty class: it declares no fields, constructors or methods, so an instance carries no data.
 */
package cn.welnovel.lhzm.db;

public class SmallGroupInfoDTO {
}
