// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC): session info filled by IOTCAPIs.IOTC_Session_Check.
package com.tutk.IOTC;

public class St_SInfo {
    public byte Mode;
    public byte[] UID = new byte[20];
}
