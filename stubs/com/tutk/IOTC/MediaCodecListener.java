// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC): what a hardware-decoding monitor reports.
package com.tutk.IOTC;

public interface MediaCodecListener {
    void Unavailable();

    void monitorIsReady();

    void zoomSurface(float scale);
}
