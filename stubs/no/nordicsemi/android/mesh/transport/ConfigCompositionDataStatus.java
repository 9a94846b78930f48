// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: page 0 of a node's
// composition data: page, company, product, version, replay list size, features, then per element its
// location, SIG and vendor model counts and models.
package no.nordicsemi.android.mesh.transport;

public class ConfigCompositionDataStatus extends ConfigStatusMessage {
    public ConfigCompositionDataStatus(AccessMessage message) {
        super(message);
    }
}
