/*
 * Maps FamilyRoomInfo objects to rows of the FAMILY_ROOM_INFO SQLite table for greenDAO's
 * AbstractDao, which calls these methods when saving, loading and refreshing entities. Writes go
 * through bindValues, which copies each entity field into a prepared statement, and reads go
 * through readEntity, which rebuilds an entity from a cursor row. The text CODE column is the
 * primary key, so readKey, getKey and updateKeyAfterInsert return the code rather than the SQLite
 * row id. The column order in createTable, the Property ordinals, the bind indices and the cursor
 * offsets must agree, and a change to one must be made in all four.
 */
package cn.welnovel.lhzm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FAMILY_ROOM_INFO".
*/
public class FamilyRoomInfoDao extends AbstractDao<FamilyRoomInfo, String> {
    /**
     * It must match the table name written literally into the SQL of createTable and dropTable,
     * which do not use this constant.
     */
    public static final String TABLENAME = "FAMILY_ROOM_INFO";

    /**
     * Properties of entity FamilyRoomInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, equal to the cursor offset used in
         * readEntity and one less than the bind index in bindValues; the boolean argument is the
         * primary-key flag, set only on Code.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property UserCode = new Property(1, String.class, "userCode", false, "USER_CODE");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * The String primary key, matching the String key type given to AbstractDao, so entities
         * are identified by code and not by id.
         */
        public final static Property Code = new Property(4, String.class, "code", true, "CODE");
        public final static Property Grade = new Property(5, int.class, "grade", false, "GRADE");
        public final static Property UpCode = new Property(6, String.class, "upCode", false, "UP_CODE");
        public final static Property UpSCode = new Property(7, String.class, "upSCode", false, "UP_SCODE");
        public final static Property UserMeshId = new Property(8, int.class, "userMeshId", false, "USER_MESH_ID");
        public final static Property UserMeshAddress = new Property(9, String.class, "userMeshAddress", false, "USER_MESH_ADDRESS");
        public final static Property UserMeshAccount = new Property(10, String.class, "userMeshAccount", false, "USER_MESH_ACCOUNT");
        public final static Property UserMeshPassword = new Property(11, String.class, "userMeshPassword", false, "USER_MESH_PASSWORD");
        public final static Property IsDefault = new Property(12, int.class, "isDefault", false, "IS_DEFAULT");
        /**
         * The Date is held as epoch milliseconds in an INTEGER column; see bindValues and
         * readEntity.
         */
        public final static Property CreateTime = new Property(13, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property SigmeshAddress = new Property(14, String.class, "sigmeshAddress", false, "SIGMESH_ADDRESS");
        public final static Property SigmeshConfigFile = new Property(15, String.class, "sigmeshConfigFile", false, "SIGMESH_CONFIG_FILE");
        /**
         * Boxed Integer, so unlike the int properties it can be null, and its column has no NOT
         * NULL constraint.
         */
        public final static Property SigmeshSequenceNumber = new Property(16, Integer.class, "sigmeshSequenceNumber", false, "SIGMESH_SEQUENCE_NUMBER");
        public final static Property AdminSigmeshConfigFile = new Property(17, String.class, "adminSigmeshConfigFile", false, "ADMIN_SIGMESH_CONFIG_FILE");
        public final static Property AdminUserId = new Property(18, String.class, "adminUserId", false, "ADMIN_USER_ID");
        public final static Property WicomId = new Property(19, int.class, "wicomId", false, "WICOM_ID");
        public final static Property RoomSortNum = new Property(20, int.class, "roomSortNum", false, "ROOM_SORT_NUM");
        public final static Property FamilySortNum = new Property(21, int.class, "familySortNum", false, "FAMILY_SORT_NUM");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsCollectInfo = new Property(22, boolean.class, "isCollectInfo", false, "IS_COLLECT_INFO");
        public final static Property AuthType = new Property(23, int.class, "authType", false, "AUTH_TYPE");
        public final static Property VideoAuthType = new Property(24, int.class, "videoAuthType", false, "VIDEO_AUTH_TYPE");
    }


