/*
 * Pairs a device address with an integer status code reported for it.
 */
package selsaria.espressif.pro.bean;

public class BluClinentStatu {
   public String address ;
   public  int status;

    @Override
    public String toString() {
        return "BluClinentStatu{" +
                "address='" + address + '\'' +
                ", status=" + status +
                '}';
    }
}
