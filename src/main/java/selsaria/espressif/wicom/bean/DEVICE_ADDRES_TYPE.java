/*
 * Holds one address string and prints it for logging.
 */
package selsaria.espressif.wicom.bean;

public class DEVICE_ADDRES_TYPE {
   public String  espnow_addr_t;

    @Override
    public String toString() {
        return "DEVICE_ADDRES_TYPE{" +
                "espnow_addr_t='" + espnow_addr_t + '\'' +
                '}';
    }
}
