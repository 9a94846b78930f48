// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the Room DAO of a network's provisioner rows (implemented by ProvisionersDao_Impl).
package no.nordicsemi.android.mesh.data;

import java.util.List;

import no.nordicsemi.android.mesh.Provisioner;

public interface ProvisionersDao {
    void insert(List<Provisioner> provisioners);

    void update(List<Provisioner> provisioners);

    void deleteAll();

    List<Provisioner> getProvisioners(String meshUuid);
}
