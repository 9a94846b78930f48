// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the ways a device can authenticate during provisioning.
package no.nordicsemi.android.mesh.utils;

public enum AuthenticationOOBMethods {
    NO_OOB_AUTHENTICATION, STATIC_OOB_AUTHENTICATION, OUTPUT_OOB_AUTHENTICATION, INPUT_OOB_AUTHENTICATION
}
