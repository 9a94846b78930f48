// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: asks a node for page 0 of
// its composition data.
package no.nordicsemi.android.mesh.transport;

public class ConfigCompositionDataGet extends ConfigMessage {
    public ConfigCompositionDataGet() {
        super(0x8008, new byte[]{0});
    }
}
