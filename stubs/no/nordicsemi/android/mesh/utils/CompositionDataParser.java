// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: model identifier formatting.
package no.nordicsemi.android.mesh.utils;

public final class CompositionDataParser {
    private CompositionDataParser() {
    }

    /** 4 hex digits for a SIG model, 8 for a vendor model (company + model). */
    public static String formatModelIdentifier(int modelId, boolean add0x) {
        String hex = (modelId & 0xFFFF0000) == 0 ? String.format("%04X", modelId) : String.format("%08X", modelId);
        return (add0x ? "0x" : "") + hex;
    }
}
