// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC.camera): the snapshot listener of a Camera.
package com.tutk.IOTC.camera;

public class InterfaceCtrl {
    public static class SimpleCameraListener {
        public void OnSnapshotComplete() {
        }
    }
}
