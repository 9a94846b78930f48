// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the Room DAO of one provisioner row (implemented by ProvisionerDao_Impl).
package no.nordicsemi.android.mesh.data;

import java.util.List;

import no.nordicsemi.android.mesh.Provisioner;

public interface ProvisionerDao {
    void insert(Provisioner provisioner);

    void insert(List<Provisioner> provisioners);

    void delete(Provisioner provisioner);

    void update(Provisioner provisioner);

    void update(List<Provisioner> provisioners);

    void deleteAll();

    List<Provisioner> getProvisioners(String meshUuid);

    Provisioner getProvisioner(String meshUuid, boolean lastSelected);
}
