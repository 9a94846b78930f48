/*
 * Pairs a device address with a count.
 */
package selsaria.espressif.pro.bean;

public class ConnDevice {
    public String address;
    //次数
    public int count;
}
