// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC): a tap on a video monitor.
package com.tutk.IOTC;

public interface MonitorClickListener {
    void OnClick();
}
