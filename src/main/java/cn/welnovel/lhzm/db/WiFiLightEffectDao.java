/*
 * Maps WiFiLightEffect objects to the WI_FI_LIGHT_EFFECT table for greenDAO, keyed by a Long row
 * id. createTable and dropTable manage the schema. On writes, AbstractDao calls bindValues to fill
 * statement parameters 1 to 7 in column order. On reads, it calls readKey and readEntity with a
 * cursor offset to rebuild objects from columns offset+0 to offset+6. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, and attachEntity hands the stored
 * session to the entity; the CREATE column order, bind indexes, cursor offsets and Properties
 * ordinals must stay aligned.
 */
package cn.welnovel.lhzm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WiFiLightEffectDao extends AbstractDao<WiFiLightEffect, Long> {

    public static final String TABLENAME = "WI_FI_LIGHT_EFFECT";

    /**
     * Set only by the two-argument constructor and null otherwise; attachEntity passes this value
     * to each entity it attaches.
     */
    private DaoSession daoSession;

    public WiFiLightEffectDao(DaoConfig config) {
        super(config);
    }
    
    public WiFiLightEffectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the index statement get IF NOT EXISTS, so
        // calling this on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FLAG is UNIQUE, and the index below allows one row per device code and effect id pair: a
        // second insert of device "A" with effect 3 fails. Rows with a null device code or null
        // flag never collide, because SQLite treats NULLs as distinct in unique constraints.
        db.execSQL("CREATE TABLE " + constraint + "\"WI_FI_LIGHT_EFFECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_CODE\" TEXT," + // 1: deviceCode
                "\"EFFECT_ID\" INTEGER NOT NULL ," + // 2: effectId
                "\"MODE\" INTEGER NOT NULL ," + // 3: mode
                "\"COLOR_NUM\" INTEGER NOT NULL ," + // 4: colorNum
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"FLAG\" TEXT UNIQUE );"); // 6: flag
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WI_FI_LIGHT_EFFECT_DEVICE_CODE_DESC_EFFECT_ID_DESC" +
                " ON \"WI_FI_LIGHT_EFFECT\"" +
                " (\"DEVICE_CODE\" DESC,\"EFFECT_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WI_FI_LIGHT_EFFECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WiFiLightEffect entity) {
        // Clearing first means any nullable field skipped below is bound as NULL rather than
        // keeping a value from the previous entity that used this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns a new AUTOINCREMENT row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        // The int fields go into NOT NULL columns and are bound without a check; an unset field is
        // stored as 0.
        stmt.bindLong(3, entity.getEffectId());
        stmt.bindLong(4, entity.getMode());
        stmt.bindLong(5, entity.getColorNum());
        stmt.bindLong(6, entity.getTime());
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(7, flag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WiFiLightEffect entity) {
        // Same bindings as the DatabaseStatement overload, for the Android statement type; a
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        stmt.bindLong(3, entity.getEffectId());
        stmt.bindLong(4, entity.getMode());
        stmt.bindLong(5, entity.getColorNum());
        stmt.bindLong(6, entity.getTime());
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(7, flag);
        }
    }

    @Override
    protected final void attachEntity(WiFiLightEffect entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity and passes this DAO's session, which
        // is null if the one-argument constructor built the DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row window, at position offset, and is null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WiFiLightEffect readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order: with offset 2, id comes from column 2 and flag from
        // column 8. Nullable columns are checked with isNull first, so a NULL id or text yields
        // null rather than a default value.
        WiFiLightEffect entity = new WiFiLightEffect(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceCode
            cursor.getInt(offset + 2), // effectId
            cursor.getInt(offset + 3), // mode
            cursor.getInt(offset + 4), // colorNum
            cursor.getInt(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WiFiLightEffect entity, int offset) {
        // Overwrites every field of an existing entity from the same columns the creating overload
        // reads, so the two overloads must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEffectId(cursor.getInt(offset + 2));
        entity.setMode(cursor.getInt(offset + 3));
        entity.setColorNum(cursor.getInt(offset + 4));
        entity.setTime(cursor.getInt(offset + 5));
        entity.setFlag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WiFiLightEffect entity, long rowId) {
        // For this INTEGER PRIMARY KEY column, the SQLite row id is the _id value, so it is stored
        // in the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WiFiLightEffect entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WiFiLightEffect entity) {
        // Unlike getKey, a null entity throws here; an entity without an id counts as not yet
        // stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity WiFiLightEffect.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity uses, and the true flag marks
         * _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property EffectId = new Property(2, int.class, "effectId", false, "EFFECT_ID");
        public final static Property Mode = new Property(3, int.class, "mode", false, "MODE");
        public final static Property ColorNum = new Property(4, int.class, "colorNum", false, "COLOR_NUM");
        public final static Property Time = new Property(5, int.class, "time", false, "TIME");
        public final static Property Flag = new Property(6, String.class, "flag", false, "FLAG");
    }

}
