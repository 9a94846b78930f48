/*
 * Persists RhythmDeviceCodesInfo in the RHYTHM_DEVICE_CODES_INFO table through greenDAO, using the
 * String deviceCode as key instead of a rowid. Writes bind deviceCode and synchDeviceCodes to
 * parameters 1 and 2, and reads take them from cursor columns offset+0 and offset+1, the same
 * order as createTable and the Properties ordinals.
 */
package cn.welnovel.lhzm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RhythmDeviceCodesInfoDao extends AbstractDao<RhythmDeviceCodesInfo, String> {

    public static final String TABLENAME = "RHYTHM_DEVICE_CODES_INFO";


    public RhythmDeviceCodesInfoDao(DaoConfig config) {
        super(config);
    }

    public RhythmDeviceCodesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DEVICE_CODE is a TEXT primary key, so it is not a rowid alias, and its NOT NULL
        // constraint means a row cannot be stored without it; SYNCH_DEVICE_CODES is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"RHYTHM_DEVICE_CODES_INFO\" (" + //
                "\"DEVICE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceCode
                "\"SYNCH_DEVICE_CODES\" TEXT);"); // 1: synchDeviceCodes
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RHYTHM_DEVICE_CODES_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RhythmDeviceCodesInfo entity) {
        // Clearing resets both parameters to NULL so a null field on a reused statement does not
        // keep the previous entity's value; a null deviceCode therefore reaches the NOT NULL key
        // column as NULL, so it must be set before inserting.
        stmt.clearBindings();

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }

        String synchDeviceCodes = entity.getSynchDeviceCodes();
        if (synchDeviceCodes != null) {
            stmt.bindString(2, synchDeviceCodes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RhythmDeviceCodesInfo entity) {
        // Platform SQLiteStatement twin of the overload above; both must bind the same parameters
        // in the same order.
        stmt.clearBindings();

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }

        String synchDeviceCodes = entity.getSynchDeviceCodes();
        if (synchDeviceCodes != null) {
            stmt.bindString(2, synchDeviceCodes);
        }
    }


    @Override
    public String readKey(Cursor cursor, int offset) {
        // Because the key is text, a NULL in column offset+0 is returned as null rather than read
        // as a value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RhythmDeviceCodesInfo readEntity(Cursor cursor, int offset) {
        RhythmDeviceCodesInfo entity = new RhythmDeviceCodesInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceCode
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)  // synchDeviceCodes
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RhythmDeviceCodesInfo entity, int offset) {
        entity.setDeviceCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSynchDeviceCodes(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(RhythmDeviceCodesInfo entity, long rowId) {
        // The key is the text deviceCode, not the rowid, so rowId is ignored and the entity's own
        // code is returned unchanged.
        return entity.getDeviceCode();
    }

    @Override
    public String getKey(RhythmDeviceCodesInfo entity) {
        if (entity != null) {
            return entity.getDeviceCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RhythmDeviceCodesInfo entity) {
        // A key exists exactly when deviceCode is non-null; unlike getKey, a null entity here
        // throws NullPointerException.
        return entity.getDeviceCode() != null;

    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity RhythmDeviceCodesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark deviceCode as the primary key, matching column offset+0
         * in the reads.
         */
        public final static Property DeviceCode = new Property(0, String.class, "deviceCode", true, "DEVICE_CODE");
        public final static Property SynchDeviceCodes = new Property(1, String.class, "synchDeviceCodes", false, "SYNCH_DEVICE_CODES");
    }

}