    /**
     * Passes the config straight to AbstractDao without a session.
     */
    public FamilyRoomInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to AbstractDao together with the config.
     */
    public FamilyRoomInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive Java fields get NOT NULL columns and object-typed fields (String, Date,
        // Integer) get nullable ones; CODE is TEXT PRIMARY KEY NOT NULL, so an entity whose code
        // is null cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_ROOM_INFO\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"USER_CODE\" TEXT," + // 1: userCode
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"NAME\" TEXT," + // 3: name
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 4: code
                "\"GRADE\" INTEGER NOT NULL ," + // 5: grade
                "\"UP_CODE\" TEXT," + // 6: upCode
                "\"UP_SCODE\" TEXT," + // 7: upSCode
                "\"USER_MESH_ID\" INTEGER NOT NULL ," + // 8: userMeshId
                "\"USER_MESH_ADDRESS\" TEXT," + // 9: userMeshAddress
                "\"USER_MESH_ACCOUNT\" TEXT," + // 10: userMeshAccount
                "\"USER_MESH_PASSWORD\" TEXT," + // 11: userMeshPassword
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 12: isDefault
                "\"CREATE_TIME\" INTEGER," + // 13: createTime
                "\"SIGMESH_ADDRESS\" TEXT," + // 14: sigmeshAddress
                "\"SIGMESH_CONFIG_FILE\" TEXT," + // 15: sigmeshConfigFile
                "\"SIGMESH_SEQUENCE_NUMBER\" INTEGER," + // 16: sigmeshSequenceNumber
                "\"ADMIN_SIGMESH_CONFIG_FILE\" TEXT," + // 17: adminSigmeshConfigFile
                "\"ADMIN_USER_ID\" TEXT," + // 18: adminUserId
                "\"WICOM_ID\" INTEGER NOT NULL ," + // 19: wicomId
                "\"ROOM_SORT_NUM\" INTEGER NOT NULL ," + // 20: roomSortNum
                "\"FAMILY_SORT_NUM\" INTEGER NOT NULL ," + // 21: familySortNum
                "\"IS_COLLECT_INFO\" INTEGER NOT NULL ," + // 22: isCollectInfo
                "\"AUTH_TYPE\" INTEGER NOT NULL ," + // 23: authType
                "\"VIDEO_AUTH_TYPE\" INTEGER NOT NULL );"); // 24: videoAuthType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping an absent table raises no error; dropping removes
        // every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_ROOM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamilyRoomInfo entity) {
        // Clearing first matters because null fields below are skipped rather than bound; without
        // it a reused statement would keep the previous entity's value in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        // Bind indices are 1-based, so property ordinal n is bound at n+1; for example code,
        // ordinal 4, goes to index 5.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        // If code is null, index 5 stays unbound and therefore NULL, which the NOT NULL constraint
        // on CODE rejects.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
        // int fields are bound without a null check, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getGrade());
 
        String upCode = entity.getUpCode();
        if (upCode != null) {
            stmt.bindString(7, upCode);
        }
 
        String upSCode = entity.getUpSCode();
        if (upSCode != null) {
            stmt.bindString(8, upSCode);
        }
        stmt.bindLong(9, entity.getUserMeshId());
 
        String userMeshAddress = entity.getUserMeshAddress();
        if (userMeshAddress != null) {
            stmt.bindString(10, userMeshAddress);
        }
 
        String userMeshAccount = entity.getUserMeshAccount();
        if (userMeshAccount != null) {
            stmt.bindString(11, userMeshAccount);
        }
 
        String userMeshPassword = entity.getUserMeshPassword();
        if (userMeshPassword != null) {
            stmt.bindString(12, userMeshPassword);
        }
        stmt.bindLong(13, entity.getIsDefault());
 
