// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the beacon of an unprovisioned device: type 0, its 16-byte UUID, 2 bytes of OOB information.
package no.nordicsemi.android.mesh;

import android.os.Parcel;

import java.util.UUID;

public class UnprovisionedBeacon extends MeshBeacon {
    private final UUID uuid;

    public UnprovisionedBeacon(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid.toString());
    }

    public static final Creator<UnprovisionedBeacon> CREATOR = new Creator<UnprovisionedBeacon>() {
        @Override
        public UnprovisionedBeacon createFromParcel(Parcel in) {
            return new UnprovisionedBeacon(UUID.fromString(in.readString()));
        }

        @Override
        public UnprovisionedBeacon[] newArray(int size) {
            return new UnprovisionedBeacon[size];
        }
    };
}
