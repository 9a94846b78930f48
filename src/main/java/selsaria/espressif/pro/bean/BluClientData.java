/*
 * Carries one payload received from a Bluetooth device, tagged with the device address.
 */
package selsaria.espressif.pro.bean;

public class BluClientData {
    public String address;
    public String data;

    @Override
    public String toString() {
        return "BluClientData{" +
                "address='" + address + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
