/*
 * Maps MoveDetectionDownloadInfo entities to rows of the MOVE_DETECTION_DOWNLOAD_INFO SQLite table
 * through greenDAO's AbstractDao, keyed by a primitive long id. createTable and dropTable issue
 * the DDL. The bindValues overloads write an entity's 21 fields into statement parameters 1 to 21,
 * and readKey and the readEntity methods read them back from cursor columns offset+0 to offset+20.
 * The column list in createTable, the bind order, the read order and the Properties ordinals all
 * follow one sequence, so adding or moving a field means changing all four together.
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
 * The Long key type is filled from the primitive id column, so every entity always carries a key
 * value.
 */
public class MoveDetectionDownloadInfoDao extends AbstractDao<MoveDetectionDownloadInfo, Long> {

    /**
     * Table name as used in the DDL below; the SQL strings repeat it literally rather than
     * referencing this constant.
     */
    public static final String TABLENAME = "MOVE_DETECTION_DOWNLOAD_INFO";


    /**
     * Passes the configuration straight to AbstractDao with no session attached.
     */
    public MoveDetectionDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware variant, also delegating entirely to AbstractDao.
     */
    public MoveDetectionDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix makes the statement do nothing when the table already
        // exists; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as an alias for the rowid; primitive
        // entity fields become NOT NULL columns while String fields stay nullable TEXT, and the
        // boolean isShow is stored as an INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"MOVE_DETECTION_DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_CODE\" TEXT," + // 1: userCode
                "\"DEVICE_CODE\" TEXT," + // 2: deviceCode
                "\"URL\" TEXT," + // 3: url
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 6: fileSize
                "\"PROGRESS\" INTEGER NOT NULL ," + // 7: progress
                "\"TOTAL\" INTEGER NOT NULL ," + // 8: total
                "\"NET_SPEED\" TEXT," + // 9: netSpeed
                "\"START_TIME\" INTEGER NOT NULL ," + // 10: startTime
                "\"DURATION\" INTEGER NOT NULL ," + // 11: duration
                "\"END_TIME\" INTEGER NOT NULL ," + // 12: endTime
                "\"ERROR_DESCRIPTION\" TEXT," + // 13: errorDescription
                "\"PIC_URL\" TEXT," + // 14: picUrl
                "\"DEVICE_NAME\" TEXT," + // 15: deviceName
                "\"START_DOWN_LOAD_TIME\" INTEGER NOT NULL ," + // 16: startDownLoadTime
                "\"END_DOWN_LOAD_TIME\" INTEGER NOT NULL ," + // 17: endDownLoadTime
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 18: isShow
                "\"SHOW_NUM\" INTEGER NOT NULL ," + // 19: showNum
                "\"URL_TYPE\" INTEGER NOT NULL );"); // 20: urlType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVE_DETECTION_DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MoveDetectionDownloadInfo entity) {
        // Clearing first resets every parameter to NULL; statements are reused across entities,
        // and since null strings are simply not bound, skipping this would let a null field
        // inherit the previous entity's value.
        stmt.clearBindings();
        // Parameter numbers are one-based and equal the Properties ordinal plus one, e.g. id with
        // ordinal 0 goes to parameter 1 and urlType with ordinal 20 goes to parameter 21.
        stmt.bindLong(1, entity.getId());

        String userCode = entity.getUserCode();
        // A null String leaves its parameter unbound, which after clearBindings writes SQL NULL
        // into the nullable TEXT column.
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(3, deviceCode);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
        // Primitive int and long getters are all bound as longs; int values widen without loss.
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getTotal());

        String netSpeed = entity.getNetSpeed();
        if (netSpeed != null) {
            stmt.bindString(10, netSpeed);
        }
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getEndTime());

        String errorDescription = entity.getErrorDescription();
        if (errorDescription != null) {
            stmt.bindString(14, errorDescription);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(15, picUrl);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(16, deviceName);
        }
        stmt.bindLong(17, entity.getStartDownLoadTime());
        stmt.bindLong(18, entity.getEndDownLoadTime());
        // SQLite has no boolean type, so isShow is written as 1 for true and 0 for false;
        // readEntity turns any nonzero value back into true.
        stmt.bindLong(19, entity.getIsShow() ? 1L : 0L);
        stmt.bindLong(20, entity.getShowNum());
        stmt.bindLong(21, entity.getUrlType());
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement; the two
     * must stay identical in parameter order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MoveDetectionDownloadInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(3, deviceCode);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getTotal());

        String netSpeed = entity.getNetSpeed();
        if (netSpeed != null) {
            stmt.bindString(10, netSpeed);
        }
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getEndTime());

        String errorDescription = entity.getErrorDescription();
        if (errorDescription != null) {
            stmt.bindString(14, errorDescription);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(15, picUrl);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(16, deviceName);
        }
        stmt.bindLong(17, entity.getStartDownLoadTime());
        stmt.bindLong(18, entity.getEndDownLoadTime());
        stmt.bindLong(19, entity.getIsShow() ? 1L : 0L);
        stmt.bindLong(20, entity.getShowNum());
        stmt.bindLong(21, entity.getUrlType());
    }


    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in column offset+0, matching _id's position in createTable.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MoveDetectionDownloadInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-arguments constructor; offset lets the entity's
        // columns start partway through a wider row, e.g. with offset 3 the url is read from
        // column 6. Nullable TEXT columns are checked with isNull so a stored NULL becomes a Java
        // null, while primitive columns are read directly because their NOT NULL constraint rules
        // out NULL.
        MoveDetectionDownloadInfo entity = new MoveDetectionDownloadInfo( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
                cursor.getInt(offset + 5), // state
                cursor.getLong(offset + 6), // fileSize
                cursor.getInt(offset + 7), // progress
                cursor.getInt(offset + 8), // total
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // netSpeed
                cursor.getLong(offset + 10), // startTime
                cursor.getLong(offset + 11), // duration
                cursor.getLong(offset + 12), // endTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // errorDescription
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // picUrl
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // deviceName
                cursor.getLong(offset + 16), // startDownLoadTime
                cursor.getLong(offset + 17), // endDownLoadTime
                cursor.getShort(offset + 18) != 0, // isShow
                cursor.getInt(offset + 19), // showNum
                cursor.getInt(offset + 20) // urlType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MoveDetectionDownloadInfo entity, int offset) {
        // Overwrites every field of an existing instance, including the id, using the same column
        // order as the constructor-based readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
        entity.setProgress(cursor.getInt(offset + 7));
        entity.setTotal(cursor.getInt(offset + 8));
        entity.setNetSpeed(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartTime(cursor.getLong(offset + 10));
        entity.setDuration(cursor.getLong(offset + 11));
        entity.setEndTime(cursor.getLong(offset + 12));
        entity.setErrorDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPicUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDeviceName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStartDownLoadTime(cursor.getLong(offset + 16));
        entity.setEndDownLoadTime(cursor.getLong(offset + 17));
        // Any nonzero stored value reads back as true.
        entity.setIsShow(cursor.getShort(offset + 18) != 0);
        entity.setShowNum(cursor.getInt(offset + 19));
        entity.setUrlType(cursor.getInt(offset + 20));
    }

    /**
     * Because _id aliases the rowid, the rowId SQLite reports for the insert equals the id column;
     * writing it back keeps the entity in step with its row and returns that value as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MoveDetectionDownloadInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MoveDetectionDownloadInfo entity) {
        // Returns null only for a null entity; otherwise the primitive id is boxed, so an entity
        // that was never saved reports whatever id it currently holds rather than null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MoveDetectionDownloadInfo entity) {
        // The primitive id can never be null, so whether a key is present cannot be decided from
        // the entity, and this method throws on every call instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }

    /**
     * Properties of entity MoveDetectionDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must match the column's position in createTable and in the cursor reads.
         * Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserCode = new Property(1, String.class, "userCode", false, "USER_CODE");
        public final static Property DeviceCode = new Property(2, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Progress = new Property(7, int.class, "progress", false, "PROGRESS");
        public final static Property Total = new Property(8, int.class, "total", false, "TOTAL");
        public final static Property NetSpeed = new Property(9, String.class, "netSpeed", false, "NET_SPEED");
        public final static Property StartTime = new Property(10, long.class, "startTime", false, "START_TIME");
        public final static Property Duration = new Property(11, long.class, "duration", false, "DURATION");
        public final static Property EndTime = new Property(12, long.class, "endTime", false, "END_TIME");
        public final static Property ErrorDescription = new Property(13, String.class, "errorDescription", false, "ERROR_DESCRIPTION");
        public final static Property PicUrl = new Property(14, String.class, "picUrl", false, "PIC_URL");
        public final static Property DeviceName = new Property(15, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property StartDownLoadTime = new Property(16, long.class, "startDownLoadTime", false, "START_DOWN_LOAD_TIME");
        public final static Property EndDownLoadTime = new Property(17, long.class, "endDownLoadTime", false, "END_DOWN_LOAD_TIME");
        /**
         * Declared as boolean although the column holds the INTEGER written by bindValues.
         */
        public final static Property IsShow = new Property(18, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property ShowNum = new Property(19, int.class, "showNum", false, "SHOW_NUM");
        public final static Property UrlType = new Property(20, int.class, "urlType", false, "URL_TYPE");
    }

}
