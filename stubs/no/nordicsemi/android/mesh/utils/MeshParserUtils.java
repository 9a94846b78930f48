// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: byte formatting.
package no.nordicsemi.android.mesh.utils;

public final class MeshParserUtils {
    private MeshParserUtils() {
    }

    /** Upper-case hex, "0x"-prefixed when asked; null gives "". */
    public static String bytesToHex(byte[] bytes, boolean add0x) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(add0x ? "0x" : "");
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }
}
