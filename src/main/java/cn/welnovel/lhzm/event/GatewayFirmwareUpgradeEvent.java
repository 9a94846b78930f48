package cn.welnovel.lhzm.event;

public class GatewayFirmwareUpgradeEvent {

    /** Where a gateway's firmware upgrade stands. */
    public enum UPGRADESTATUS {
        original, upgrading, complete
    }
}
