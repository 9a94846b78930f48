/*
 * Sets up greenDAO for the app's database: the constructor registers twenty DAO classes, building
 * a DaoConfig per class into daoConfigMap, and newSession hands that map and the database to a
 * DaoSession. createAllTables and dropAllTables call the static createTable and dropTable of the
 * same twenty DAOs. OpenHelper ties these to the Android open lifecycle at SCHEMA_VERSION,
 * creating every table on first open, while DevOpenHelper also rebuilds the schema on any version
 * change.
 */
package cn.welnovel.lhzm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates every table DaoSession serves and opens sessions over one database. A DAO added to
 * DaoSession is added here as well: its createTable, dropTable and registerDaoClass.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes a stored database with a lower version go
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes its CREATE throw and the tables after it
        // are not created.
        CommonLightInfoDao.createTable(db, ifNotExists);
        CountdownTaskDao.createTable(db, ifNotExists);
        FamilyRoomInfoDao.createTable(db, ifNotExists);
        MeshLightDeviceInfoDao.createTable(db, ifNotExists);
        MiniLightStateCacheInfoDao.createTable(db, ifNotExists);
        MoveDetectionDownloadInfoDao.createTable(db, ifNotExists);
        RhythmDeviceCodesInfoDao.createTable(db, ifNotExists);
        SmartSocketInfoDao.createTable(db, ifNotExists);
        TimedTaskDao.createTable(db, ifNotExists);
        TouristInfoDao.createTable(db, ifNotExists);
        UpgradeOtherDeviceInfoDao.createTable(db, ifNotExists);
        WeatherInfoDao.createTable(db, ifNotExists);
        WiFiLightCountdownDao.createTable(db, ifNotExists);
        WiFiLightDeviceInfoDao.createTable(db, ifNotExists);
        WiFiLightEffectDao.createTable(db, ifNotExists);
        WiFiLightEffectColorDao.createTable(db, ifNotExists);
        WiFiLightPowerOnDao.createTable(db, ifNotExists);
        WiFiLightSceneDao.createTable(db, ifNotExists);
        WiFiLightTimeZoneDao.createTable(db, ifNotExists);
        WiFiLightTimerDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true skips absent tables; false throws at the first one that is missing.
        CommonLightInfoDao.dropTable(db, ifExists);
        CountdownTaskDao.dropTable(db, ifExists);
        FamilyRoomInfoDao.dropTable(db, ifExists);
        MeshLightDeviceInfoDao.dropTable(db, ifExists);
        MiniLightStateCacheInfoDao.dropTable(db, ifExists);
        MoveDetectionDownloadInfoDao.dropTable(db, ifExists);
        RhythmDeviceCodesInfoDao.dropTable(db, ifExists);
        SmartSocketInfoDao.dropTable(db, ifExists);
        TimedTaskDao.dropTable(db, ifExists);
        TouristInfoDao.dropTable(db, ifExists);
        UpgradeOtherDeviceInfoDao.dropTable(db, ifExists);
        WeatherInfoDao.dropTable(db, ifExists);
        WiFiLightCountdownDao.dropTable(db, ifExists);
        WiFiLightDeviceInfoDao.dropTable(db, ifExists);
        WiFiLightEffectDao.dropTable(db, ifExists);
        WiFiLightEffectColorDao.dropTable(db, ifExists);
        WiFiLightPowerOnDao.dropTable(db, ifExists);
        WiFiLightSceneDao.dropTable(db, ifExists);
        WiFiLightTimeZoneDao.dropTable(db, ifExists);
        WiFiLightTimerDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the schema version; each registerDaoClass then adds a
        // DaoConfig keyed by its DAO class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CommonLightInfoDao.class);
        registerDaoClass(CountdownTaskDao.class);
        registerDaoClass(FamilyRoomInfoDao.class);
        registerDaoClass(MeshLightDeviceInfoDao.class);
        registerDaoClass(MiniLightStateCacheInfoDao.class);
        registerDaoClass(MoveDetectionDownloadInfoDao.class);
        registerDaoClass(RhythmDeviceCodesInfoDao.class);
        registerDaoClass(SmartSocketInfoDao.class);
        registerDaoClass(TimedTaskDao.class);
        registerDaoClass(TouristInfoDao.class);
        registerDaoClass(UpgradeOtherDeviceInfoDao.class);
        registerDaoClass(WeatherInfoDao.class);
        registerDaoClass(WiFiLightCountdownDao.class);
        registerDaoClass(WiFiLightDeviceInfoDao.class);
        registerDaoClass(WiFiLightEffectDao.class);
        registerDaoClass(WiFiLightEffectColorDao.class);
        registerDaoClass(WiFiLightPowerOnDao.class);
        registerDaoClass(WiFiLightSceneDao.class);
        registerDaoClass(WiFiLightTimeZoneDao.class);
        registerDaoClass(WiFiLightTimerDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key within the session, so loading the same row
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, e.g. None for no caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is fixed here, so every helper opens the database at the same
            // version.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false: on a new database no table exists yet, so a plain CREATE is expected to
            // succeed.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true, since an older schema may lack some tables, then recreates
            // them through onCreate; every stored row is lost whatever oldVersion and newVersion
            // are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
