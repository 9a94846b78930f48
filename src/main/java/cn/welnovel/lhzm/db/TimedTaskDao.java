/*
 * A greenDAO data-access object for TimedTask rows, keyed by a Long id that SQLite generates. The
 * bindValues overloads write all ten fields into parameters 1 to 10, and the readEntity overloads
 * read the same layout back from a cursor offset. After an insert, updateKeyAfterInsert copies the
 * new rowid into the entity. The column order, the Property ordinals, the bind indexes and the
 * cursor offsets must change together.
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
 * Maps TimedTask to the TIMED_TASK table.
 */
public class TimedTaskDao extends AbstractDao<TimedTask, Long> {

    /**
     * greenDAO uses this table name, and it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "TIMED_TASK";

    /**
     * Properties of entity TimedTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the primary key column, and readKey reads it at the cursor offset plus 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
        /**
         * The properties of primitive type (timerId through pow) map to NOT NULL columns;
         * deviceCode and name may be NULL.
         */
        public final static Property TimerId = new Property(2, int.class, "timerId", false, "TIMER_ID");
        public final static Property Port = new Property(3, int.class, "port", false, "PORT");
        public final static Property Active = new Property(4, int.class, "active", false, "ACTIVE");
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property Repeat = new Property(7, int.class, "repeat", false, "REPEAT");
        public final static Property Pow = new Property(8, int.class, "pow", false, "POW");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
    }

    public TimedTaskDao(DaoConfig config) {
        super(config);
    }

    public TimedTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS choice is applied to both the table and the index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // After the table, a unique index on (DEVICE_CODE, TIMER_ID) is created. A plain insert of
        // a second row with the same device code and timer id therefore fails. SQLite treats NULLs
        // as distinct in a unique index, though, so rows with a null device code may repeat a
        // timer id.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMED_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_CODE\" TEXT ," + // 1: deviceCode
                "\"TIMER_ID\" INTEGER NOT NULL ," + // 2: timerId
                "\"PORT\" INTEGER NOT NULL ," + // 3: port
                "\"ACTIVE\" INTEGER NOT NULL ," + // 4: active
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: endTime
                "\"REPEAT\" INTEGER NOT NULL ," + // 7: repeat
                "\"POW\" INTEGER NOT NULL ," + // 8: pow
                "\"NAME\" TEXT );"); // 9: name
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TIMED_TASK_DEVICE_CODE_TIMER_ID ON \"TIMED_TASK\"" +
                " (\"DEVICE_CODE\" ASC,\"TIMER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, including the unique index. With
        // ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMED_TASK\"";
        db.execSQL(sql);
    }

    /**
     * Binds each parameter at the Property ordinal plus one. For example, timerId has ordinal 2
     * and is bound at index 3, and name has ordinal 9 and is bound at index 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TimedTask entity) {
        // Clearing first makes a skipped null field bind as SQL NULL, not as a value left from an
        // earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // rowid. A set id writes that exact _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        // The primitive fields are bound every time, which matches their NOT NULL columns.
        stmt.bindLong(3, entity.getTimerId());
        stmt.bindLong(4, entity.getPort());
        stmt.bindLong(5, entity.getActive());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getRepeat());
        stmt.bindLong(9, entity.getPow());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimedTask entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        stmt.bindLong(3, entity.getTimerId());
        stmt.bindLong(4, entity.getPort());
        stmt.bindLong(5, entity.getActive());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getRepeat());
        stmt.bindLong(9, entity.getPow());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column and returns null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TimedTask readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns at offset to offset+9. Only the id, deviceCode and
        // name columns are null-checked, because the others are NOT NULL.
        TimedTask entity = new TimedTask(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceCode
            cursor.getInt(offset + 2), // timerId
            cursor.getInt(offset + 3), // port
            cursor.getInt(offset + 4), // active
            cursor.getLong(offset + 5), // startTime
            cursor.getLong(offset + 6), // endTime
            cursor.getInt(offset + 7), // repeat
            cursor.getInt(offset + 8), // pow
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimedTask entity, int offset) {
        // Overwrites all ten fields of an existing entity, using the same offsets as the other
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimerId(cursor.getInt(offset + 2));
        entity.setPort(cursor.getInt(offset + 3));
        entity.setActive(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        entity.setRepeat(cursor.getInt(offset + 7));
        entity.setPow(cursor.getInt(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(TimedTask entity, long rowId) {
        // Stores the rowid of the new row in the entity so that getId() returns it after the
        // insert. With INTEGER PRIMARY KEY, the rowid is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimedTask entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimedTask entity) {
        // Needs a non-null entity. It is false before the first insert, while the id is still
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that these entities can be updated and refreshed.
        return true;
    }
}
