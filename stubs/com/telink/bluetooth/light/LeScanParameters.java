// Stand-in for the Telink BLE mesh SDK for this app: a scan for lamps of a mesh name (and of the factory name).
package com.telink.bluetooth.light;

public class LeScanParameters extends Parameters {
    /** When set, the scan ends at the first lamp found. */
    boolean singleMode;

    public static LeScanParameters create() {
        return new LeScanParameters();
    }

    public void setMeshName(String name) {
        meshName = name;
    }

    public void setOutOfMeshName(String name) {
        outOfMeshName = name;
    }

    public void setTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
    }

    public void setScanMode(boolean singleMode) {
        this.singleMode = singleMode;
    }
}
