// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the Room implementation of
// MeshNetworkDb (as Room's compiler writes one): the provisioner table the DAOs' statements name.
package no.nordicsemi.android.mesh.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Holds one provisioner table at schema version 1, which both lazily created DAOs share; the nRF
 * Mesh library's real database also keeps the network, key, node, group and scene tables, and
 * Room's generated code identifies the schema by a hash of it, not by a fixed "provisioner-1"
 * string.
 */
public final class MeshNetworkDb_Impl extends MeshNetworkDb {
    private volatile ProvisionerDao provisionerDao;
    private volatile ProvisionersDao provisionersDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `provisioner` (`mesh_uuid` TEXT, `user_code` TEXT, `provisioner_uuid` TEXT NOT NULL, "
                        + "`name` TEXT, `allocated_unicast_ranges` TEXT, `allocated_group_ranges` TEXT, `allocated_scene_ranges` TEXT, "
                        + "`provisioner_address` INTEGER, `global_ttl` INTEGER NOT NULL, `last_selected` INTEGER NOT NULL, "
                        + "PRIMARY KEY(`provisioner_uuid`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `provisioner`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, delegate, "provisioner-1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "provisioner");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `provisioner`");
    }

    @Override
    public ProvisionerDao provisionerDao() {
        if (provisionerDao == null) provisionerDao = new ProvisionerDao_Impl(this);
        return provisionerDao;
    }

    @Override
    public ProvisionersDao provisionersDao() {
        if (provisionersDao == null) provisionersDao = new ProvisionersDao_Impl(this);
        return provisionersDao;
    }
}
