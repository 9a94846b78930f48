// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the Room database of the mesh
// network store, holding the provisioner rows its DAOs (ProvisionerDao_Impl, ProvisionersDao_Impl) read and write.
package no.nordicsemi.android.mesh.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class MeshNetworkDb extends RoomDatabase {
    public abstract ProvisionerDao provisionerDao();

    public abstract ProvisionersDao provisionersDao();

    /** Opens the store on this phone (database "mesh_network_db"); the library reads and writes it on the caller's thread. */
    public static MeshNetworkDb open(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), MeshNetworkDb.class, "mesh_network_db")
                .allowMainThreadQueries().build();
    }
}
