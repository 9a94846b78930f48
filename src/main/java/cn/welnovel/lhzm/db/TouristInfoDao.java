/*
 * A greenDAO data-access object for TouristInfo rows, with three columns and a Long id that SQLite
 * generates. The bindValues overloads write parameters 1 to 3, and the readEntity overloads read
 * the same three columns back from a cursor offset. After an insert, updateKeyAfterInsert copies
 * the new rowid into the entity.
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
 * Maps TouristInfo to the TOURIST_INFO table.
 */
public class TouristInfoDao extends AbstractDao<TouristInfo, Long> {

    /**
     * greenDAO uses this table name, and it must match createTable and dropTable.
     */
    public static final String TABLENAME = "TOURIST_INFO";

    /**
     * Properties of entity TouristInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the primary key and sits at cursor offset plus 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserCode = new Property(1, String.class, "userCode", false, "USER_CODE");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
    }

    public TouristInfoDao(DaoConfig config) {
        super(config);
    }

    public TouristInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_CODE has no unique constraint or index, so several rows may hold the same user
        // code.
        db.execSQL("CREATE TABLE " + constraint + "\"TOURIST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_CODE\" TEXT ," + // 1: userCode
                "\"USER_NAME\" TEXT );"); // 2: userName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOURIST_INFO\"";
        db.execSQL(sql);
    }

    /**
     * The parameter index is the Property ordinal plus one: id goes to 1, userCode to 2 and
     * userName to 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TouristInfo entity) {
        // Clearing first makes each field skipped for null bind as SQL NULL, not as a value left
        // from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TouristInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TouristInfo readEntity(Cursor cursor, int offset) {
        // Every column here may be NULL, so each value is null-checked before it is read.
        TouristInfo entity = new TouristInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TouristInfo entity, int offset) {
        // Overwrites all three fields of an existing entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TouristInfo entity, long rowId) {
        // Stores the insert's rowid, which is the _id value, in the entity so that getId() returns
        // it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TouristInfo entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TouristInfo entity) {
        // Needs a non-null entity, and is true once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that these entities can be updated and refreshed.
        return true;
    }
}
