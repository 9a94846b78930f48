package cn.welnovel.lhzm.bean;

import java.io.Serializable;

/**
 * One device of the server's answer to adding WiCom devices.
 */
public class AddDeviceResult implements Serializable {
}
