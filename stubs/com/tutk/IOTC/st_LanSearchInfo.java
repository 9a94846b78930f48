// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC): one camera found by Camera.SearchLAN().
package com.tutk.IOTC;

public class st_LanSearchInfo {
    public byte[] UID;
    public byte[] IP;
    public int port;
}
