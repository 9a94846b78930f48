/*
 * Maps MiniLightStateCacheInfo objects to and from the MINI_LIGHT_STATE_CACHE_INFO table through
 * greenDAO's AbstractDao, keyed by the string deviceCode. Apart from the key, every field is a
 * primitive stored in an INTEGER NOT NULL column, and the boolean is kept as 1 or 0. The
 * Properties ordinals, column order, 1-based bind positions and cursor indexes must all stay
 * aligned.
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
 * DAO for table "MINI_LIGHT_STATE_CACHE_INFO".
 */
public class MiniLightStateCacheInfoDao extends AbstractDao<MiniLightStateCacheInfo, String> {

    public static final String TABLENAME = "MINI_LIGHT_STATE_CACHE_INFO";

    /**
     * Properties of entity MiniLightStateCacheInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor index offset+n and bind parameter n+1. Only DeviceCode is the
         * primary key; the other six are primitives and are always written.
         */
        public final static Property DeviceCode = new Property(0, String.class, "deviceCode", true, "DEVICE_CODE");
        public final static Property IsLgihtOpen = new Property(1, boolean.class, "isLgihtOpen", false, "IS_LGIHT_OPEN");
        public final static Property DynamicSwitchStyle = new Property(2, int.class, "dynamicSwitchStyle", false, "DYNAMIC_SWITCH_STYLE");
        public final static Property DynamicColorStyle = new Property(3, int.class, "dynamicColorStyle", false, "DYNAMIC_COLOR_STYLE");
        public final static Property ScenesId = new Property(4, int.class, "scenesId", false, "SCENES_ID");
        public final static Property CountdownTime = new Property(5, int.class, "countdownTime", false, "COUNTDOWN_TIME");
        public final static Property CountAction = new Property(6, int.class, "countAction", false, "COUNT_ACTION");
    }


    public MiniLightStateCacheInfoDao(DaoConfig config) {
        super(config);
    }

    public MiniLightStateCacheInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primitive fields can never be null, so every non-key column is INTEGER NOT NULL, and
        // the boolean also uses INTEGER because SQLite has no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "\"MINI_LIGHT_STATE_CACHE_INFO\" (" + //
                "\"DEVICE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceCode
                "\"IS_LGIHT_OPEN\" INTEGER NOT NULL ," + // 1: isLgihtOpen
                "\"DYNAMIC_SWITCH_STYLE\" INTEGER NOT NULL ," + // 2: dynamicSwitchStyle
                "\"DYNAMIC_COLOR_STYLE\" INTEGER NOT NULL ," + // 3: dynamicColorStyle
                "\"SCENES_ID\" INTEGER NOT NULL ," + // 4: scenesId
                "\"COUNTDOWN_TIME\" INTEGER NOT NULL ," + // 5: countdownTime
                "\"COUNT_ACTION\" INTEGER NOT NULL );"); // 6: countAction
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MINI_LIGHT_STATE_CACHE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MiniLightStateCacheInfo entity) {
        // Clearing resets all parameters to NULL before reuse. A null deviceCode stays NULL and is
        // rejected by the NOT NULL primary key.
        stmt.clearBindings();

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }
        // Encodes the flag as 1L for true and 0L for false; readEntity decodes any nonzero value
        // back to true.
        stmt.bindLong(2, entity.getIsLgihtOpen() ? 1L : 0L);
        // The ints are bound unconditionally, with no null check, because primitive getters cannot
        // return null, which satisfies the NOT NULL columns.
        stmt.bindLong(3, entity.getDynamicSwitchStyle());
        stmt.bindLong(4, entity.getDynamicColorStyle());
        stmt.bindLong(5, entity.getScenesId());
        stmt.bindLong(6, entity.getCountdownTime());
        stmt.bindLong(7, entity.getCountAction());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MiniLightStateCacheInfo entity) {
        // Must mirror the DatabaseStatement overload exactly, so both write paths store the same
        // row.
        stmt.clearBindings();

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }
        stmt.bindLong(2, entity.getIsLgihtOpen() ? 1L : 0L);
        stmt.bindLong(3, entity.getDynamicSwitchStyle());
        stmt.bindLong(4, entity.getDynamicColorStyle());
        stmt.bindLong(5, entity.getScenesId());
        stmt.bindLong(6, entity.getCountdownTime());
        stmt.bindLong(7, entity.getCountAction());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the deviceCode key from the first entity column at offset, returning null for a
        // NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MiniLightStateCacheInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity with arguments in column order from offset. The flag column is read as
        // a short and compared with 0, so a stored 1 gives true and 0 gives false.
        MiniLightStateCacheInfo entity = new MiniLightStateCacheInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceCode
                cursor.getShort(offset + 1) != 0, // isLgihtOpen
                cursor.getInt(offset + 2), // dynamicSwitchStyle
                cursor.getInt(offset + 3), // dynamicColorStyle
                cursor.getInt(offset + 4), // scenesId
                cursor.getInt(offset + 5), // countdownTime
                cursor.getInt(offset + 6) // countAction
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MiniLightStateCacheInfo entity, int offset) {
        entity.setDeviceCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Refreshes an existing instance in place using the same column mapping and the same
        // nonzero-means-true rule.
        entity.setIsLgihtOpen(cursor.getShort(offset + 1) != 0);
        entity.setDynamicSwitchStyle(cursor.getInt(offset + 2));
        entity.setDynamicColorStyle(cursor.getInt(offset + 3));
        entity.setScenesId(cursor.getInt(offset + 4));
        entity.setCountdownTime(cursor.getInt(offset + 5));
        entity.setCountAction(cursor.getInt(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(MiniLightStateCacheInfo entity, long rowId) {
        // Ignores the SQLite rowId because the key is the deviceCode string already held by the
        // entity.
        return entity.getDeviceCode();
    }

    @Override
    public String getKey(MiniLightStateCacheInfo entity) {
        if (entity != null) {
            return entity.getDeviceCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MiniLightStateCacheInfo entity) {
        // Reports the entity as keyed only once deviceCode is non-null.
        return entity.getDeviceCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows in-place update and refresh of cached entities.
        return true;
    }

}
