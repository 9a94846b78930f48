/*
 * Translates CountdownTask objects to and from rows of COUNTDOWN_TASK for greenDAO's AbstractDao.
 * Column positions are shared by Properties (ordinals 0 to 5), createTable, bindValues (statement
 * parameters 1 to 6) and readEntity (cursor offset plus 0 to 5), so adding or reordering a column
 * means changing all four together. Inserts leave a null id unbound so SQLite assigns the key, and
 * updateKeyAfterInsert copies it back into the entity. The unique index on device code and
 * countdown id rejects a second row for the same pair.
 */
package cn.welnovel.lhzm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps CountdownTask to the COUNTDOWN_TASK table.
 */
public class CountdownTaskDao extends AbstractDao<CountdownTask, Long> {

    public static final String TABLENAME = "COUNTDOWN_TASK";

    /**
     * Properties of entity CountdownTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored under the column name _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property CountdownId = new Property(2, int.class, "countdownId", false, "COUNTDOWN_ID");
        public final static Property Port = new Property(3, int.class, "port", false, "PORT");
        public final static Property Start = new Property(4, long.class, "start", false, "START");
        public final static Property Pow = new Property(5, int.class, "pow", false, "POW");
    }

    public CountdownTaskDao(DaoConfig config) {
        super(config);
    }

    public CountdownTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty prefix when ifNotExists is false, so the statement fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only DEVICE_CODE may hold NULL; SQLite treats NULLs as distinct in a unique index, so
        // several rows with a NULL device code may share one countdown id.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTDOWN_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_CODE\" TEXT ," + // 1: deviceCode
                "\"COUNTDOWN_ID\" INTEGER NOT NULL ," + // 2: countdownId
                "\"PORT\" INTEGER NOT NULL ," + // 3: port
                "\"START\" INTEGER NOT NULL ," + // 4: start
                "\"POW\" INTEGER NOT NULL );"); // 5: pow
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COUNTDOWN_TASK_DEVICE_CODE_COUNTDOWN_ID ON \"COUNTDOWN_TASK\"" +
                " (\"DEVICE_CODE\" ASC,\"COUNTDOWN_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTDOWN_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountdownTask entity) {
        // The statement is reused from entity to entity; clearing first keeps a null id or device
        // code from carrying over the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Left unbound when null, so it is written as NULL and AUTOINCREMENT picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        // Primitive fields are always bound, 0 included.
        stmt.bindLong(3, entity.getCountdownId());
        stmt.bindLong(4, entity.getPort());
        stmt.bindLong(5, entity.getStart());
        stmt.bindLong(6, entity.getPow());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountdownTask entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        stmt.bindLong(3, entity.getCountdownId());
        stmt.bindLong(4, entity.getPort());
        stmt.bindLong(5, entity.getStart());
        stmt.bindLong(6, entity.getPow());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 and reads as null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CountdownTask readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which is the column order.
        CountdownTask entity = new CountdownTask(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceCode
            cursor.getInt(offset + 2), // countdownId
            cursor.getInt(offset + 3), // port
            cursor.getLong(offset + 4), // start
            cursor.getInt(offset + 5) // pow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountdownTask entity, int offset) {
        // Overwrites every field of an existing entity from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountdownId(cursor.getInt(offset + 2));
        entity.setPort(cursor.getInt(offset + 3));
        entity.setStart(cursor.getLong(offset + 4));
        entity.setPow(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CountdownTask entity, long rowId) {
        // Writes the new row id into the entity, so a later update or delete of the same object
        // finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CountdownTask entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountdownTask entity) {
        // True once the entity has an id, whether set by the caller or assigned at insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
