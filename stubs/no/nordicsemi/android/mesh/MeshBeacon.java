// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a beacon found in an advertisement.
package no.nordicsemi.android.mesh;

import android.os.Parcelable;

public abstract class MeshBeacon implements Parcelable {
}
