// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a vendor model (company identifier + model number).
package no.nordicsemi.android.mesh.models;

import no.nordicsemi.android.mesh.transport.MeshModel;

public class VendorModel extends MeshModel {
    private final int companyIdentifier;

    public VendorModel(int companyIdentifier, int modelId) {
        super(modelId);
        this.companyIdentifier = companyIdentifier;
    }

    public int getCompanyIdentifier() {
        return companyIdentifier;
    }

    public String getCompanyName() {
        return String.format("Company %04X", companyIdentifier);
    }

    public String getModelName() {
        return "Vendor Model";
    }

    public int describeContents() {
        return 0;
    }
}
