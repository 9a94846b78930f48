// Stand-in for the Telink BLE mesh SDK for this app: how often the lamps are asked for their status after login.
package com.telink.bluetooth.light;

public class LeRefreshNotifyParameters extends Parameters {
    public static LeRefreshNotifyParameters create() {
        return new LeRefreshNotifyParameters();
    }

    public void setRefreshRepeatCount(int count) {
        refreshRepeatCount = count;
    }

    public void setRefreshInterval(long millis) {
        refreshInterval = millis;
    }
}
