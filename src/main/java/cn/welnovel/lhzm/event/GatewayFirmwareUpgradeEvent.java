package cn.welnovel.lhzm.event;

import java.io.Serializable;

public class GatewayFirmwareUpgradeEvent {

    public String UPGRADESTATUS;

    public static class UPGRADESTATUS implements Serializable {
    }
}
