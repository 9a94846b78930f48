/*
 * Fieldless marker event; its type alone signals a device list change.
 */
package cn.welnovel.lhzm.event;

public class DeviceListChangeEvent {

}
