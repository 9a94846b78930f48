/*
 * Maps WiFiLightTimer objects to the WI_FI_LIGHT_TIMER SQLite table through greenDAO's
 * AbstractDao, with an auto-incremented _id as the key and a unique index on DEVICE_CODE plus
 * TIMER_ID. Writes go through the bindValues overloads and reads through readKey and readEntity.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity so later updates and
 * deletes reach the same row. All 14 columns keep one order: Properties ordinal n is bind index
 * n+1 and cursor offset+n, so REPEAT is ordinal 8, bind index 9 and offset+8.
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
 * DAO for table "WI_FI_LIGHT_TIMER".
 */
public class WiFiLightTimerDao extends AbstractDao<WiFiLightTimer, Long> {

    public static final String TABLENAME = "WI_FI_LIGHT_TIMER";

    /**
     * Properties of entity WiFiLightTimer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property; it is a Long rather than a long, so a new entity can carry null until
         * the database assigns an id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property TimerId = new Property(2, int.class, "timerId", false, "TIMER_ID");
        public final static Property Enable = new Property(3, int.class, "enable", false, "ENABLE");
        public final static Property Sh = new Property(4, int.class, "sh", false, "SH");
        public final static Property Sm = new Property(5, int.class, "sm", false, "SM");
        public final static Property Eh = new Property(6, int.class, "eh", false, "EH");
        public final static Property Em = new Property(7, int.class, "em", false, "EM");
        public final static Property Repeat = new Property(8, int.class, "repeat", false, "REPEAT");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Red = new Property(10, int.class, "red", false, "RED");
        public final static Property Green = new Property(11, int.class, "green", false, "GREEN");
        public final static Property Blue = new Property(12, int.class, "blue", false, "BLUE");
        /**
         * Stored in an INTEGER column as 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsEditTimer = new Property(13, boolean.class, "isEditTimer", false, "IS_EDIT_TIMER");
    }


    public WiFiLightTimerDao(DaoConfig config) {
        super(config);
    }

    public WiFiLightTimerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for the index, so a repeated call with
        // ifNotExists true skips both the table and the index. Because the index is unique, a
        // plain insert of a second row with the same device code and timer id fails. SQLite does
        // not treat rows whose DEVICE_CODE is NULL as duplicates of each other.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every int field is NOT NULL because the entity holds them as primitives and always binds
        // a value; only _id and DEVICE_CODE may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"WI_FI_LIGHT_TIMER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_CODE\" TEXT," + // 1: deviceCode
                "\"TIMER_ID\" INTEGER NOT NULL ," + // 2: timerId
                "\"ENABLE\" INTEGER NOT NULL ," + // 3: enable
                "\"SH\" INTEGER NOT NULL ," + // 4: sh
                "\"SM\" INTEGER NOT NULL ," + // 5: sm
                "\"EH\" INTEGER NOT NULL ," + // 6: eh
                "\"EM\" INTEGER NOT NULL ," + // 7: em
                "\"REPEAT\" INTEGER NOT NULL ," + // 8: repeat
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"RED\" INTEGER NOT NULL ," + // 10: red
                "\"GREEN\" INTEGER NOT NULL ," + // 11: green
                "\"BLUE\" INTEGER NOT NULL ," + // 12: blue
                "\"IS_EDIT_TIMER\" INTEGER NOT NULL );"); // 13: isEditTimer
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WI_FI_LIGHT_TIMER_DEVICE_CODE_DESC_TIMER_ID_DESC" +
                " ON \"WI_FI_LIGHT_TIMER\"" +
                " (\"DEVICE_CODE\" DESC,\"TIMER_ID\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WI_FI_LIGHT_TIMER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WiFiLightTimer entity) {
        stmt.clearBindings();

        // A null id is left unbound, so on insert AUTOINCREMENT chooses the next id; an id that is
        // already set is written as it is and must not match an existing row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        // From here on, each value is bound without a null check because the getters return
        // primitives that match the NOT NULL columns.
        stmt.bindLong(3, entity.getTimerId());
        stmt.bindLong(4, entity.getEnable());
        stmt.bindLong(5, entity.getSh());
        stmt.bindLong(6, entity.getSm());
        stmt.bindLong(7, entity.getEh());
        stmt.bindLong(8, entity.getEm());
        stmt.bindLong(9, entity.getRepeat());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getRed());
        stmt.bindLong(12, entity.getGreen());
        stmt.bindLong(13, entity.getBlue());
        // true becomes 1 and false becomes 0, the encoding that readEntity reverses.
        stmt.bindLong(14, entity.getIsEditTimer() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WiFiLightTimer entity) {
        // Same binding as the DatabaseStatement overload above but on a raw Android statement;
        // both must keep identical indexes.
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
        stmt.bindLong(4, entity.getEnable());
        stmt.bindLong(5, entity.getSh());
        stmt.bindLong(6, entity.getSm());
        stmt.bindLong(7, entity.getEh());
        stmt.bindLong(8, entity.getEm());
        stmt.bindLong(9, entity.getRepeat());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getRed());
        stmt.bindLong(12, entity.getGreen());
        stmt.bindLong(13, entity.getBlue());
        stmt.bindLong(14, entity.getIsEditTimer() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, otherwise the id boxed as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WiFiLightTimer readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. isEditTimer is rebuilt as true for any
        // non-zero stored value, so a stored 1 reads back as true and 0 as false.
        WiFiLightTimer entity = new WiFiLightTimer( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceCode
                cursor.getInt(offset + 2), // timerId
                cursor.getInt(offset + 3), // enable
                cursor.getInt(offset + 4), // sh
                cursor.getInt(offset + 5), // sm
                cursor.getInt(offset + 6), // eh
                cursor.getInt(offset + 7), // em
                cursor.getInt(offset + 8), // repeat
                cursor.getInt(offset + 9), // type
                cursor.getInt(offset + 10), // red
                cursor.getInt(offset + 11), // green
                cursor.getInt(offset + 12), // blue
                cursor.getShort(offset + 13) != 0 // isEditTimer
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WiFiLightTimer entity, int offset) {
        // Refills an entity the caller already holds instead of creating a new one; each setter
        // mirrors one constructor argument of the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimerId(cursor.getInt(offset + 2));
        entity.setEnable(cursor.getInt(offset + 3));
        entity.setSh(cursor.getInt(offset + 4));
        entity.setSm(cursor.getInt(offset + 5));
        entity.setEh(cursor.getInt(offset + 6));
        entity.setEm(cursor.getInt(offset + 7));
        entity.setRepeat(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setRed(cursor.getInt(offset + 10));
        entity.setGreen(cursor.getInt(offset + 11));
        entity.setBlue(cursor.getInt(offset + 12));
        entity.setIsEditTimer(cursor.getShort(offset + 13) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(WiFiLightTimer entity, long rowId) {
        // Writes the database row id back into the entity. For example, an insert that gets row id
        // 7 leaves getId() returning 7, and hasKey then reports the entity as having a key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(WiFiLightTimer entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WiFiLightTimer entity) {
        // An entity counts as having a key only when its id is set, so a freshly built timer with
        // a null id is treated as new.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh operations on these entities.
        return true;
    }

}
