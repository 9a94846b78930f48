/*
 * Maps UpgradeOtherDeviceInfo objects to rows of the SQLite table UPGRADE_OTHER_DEVICE_INFO
 * through greenDAO's AbstractDao, using the text column DEVICE_CODE as the primary key.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity's
 * fifteen fields into statement parameters, and readEntity and readKey rebuild them from a cursor
 * row. The Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one)
 * and the cursor offsets all follow one order, so adding, removing or moving a column means
 * changing every one of them. Booleans are stored as INTEGER 0 or 1, and strings as nullable TEXT.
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
 * DAO for table "UPGRADE_OTHER_DEVICE_INFO".
*/
public class UpgradeOtherDeviceInfoDao extends AbstractDao<UpgradeOtherDeviceInfo, String> {

    /**
     * Table name as the library sees it; createTable and dropTable spell the same name as
     * literals, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "UPGRADE_OTHER_DEVICE_INFO";

    /**
     * Properties of entity UpgradeOtherDeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both cursor offset 0 and bind index 1. The true flag marks the primary key,
         * matching the TEXT PRIMARY KEY NOT NULL column, and this value is what getKey, readKey
         * and updateKeyAfterInsert return.
         */
        public final static Property DeviceCode = new Property(0, String.class, "deviceCode", true, "DEVICE_CODE");
        /**
         * boolean.class goes with an INTEGER NOT NULL column: bindValues writes 1 or 0, and
         * readEntity turns any non-zero value back into true.
         */
        public final static Property FirmwareNeedUpdate = new Property(1, boolean.class, "firmwareNeedUpdate", false, "FIRMWARE_NEED_UPDATE");
        public final static Property RoomCode = new Property(2, String.class, "roomCode", false, "ROOM_CODE");
        public final static Property DeviceImg = new Property(3, String.class, "deviceImg", false, "DEVICE_IMG");
        public final static Property DeviceName = new Property(4, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property RoomName = new Property(5, String.class, "roomName", false, "ROOM_NAME");
        /**
         * A plain int stored as INTEGER NOT NULL; bindValues widens it to long, and readEntity
         * reads it back with getInt.
         */
        public final static Property UpgradeState = new Property(6, int.class, "upgradeState", false, "UPGRADE_STATE");
        public final static Property MeshAddress = new Property(7, String.class, "meshAddress", false, "MESH_ADDRESS");
        public final static Property SigmeshAddress = new Property(8, String.class, "sigmeshAddress", false, "SIGMESH_ADDRESS");
        public final static Property GatewayUpgrade = new Property(9, boolean.class, "gatewayUpgrade", false, "GATEWAY_UPGRADE");
        public final static Property GatewayUpgradeSynch = new Property(10, boolean.class, "gatewayUpgradeSynch", false, "GATEWAY_UPGRADE_SYNCH");
        public final static Property GatewayUpgradeTime = new Property(11, String.class, "gatewayUpgradeTime", false, "GATEWAY_UPGRADE_TIME");
        public final static Property FirmwareVersion = new Property(12, String.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        public final static Property PositionHide = new Property(13, boolean.class, "positionHide", false, "POSITION_HIDE");
        public final static Property IsPostion = new Property(14, boolean.class, "isPostion", false, "IS_POSTION");
    }


    public UpgradeOtherDeviceInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the owning DaoSession to AbstractDao.
     */
    public UpgradeOtherDeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix ends in a space so it joins cleanly with the quoted table name; with false,
        // CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. Boolean and int columns are NOT
        // NULL because bindValues always binds them, while text columns accept NULL for null
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"UPGRADE_OTHER_DEVICE_INFO\" (" +
                "\"DEVICE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceCode
                "\"FIRMWARE_NEED_UPDATE\" INTEGER NOT NULL ," + // 1: firmwareNeedUpdate
                "\"ROOM_CODE\" TEXT," + // 2: roomCode
                "\"DEVICE_IMG\" TEXT," + // 3: deviceImg
                "\"DEVICE_NAME\" TEXT," + // 4: deviceName
                "\"ROOM_NAME\" TEXT," + // 5: roomName
                "\"UPGRADE_STATE\" INTEGER NOT NULL ," + // 6: upgradeState
                "\"MESH_ADDRESS\" TEXT," + // 7: meshAddress
                "\"SIGMESH_ADDRESS\" TEXT," + // 8: sigmeshAddress
                "\"GATEWAY_UPGRADE\" INTEGER NOT NULL ," + // 9: gatewayUpgrade
                "\"GATEWAY_UPGRADE_SYNCH\" INTEGER NOT NULL ," + // 10: gatewayUpgradeSynch
                "\"GATEWAY_UPGRADE_TIME\" TEXT," + // 11: gatewayUpgradeTime
                "\"FIRMWARE_VERSION\" TEXT," + // 12: firmwareVersion
                "\"POSITION_HIDE\" INTEGER NOT NULL ," + // 13: positionHide
                "\"IS_POSTION\" INTEGER NOT NULL );"); // 14: isPostion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPGRADE_OTHER_DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpgradeOtherDeviceInfo entity) {
        // Clearing first matters because the statement is reused: a null string field skips its
        // bind call, and the cleared parameter then goes in as NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        String deviceCode = entity.getDeviceCode();
        // The device code must be set before an insert, since a skipped bind leaves parameter 1
        // NULL and the column is NOT NULL.
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }
        // true becomes 1 and false becomes 0; readEntity reverses this with a != 0 test.
        stmt.bindLong(2, entity.getFirmwareNeedUpdate() ? 1L: 0L);
 
        String roomCode = entity.getRoomCode();
        if (roomCode != null) {
            stmt.bindString(3, roomCode);
        }
 
        String deviceImg = entity.getDeviceImg();
        if (deviceImg != null) {
            stmt.bindString(4, deviceImg);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(6, roomName);
        }
        stmt.bindLong(7, entity.getUpgradeState());
 
        String meshAddress = entity.getMeshAddress();
        if (meshAddress != null) {
            stmt.bindString(8, meshAddress);
        }
 
        String sigmeshAddress = entity.getSigmeshAddress();
        if (sigmeshAddress != null) {
            stmt.bindString(9, sigmeshAddress);
        }
        stmt.bindLong(10, entity.getGatewayUpgrade() ? 1L: 0L);
        stmt.bindLong(11, entity.getGatewayUpgradeSynch() ? 1L: 0L);
 
        String gatewayUpgradeTime = entity.getGatewayUpgradeTime();
        if (gatewayUpgradeTime != null) {
            stmt.bindString(12, gatewayUpgradeTime);
        }
 
        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(13, firmwareVersion);
        }
        stmt.bindLong(14, entity.getPositionHide() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsPostion() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * bodies must stay identical or rows would differ by statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UpgradeOtherDeviceInfo entity) {
        stmt.clearBindings();
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }
        stmt.bindLong(2, entity.getFirmwareNeedUpdate() ? 1L: 0L);
 
        String roomCode = entity.getRoomCode();
        if (roomCode != null) {
            stmt.bindString(3, roomCode);
        }
 
        String deviceImg = entity.getDeviceImg();
        if (deviceImg != null) {
            stmt.bindString(4, deviceImg);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(6, roomName);
        }
        stmt.bindLong(7, entity.getUpgradeState());
 
        String meshAddress = entity.getMeshAddress();
        if (meshAddress != null) {
            stmt.bindString(8, meshAddress);
        }
 
        String sigmeshAddress = entity.getSigmeshAddress();
        if (sigmeshAddress != null) {
            stmt.bindString(9, sigmeshAddress);
        }
        stmt.bindLong(10, entity.getGatewayUpgrade() ? 1L: 0L);
        stmt.bindLong(11, entity.getGatewayUpgradeSynch() ? 1L: 0L);
 
        String gatewayUpgradeTime = entity.getGatewayUpgradeTime();
        if (gatewayUpgradeTime != null) {
            stmt.bindString(12, gatewayUpgradeTime);
        }
 
        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(13, firmwareVersion);
        }
        stmt.bindLong(14, entity.getPositionHide() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsPostion() ? 1L: 0L);
    }

    /**
     * The key is the device code the entity already carries, not the SQLite row id, so rowId is
     * ignored and the entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(UpgradeOtherDeviceInfo entity, long rowId) {
        return entity.getDeviceCode();
    }
    
    /**
     * Returns null for a null entity and also for an entity with no device code.
     */
    @Override
    public String getKey(UpgradeOtherDeviceInfo entity) {
        if(entity != null) {
            return entity.getDeviceCode();
        } else {
            return null;
        }
    }

    /**
     * True exactly when a device code is set. Unlike getKey, this calls the entity directly, so it
     * expects a non-null entity.
     */
    @Override
    public boolean hasKey(UpgradeOtherDeviceInfo entity) {
        return entity.getDeviceCode() != null;
    }

    /**
     * Returning true lets the library refill an existing instance through the three-argument
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is the cursor index of this entity's first column, for example 0 for a plain select;
     * with offset 3, upgradeState comes from column 9 and isPostion from column 17. Text columns
     * go through isNull, so SQL NULL becomes null. Boolean columns use getShort != 0, so a stored
     * 1 gives true and 0 gives false.
     */
    @Override
    public UpgradeOtherDeviceInfo readEntity(Cursor cursor, int offset) {
        UpgradeOtherDeviceInfo entity = new UpgradeOtherDeviceInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceCode
            cursor.getShort(offset + 1) != 0, // firmwareNeedUpdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // roomName
            cursor.getInt(offset + 6), // upgradeState
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // meshAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sigmeshAddress
            cursor.getShort(offset + 9) != 0, // gatewayUpgrade
            cursor.getShort(offset + 10) != 0, // gatewayUpgradeSynch
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // gatewayUpgradeTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // firmwareVersion
            cursor.getShort(offset + 13) != 0, // positionHide
            cursor.getShort(offset + 14) != 0 // isPostion
        );
        return entity;
    }
     
    /**
     * Sets the same fields from the same offsets as the constructor call above, but on an existing
     * instance; the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, UpgradeOtherDeviceInfo entity, int offset) {
        entity.setDeviceCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirmwareNeedUpdate(cursor.getShort(offset + 1) != 0);
        entity.setRoomCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoomName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpgradeState(cursor.getInt(offset + 6));
        entity.setMeshAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSigmeshAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGatewayUpgrade(cursor.getShort(offset + 9) != 0);
        entity.setGatewayUpgradeSynch(cursor.getShort(offset + 10) != 0);
        entity.setGatewayUpgradeTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFirmwareVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPositionHide(cursor.getShort(offset + 13) != 0);
        entity.setIsPostion(cursor.getShort(offset + 14) != 0);
     }

    /**
     * Reads only the key column at offset + 0, giving null for a NULL device code.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
}