        // Stored as getTime(), the milliseconds since the epoch; a date one second after the epoch
        // is stored as 1000.
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(14, createTime.getTime());
        }
 
        String sigmeshAddress = entity.getSigmeshAddress();
        if (sigmeshAddress != null) {
            stmt.bindString(15, sigmeshAddress);
        }
 
        String sigmeshConfigFile = entity.getSigmeshConfigFile();
        if (sigmeshConfigFile != null) {
            stmt.bindString(16, sigmeshConfigFile);
        }
 
        Integer sigmeshSequenceNumber = entity.getSigmeshSequenceNumber();
        // Auto-unboxed to a long for binding; a null value leaves index 17 unbound, which reads as
        // NULL after clearBindings.
        if (sigmeshSequenceNumber != null) {
            stmt.bindLong(17, sigmeshSequenceNumber);
        }
 
        String adminSigmeshConfigFile = entity.getAdminSigmeshConfigFile();
        if (adminSigmeshConfigFile != null) {
            stmt.bindString(18, adminSigmeshConfigFile);
        }
 
        String adminUserId = entity.getAdminUserId();
        if (adminUserId != null) {
            stmt.bindString(19, adminUserId);
        }
        // The remaining fields are all primitives with NOT NULL columns, so they are bound
        // unconditionally.
        stmt.bindLong(20, entity.getWicomId());
        stmt.bindLong(21, entity.getRoomSortNum());
        stmt.bindLong(22, entity.getFamilySortNum());
        // true is stored as 1 and false as 0.
        stmt.bindLong(23, entity.getIsCollectInfo() ? 1L: 0L);
        stmt.bindLong(24, entity.getAuthType());
        stmt.bindLong(25, entity.getVideoAuthType());
    }

    /**
     * Same binding as the DatabaseStatement version, for Android's own SQLiteStatement; a change
     * to one must be copied to the other so both paths write identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FamilyRoomInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
        stmt.bindLong(6, entity.getGrade());
 
        String upCode = entity.getUpCode();
        if (upCode != null) {
            stmt.bindString(7, upCode);
        }
 
        String upSCode = entity.getUpSCode();
        if (upSCode != null) {
            stmt.bindString(8, upSCode);
        }
        stmt.bindLong(9, entity.getUserMeshId());
 
        String userMeshAddress = entity.getUserMeshAddress();
        if (userMeshAddress != null) {
            stmt.bindString(10, userMeshAddress);
        }
 
        String userMeshAccount = entity.getUserMeshAccount();
        if (userMeshAccount != null) {
            stmt.bindString(11, userMeshAccount);
        }
 
        String userMeshPassword = entity.getUserMeshPassword();
        if (userMeshPassword != null) {
            stmt.bindString(12, userMeshPassword);
        }
        stmt.bindLong(13, entity.getIsDefault());
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(14, createTime.getTime());
        }
 
        String sigmeshAddress = entity.getSigmeshAddress();
        if (sigmeshAddress != null) {
            stmt.bindString(15, sigmeshAddress);
        }
 
        String sigmeshConfigFile = entity.getSigmeshConfigFile();
        if (sigmeshConfigFile != null) {
            stmt.bindString(16, sigmeshConfigFile);
        }
 
        Integer sigmeshSequenceNumber = entity.getSigmeshSequenceNumber();
        if (sigmeshSequenceNumber != null) {
            stmt.bindLong(17, sigmeshSequenceNumber);
        }
 
        String adminSigmeshConfigFile = entity.getAdminSigmeshConfigFile();
        if (adminSigmeshConfigFile != null) {
            stmt.bindString(18, adminSigmeshConfigFile);
        }
 
        String adminUserId = entity.getAdminUserId();
        if (adminUserId != null) {
            stmt.bindString(19, adminUserId);
        }
        stmt.bindLong(20, entity.getWicomId());
        stmt.bindLong(21, entity.getRoomSortNum());
        stmt.bindLong(22, entity.getFamilySortNum());
        stmt.bindLong(23, entity.getIsCollectInfo() ? 1L: 0L);
        stmt.bindLong(24, entity.getAuthType());
        stmt.bindLong(25, entity.getVideoAuthType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the CODE column at offset + 4, since that is the primary key; a NULL column
        // gives a null key.
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }    

    /**
     * offset is the cursor index of this entity's first column, so with offset 3 the code is read
     * from column 7 and the last column from 27.
     */
    @Override
    public FamilyRoomInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first and become null; int columns are read
        // directly because the schema forbids NULL there. Arguments are positional, so their order
        // must follow the FamilyRoomInfo constructor's parameter list.
        FamilyRoomInfo entity = new FamilyRoomInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.getInt(offset + 5), // grade
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // upCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // upSCode
            cursor.getInt(offset + 8), // userMeshId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userMeshAddress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userMeshAccount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userMeshPassword
            cursor.getInt(offset + 12), // isDefault
            cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sigmeshAddress
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sigmeshConfigFile
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // sigmeshSequenceNumber
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // adminSigmeshConfigFile
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // adminUserId
            cursor.getInt(offset + 19), // wicomId
            cursor.getInt(offset + 20), // roomSortNum
            cursor.getInt(offset + 21), // familySortNum
            cursor.getShort(offset + 22) != 0, // isCollectInfo
            cursor.getInt(offset + 23), // authType
            cursor.getInt(offset + 24) // videoAuthType
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity with the row at offset, through setters in the
     * same column order as the other readEntity, so an instance can be reloaded in place rather
     * than replaced.
     */
    @Override
    public void readEntity(Cursor cursor, FamilyRoomInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGrade(cursor.getInt(offset + 5));
        entity.setUpCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpSCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserMeshId(cursor.getInt(offset + 8));
        entity.setUserMeshAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserMeshAccount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserMeshPassword(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsDefault(cursor.getInt(offset + 12));
        // The stored milliseconds are turned back into a Date, the inverse of bindValues.
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
        entity.setSigmeshAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSigmeshConfigFile(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSigmeshSequenceNumber(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAdminSigmeshConfigFile(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAdminUserId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWicomId(cursor.getInt(offset + 19));
        entity.setRoomSortNum(cursor.getInt(offset + 20));
        entity.setFamilySortNum(cursor.getInt(offset + 21));
        // Any nonzero stored value reads as true, not only 1.
        entity.setIsCollectInfo(cursor.getShort(offset + 22) != 0);
        entity.setAuthType(cursor.getInt(offset + 23));
        entity.setVideoAuthType(cursor.getInt(offset + 24));
     }
    
    /**
     * The key is the entity's own code, so the SQLite row id produced by the insert is ignored and
     * the entity is not modified.
     */
    @Override
    protected final String updateKeyAfterInsert(FamilyRoomInfo entity, long rowId) {
        return entity.getCode();
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(FamilyRoomInfo entity) {
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences entity, so it must not be called with null; an entity whose
     * code is null counts as having no key.
     */
    @Override
    public boolean hasKey(FamilyRoomInfo entity) {
        return entity.getCode() != null;
    }

    /**
     * Returns true for every instance; the three-argument readEntity relies on FamilyRoomInfo
     * having a setter for each column.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
