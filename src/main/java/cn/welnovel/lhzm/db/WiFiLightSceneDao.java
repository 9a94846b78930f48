/*
 * Maps WiFiLightScene objects to the WI_FI_LIGHT_SCENE table for greenDAO, keyed by an
 * auto-incremented Long row id. createTable also adds a unique index, so each device code and
 * scene id pair is stored once. On writes, AbstractDao calls bindValues to fill parameters 1 to
 * 12, converting the boolean edit flag to 1 or 0. On reads, readKey and readEntity take columns
 * offset+0 to offset+11 and turn that column back into a boolean. updateKeyAfterInsert copies the
 * new row id into the entity; the schema, bind indexes, cursor offsets and Properties ordinals
 * share one column order.
 */
package cn.welnovel.lhzm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WiFiLightSceneDao extends AbstractDao<WiFiLightScene, Long> {

    public static final String TABLENAME = "WI_FI_LIGHT_SCENE";

    public WiFiLightSceneDao(DaoConfig config) {
        super(config);
    }
    
    public WiFiLightSceneDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; no reference is kept and entities are not given
        // it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When requested, IF NOT EXISTS is applied to both the table and the index statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of the unique index, a second scene with device "A" and scene id 2 is refused on
        // insert. Rows with a null device code never clash, because SQLite treats NULLs as
        // distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"WI_FI_LIGHT_SCENE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_CODE\" TEXT," + // 1: deviceCode
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 2: sceneId
                "\"RED\" INTEGER NOT NULL ," + // 3: red
                "\"GREEN\" INTEGER NOT NULL ," + // 4: green
                "\"BLUE\" INTEGER NOT NULL ," + // 5: blue
                "\"LUM\" INTEGER NOT NULL ," + // 6: lum
                "\"CCT\" INTEGER NOT NULL ," + // 7: cct
                "\"EFFECT_ID\" INTEGER NOT NULL ," + // 8: effectId
                "\"PICTURE_ID\" INTEGER NOT NULL ," + // 9: pictureId
                "\"SCENE_NAME\" TEXT," + // 10: sceneName
                "\"IS_EDIT_SCENE\" INTEGER NOT NULL );"); // 11: isEditScene
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WI_FI_LIGHT_SCENE_DEVICE_CODE_DESC_SCENE_ID_DESC" +
                " ON \"WI_FI_LIGHT_SCENE\"" +
                " (\"DEVICE_CODE\" DESC,\"SCENE_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WI_FI_LIGHT_SCENE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WiFiLightScene entity) {
        // Clearing first makes each skipped nullable parameter NULL instead of a value left over
        // from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        // The eight int fields go into NOT NULL columns and are bound without a check; unset
        // values store 0.
        stmt.bindLong(3, entity.getSceneId());
        stmt.bindLong(4, entity.getRed());
        stmt.bindLong(5, entity.getGreen());
        stmt.bindLong(6, entity.getBlue());
        stmt.bindLong(7, entity.getLum());
        stmt.bindLong(8, entity.getCct());
        stmt.bindLong(9, entity.getEffectId());
        stmt.bindLong(10, entity.getPictureId());
 
        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(11, sceneName);
        }
        // SQLite has no boolean type, so the flag is stored in the INTEGER column as 1 for true
        // and 0 for false.
        stmt.bindLong(12, entity.getIsEditScene() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WiFiLightScene entity) {
        // Mirrors the DatabaseStatement overload for the Android statement type; any column change
        // must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        stmt.bindLong(3, entity.getSceneId());
        stmt.bindLong(4, entity.getRed());
        stmt.bindLong(5, entity.getGreen());
        stmt.bindLong(6, entity.getBlue());
        stmt.bindLong(7, entity.getLum());
        stmt.bindLong(8, entity.getCct());
        stmt.bindLong(9, entity.getEffectId());
        stmt.bindLong(10, entity.getPictureId());
 
        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(11, sceneName);
        }
        stmt.bindLong(12, entity.getIsEditScene() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset; a NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WiFiLightScene readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order: with offset 1, id comes from column 1 and isEditScene
        // from column 12. Any non-zero stored value becomes true, so 1 and 2 both read as true.
        WiFiLightScene entity = new WiFiLightScene(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceCode
            cursor.getInt(offset + 2), // sceneId
            cursor.getInt(offset + 3), // red
            cursor.getInt(offset + 4), // green
            cursor.getInt(offset + 5), // blue
            cursor.getInt(offset + 6), // lum
            cursor.getInt(offset + 7), // cct
            cursor.getInt(offset + 8), // effectId
            cursor.getInt(offset + 9), // pictureId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sceneName
            cursor.getShort(offset + 11) != 0 // isEditScene
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WiFiLightScene entity, int offset) {
        // Overwrites all twelve fields of an existing entity from the same columns, using
        // setIsEditScene for the flag.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSceneId(cursor.getInt(offset + 2));
        entity.setRed(cursor.getInt(offset + 3));
        entity.setGreen(cursor.getInt(offset + 4));
        entity.setBlue(cursor.getInt(offset + 5));
        entity.setLum(cursor.getInt(offset + 6));
        entity.setCct(cursor.getInt(offset + 7));
        entity.setEffectId(cursor.getInt(offset + 8));
        entity.setPictureId(cursor.getInt(offset + 9));
        entity.setSceneName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsEditScene(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WiFiLightScene entity, long rowId) {
        // The row id that SQLite returns equals _id for this INTEGER PRIMARY KEY column, so it
        // becomes both the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WiFiLightScene entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WiFiLightScene entity) {
        // A null entity throws here; an entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity WiFiLightScene.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * The first argument of each Property is the cursor ordinal that readEntity uses; only Id
         * has the primary key flag set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property SceneId = new Property(2, int.class, "sceneId", false, "SCENE_ID");
        public final static Property Red = new Property(3, int.class, "red", false, "RED");
        public final static Property Green = new Property(4, int.class, "green", false, "GREEN");
        public final static Property Blue = new Property(5, int.class, "blue", false, "BLUE");
        public final static Property Lum = new Property(6, int.class, "lum", false, "LUM");
        public final static Property Cct = new Property(7, int.class, "cct", false, "CCT");
        public final static Property EffectId = new Property(8, int.class, "effectId", false, "EFFECT_ID");
        public final static Property PictureId = new Property(9, int.class, "pictureId", false, "PICTURE_ID");
        public final static Property SceneName = new Property(10, String.class, "sceneName", false, "SCENE_NAME");
        /**
         * Declared as boolean although the column is INTEGER; bindValues and readEntity do the 1
         * and 0 conversion.
         */
        public final static Property IsEditScene = new Property(11, boolean.class, "isEditScene", false, "IS_EDIT_SCENE");
    }

}
