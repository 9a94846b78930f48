/*
 * Maps WiFiLightPowerOn objects to the WI_FI_LIGHT_POWER_ON table for greenDAO, keyed by the
 * device code string rather than a generated row id, so each device has at most one row. On
 * writes, AbstractDao calls bindValues to fill parameters 1 to 8 in column order. On reads,
 * readKey and readEntity take columns offset+0 to offset+7. getKey, hasKey and
 * updateKeyAfterInsert all take the key from the device code, and nothing is written back into the
 * entity after an insert; the schema, bind indexes, cursor offsets and Properties ordinals share
 * one column order.
 */
package cn.welnovel.lhzm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WiFiLightPowerOnDao extends AbstractDao<WiFiLightPowerOn, String> {

    public static final String TABLENAME = "WI_FI_LIGHT_POWER_ON";

    public WiFiLightPowerOnDao(DaoConfig config) {
        super(config);
    }
    
    public WiFiLightPowerOnDao(DaoConfig config, DaoSession daoSession) {
        // The session is passed only to the base class; this DAO keeps no reference to it and does
        // not override attachEntity.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the table is created, with no extra index, because the primary key already makes
        // DEVICE_CODE unique.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because DEVICE_CODE is a NOT NULL primary key, SQLite refuses a plain insert whose code
        // matches an existing row or is missing.
        db.execSQL("CREATE TABLE " + constraint + "\"WI_FI_LIGHT_POWER_ON\" (" +
                "\"DEVICE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceCode
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CT_LUM\" INTEGER NOT NULL ," + // 2: ctLum
                "\"CT\" INTEGER NOT NULL ," + // 3: ct
                "\"RGB_LUM\" INTEGER NOT NULL ," + // 4: rgbLum
                "\"RED\" INTEGER NOT NULL ," + // 5: red
                "\"GREEN\" INTEGER NOT NULL ," + // 6: green
                "\"BLUE\" INTEGER NOT NULL );"); // 7: blue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WI_FI_LIGHT_POWER_ON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WiFiLightPowerOn entity) {
        stmt.clearBindings();
 
        String deviceCode = entity.getDeviceCode();
        // A null device code leaves parameter 1 as NULL, which the NOT NULL primary key rejects,
        // so the code must be set before saving.
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }
        // The seven int fields are bound as longs into NOT NULL columns; an unset field is written
        // as 0.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getCtLum());
        stmt.bindLong(4, entity.getCt());
        stmt.bindLong(5, entity.getRgbLum());
        stmt.bindLong(6, entity.getRed());
        stmt.bindLong(7, entity.getGreen());
        stmt.bindLong(8, entity.getBlue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WiFiLightPowerOn entity) {
        // Mirrors the DatabaseStatement overload for the Android statement type; keep both in
        // step.
        stmt.clearBindings();
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getCtLum());
        stmt.bindLong(4, entity.getCt());
        stmt.bindLong(5, entity.getRgbLum());
        stmt.bindLong(6, entity.getRed());
        stmt.bindLong(7, entity.getGreen());
        stmt.bindLong(8, entity.getBlue());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the device code from column offset; with offset 0, that is the row's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WiFiLightPowerOn readEntity(Cursor cursor, int offset) {
        // Constructor argument order matches the column order: with offset 3, deviceCode comes
        // from column 3 and blue from column 10.
        WiFiLightPowerOn entity = new WiFiLightPowerOn(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceCode
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // ctLum
            cursor.getInt(offset + 3), // ct
            cursor.getInt(offset + 4), // rgbLum
            cursor.getInt(offset + 5), // red
            cursor.getInt(offset + 6), // green
            cursor.getInt(offset + 7) // blue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WiFiLightPowerOn entity, int offset) {
        // Overwrites all eight fields of an existing entity from the same columns the creating
        // overload reads.
        entity.setDeviceCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setCtLum(cursor.getInt(offset + 2));
        entity.setCt(cursor.getInt(offset + 3));
        entity.setRgbLum(cursor.getInt(offset + 4));
        entity.setRed(cursor.getInt(offset + 5));
        entity.setGreen(cursor.getInt(offset + 6));
        entity.setBlue(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(WiFiLightPowerOn entity, long rowId) {
        // The key is the device code, not the row id
        return entity.getDeviceCode();
    }
    
    @Override
    public String getKey(WiFiLightPowerOn entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDeviceCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WiFiLightPowerOn entity) {
        // An entity counts as keyed once its device code is set; a null entity throws here.
        return entity.getDeviceCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity WiFiLightPowerOn.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark DEVICE_CODE as the primary key column, which readEntity
         * reads at offset+0.
         */
        public final static Property DeviceCode = new Property(0, String.class, "deviceCode", true, "DEVICE_CODE");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property CtLum = new Property(2, int.class, "ctLum", false, "CT_LUM");
        public final static Property Ct = new Property(3, int.class, "ct", false, "CT");
        public final static Property RgbLum = new Property(4, int.class, "rgbLum", false, "RGB_LUM");
        public final static Property Red = new Property(5, int.class, "red", false, "RED");
        public final static Property Green = new Property(6, int.class, "green", false, "GREEN");
        public final static Property Blue = new Property(7, int.class, "blue", false, "BLUE");
    }

}
