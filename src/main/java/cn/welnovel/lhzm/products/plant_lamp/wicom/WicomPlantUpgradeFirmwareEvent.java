/*
 * Pairs an address string with a success flag; both are public and set in the constructor.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

public class WicomPlantUpgradeFirmwareEvent {

    public String address;
    public boolean isSuccess;

    public WicomPlantUpgradeFirmwareEvent(String address, boolean isSuccess) {
        this.address = address;
        this.isSuccess = isSuccess;
    }
}
