/*
 * Maps MeshLightDeviceInfo objects to and from the MESH_LIGHT_DEVICE_INFO table through greenDAO's
 * AbstractDao, keyed by the string onlyCode. Each of the twelve fields is stored as a nullable
 * TEXT column. One shared order ties everything together: the Properties ordinals, the CREATE
 * TABLE column order, the 1-based statement parameters in both bindValues overloads, and the
 * cursor indexes in readEntity. Writes go through bindValues and reads through readKey and
 * readEntity, and the key methods let AbstractDao find the primary key. The table must exist, via
 * createTable, before the DAO is used.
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
 * DAO for table "MESH_LIGHT_DEVICE_INFO".
*/
public class MeshLightDeviceInfoDao extends AbstractDao<MeshLightDeviceInfo, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable, because those methods
     * write the name out literally rather than using this constant.
     */
    public static final String TABLENAME = "MESH_LIGHT_DEVICE_INFO";

    /**
     * Properties of entity MeshLightDeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor column index read at offset plus ordinal and the bind
         * position minus one; for example Mac has ordinal 7, so it is read at offset+7 and bound
         * at parameter 8. Only OnlyCode has the primary-key flag set.
         */
        public final static Property OnlyCode = new Property(0, String.class, "onlyCode", true, "ONLY_CODE");
        public final static Property ProductNum = new Property(1, String.class, "productNum", false, "PRODUCT_NUM");
        public final static Property ColorNum = new Property(2, String.class, "colorNum", false, "COLOR_NUM");
        public final static Property LedPower = new Property(3, String.class, "ledPower", false, "LED_POWER");
        public final static Property ColorTemperature = new Property(4, String.class, "colorTemperature", false, "COLOR_TEMPERATURE");
        public final static Property LightBodyColor = new Property(5, String.class, "lightBodyColor", false, "LIGHT_BODY_COLOR");
        public final static Property InputVoltage = new Property(6, String.class, "inputVoltage", false, "INPUT_VOLTAGE");
        public final static Property Mac = new Property(7, String.class, "mac", false, "MAC");
        public final static Property HleCode = new Property(8, String.class, "hleCode", false, "HLE_CODE");
        public final static Property DeviceVersion = new Property(9, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property SerialNumber = new Property(10, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property FollowLightNode = new Property(11, String.class, "followLightNode", false, "FOLLOW_LIGHT_NODE");
    }


    public MeshLightDeviceInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MeshLightDeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "MESH_LIGHT_DEVICE_INFO"
        // (...), so a second call does nothing; with false, SQLite raises an error if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT, and only ONLY_CODE is NOT NULL. Adding or reordering a column here
        // means changing the Properties ordinals, both bindValues overloads and both readEntity
        // methods in the same order.
        db.execSQL("CREATE TABLE " + constraint + "\"MESH_LIGHT_DEVICE_INFO\" (" + //
                "\"ONLY_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: onlyCode
                "\"PRODUCT_NUM\" TEXT," + // 1: productNum
                "\"COLOR_NUM\" TEXT," + // 2: colorNum
                "\"LED_POWER\" TEXT," + // 3: ledPower
                "\"COLOR_TEMPERATURE\" TEXT," + // 4: colorTemperature
                "\"LIGHT_BODY_COLOR\" TEXT," + // 5: lightBodyColor
                "\"INPUT_VOLTAGE\" TEXT," + // 6: inputVoltage
                "\"MAC\" TEXT," + // 7: mac
                "\"HLE_CODE\" TEXT," + // 8: hleCode
                "\"DEVICE_VERSION\" TEXT," + // 9: deviceVersion
                "\"SERIAL_NUMBER\" TEXT," + // 10: serialNumber
                "\"FOLLOW_LIGHT_NODE\" TEXT);"); // 11: followLightNode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails the statement when the table is absent; with true,
        // dropping a missing table succeeds silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESH_LIGHT_DEVICE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into a prepared insert or update statement for greenDAO's Database wrapper.
     * Positions are 1-based, so each field goes to its Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MeshLightDeviceInfo entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // Without it, a field that is null on this entity would keep the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        // A null onlyCode is never bound and stays NULL, which the NOT NULL primary key on
        // ONLY_CODE rejects at execution.
        String onlyCode = entity.getOnlyCode();
        if (onlyCode != null) {
            stmt.bindString(1, onlyCode);
        }
 
        // Each optional field below follows the same rule: a null value is skipped and the column
        // is written as NULL, and readEntity turns that NULL back into null.
        String productNum = entity.getProductNum();
        if (productNum != null) {
            stmt.bindString(2, productNum);
        }
 
        String colorNum = entity.getColorNum();
        if (colorNum != null) {
            stmt.bindString(3, colorNum);
        }
 
        String ledPower = entity.getLedPower();
        if (ledPower != null) {
            stmt.bindString(4, ledPower);
        }
 
        String colorTemperature = entity.getColorTemperature();
        if (colorTemperature != null) {
            stmt.bindString(5, colorTemperature);
        }
 
        String lightBodyColor = entity.getLightBodyColor();
        if (lightBodyColor != null) {
            stmt.bindString(6, lightBodyColor);
        }
 
        String inputVoltage = entity.getInputVoltage();
        if (inputVoltage != null) {
            stmt.bindString(7, inputVoltage);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
 
        String hleCode = entity.getHleCode();
        if (hleCode != null) {
            stmt.bindString(9, hleCode);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(10, deviceVersion);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(11, serialNumber);
        }
 
        String followLightNode = entity.getFollowLightNode();
        if (followLightNode != null) {
            stmt.bindString(12, followLightNode);
        }
    }

    /**
     * Same binding for the raw Android SQLiteStatement path that AbstractDao can also take. It
     * must stay identical to the DatabaseStatement overload, or the two write paths would store
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeshLightDeviceInfo entity) {
        stmt.clearBindings();
 
        String onlyCode = entity.getOnlyCode();
        if (onlyCode != null) {
            stmt.bindString(1, onlyCode);
        }
 
        String productNum = entity.getProductNum();
        if (productNum != null) {
            stmt.bindString(2, productNum);
        }
 
        String colorNum = entity.getColorNum();
        if (colorNum != null) {
            stmt.bindString(3, colorNum);
        }
 
        String ledPower = entity.getLedPower();
        if (ledPower != null) {
            stmt.bindString(4, ledPower);
        }
 
        String colorTemperature = entity.getColorTemperature();
        if (colorTemperature != null) {
            stmt.bindString(5, colorTemperature);
        }
 
        String lightBodyColor = entity.getLightBodyColor();
        if (lightBodyColor != null) {
            stmt.bindString(6, lightBodyColor);
        }
 
        String inputVoltage = entity.getInputVoltage();
        if (inputVoltage != null) {
            stmt.bindString(7, inputVoltage);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
 
        String hleCode = entity.getHleCode();
        if (hleCode != null) {
            stmt.bindString(9, hleCode);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(10, deviceVersion);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(11, serialNumber);
        }
 
        String followLightNode = entity.getFollowLightNode();
        if (followLightNode != null) {
            stmt.bindString(12, followLightNode);
        }
    }

    /**
     * The key is the first entity column, read at offset rather than at 0, so a row whose entity
     * columns start later in the cursor can still be read. A NULL column yields a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeshLightDeviceInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in column order 0 to 11 from offset. With offset 3, for
        // example, onlyCode comes from cursor column 3 and mac from column 10. Each NULL column
        // becomes null, matching how bindValues stores null fields.
        MeshLightDeviceInfo entity = new MeshLightDeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // onlyCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // productNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // colorNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ledPower
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // colorTemperature
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lightBodyColor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inputVoltage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mac
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hleCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceVersion
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // serialNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // followLightNode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeshLightDeviceInfo entity, int offset) {
        // Overwrites every field of an existing instance, the key included, from the row at
        // offset, using the same column-to-field order as the constructor form.
        entity.setOnlyCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProductNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColorNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLedPower(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColorTemperature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLightBodyColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInputVoltage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHleCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSerialNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFollowLightNode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MeshLightDeviceInfo entity, long rowId) {
        // The rowId that SQLite assigns is ignored because the key is the string onlyCode, which
        // the entity already carries. The entity's own key is returned unchanged.
        return entity.getOnlyCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MeshLightDeviceInfo entity) {
        // Returns null for a null entity instead of throwing, and otherwise returns the onlyCode,
        // which may itself be null.
        if(entity != null) {
            return entity.getOnlyCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeshLightDeviceInfo entity) {
        // An entity counts as keyed once onlyCode is set. AbstractDao's save relies on this check
        // to choose between update and insert.
        return entity.getOnlyCode() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities of this type to be updated and refreshed in place, which
        // readEntity(Cursor, entity, offset) supports.
        return true;
    }
    
}
