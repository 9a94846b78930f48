// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: mesh address formatting.
package no.nordicsemi.android.mesh.utils;

public final class MeshAddress {
    private MeshAddress() {
    }

    public static String formatAddress(int address, boolean add0x) {
        return (add0x ? "0x" : "") + String.format("%04X", address & 0xFFFF);
    }
}
