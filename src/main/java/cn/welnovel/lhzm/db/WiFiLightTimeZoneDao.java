/*
 * Maps WiFiLightTimeZone objects to and from the WI_FI_LIGHT_TIME_ZONE SQLite table through
 * greenDAO's AbstractDao. The table holds at most one row per device code, because that string is
 * the primary key. createTable and dropTable manage the schema, the two bindValues methods write
 * an entity's fields into a statement, and readKey and readEntity rebuild entities from a cursor
 * row. Column order 0 DEVICE_CODE, 1 ID, 2 STR is shared by the Properties ordinals, the SQL, the
 * 1-based bind indexes and the cursor offsets, so all four must change together.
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
 * DAO for table "WI_FI_LIGHT_TIME_ZONE".
 */
public class WiFiLightTimeZoneDao extends AbstractDao<WiFiLightTimeZone, String> {

    public static final String TABLENAME = "WI_FI_LIGHT_TIME_ZONE";

    /**
     * Properties of entity WiFiLightTimeZone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks deviceCode as the primary key, so loads and deletes by key go
         * through this text column rather than a row id.
         */
        public final static Property DeviceCode = new Property(0, String.class, "deviceCode", true, "DEVICE_CODE");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Str = new Property(2, String.class, "str", false, "STR");
    }


    public WiFiLightTimeZoneDao(DaoConfig config) {
        super(config);
    }

    public WiFiLightTimeZoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WI_FI_LIGHT_TIME_ZONE\" (" + //
                "\"DEVICE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceCode
                "\"ID\" TEXT," + // 1: id
                "\"STR\" TEXT);"); // 2: str
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WI_FI_LIGHT_TIME_ZONE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WiFiLightTimeZone entity) {
        // The statement is reused, so the clear is needed: a null id or str is skipped and left
        // unbound, which writes NULL; without the clear, the previous entity's value would be
        // written instead.
        stmt.clearBindings();
        // Bound without a null check because the column is the NOT NULL primary key.
        stmt.bindString(1, entity.getDeviceCode());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String str = entity.getStr();
        if (str != null) {
            stmt.bindString(3, str);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WiFiLightTimeZone entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getDeviceCode());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String str = entity.getStr();
        if (str != null) {
            stmt.bindString(3, str);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns do not start at the cursor's
        // first column.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WiFiLightTimeZone readEntity(Cursor cursor, int offset) {
        WiFiLightTimeZone entity = new WiFiLightTimeZone( //
                cursor.getString(offset + 0), // deviceCode
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // str
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WiFiLightTimeZone entity, int offset) {
        entity.setDeviceCode(cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(WiFiLightTimeZone entity, long rowId) {
        // rowId is ignored because the key is the device code the caller already set, so nothing
        // is written back to the entity.
        return entity.getDeviceCode();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(WiFiLightTimeZone entity) {
        if (entity != null) {
            return entity.getDeviceCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WiFiLightTimeZone entity) {
        // Every call throws, so code that needs to know whether an entity is stored must look it
        // up by device code instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
