package cn.welnovel.lhzm.dto;

import java.io.Serializable;

/**
 * The user a discovered device is already bound to; present only when it is bound.
 */
public class ProDeviceUserDO implements Serializable {
}
