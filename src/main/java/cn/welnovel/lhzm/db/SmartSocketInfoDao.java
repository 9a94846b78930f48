/*
 * A greenDAO data-access object for SmartSocketInfo rows. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity into positional parameters 1 to 10 for
 * writes, and the two readEntity overloads rebuild an entity from cursor columns that start at a
 * given offset. Four things must stay in step: the column order in createTable, the Property
 * ordinals, the bind indexes (ordinal plus one) and the cursor offsets. Adding or moving a column
 * means changing all four together. The key is the String device code that the entity already
 * carries, not a generated row id.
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
 * Maps SmartSocketInfo to the SMART_SOCKET_INFO table, keyed by the device code, so a report for a known device replaces its row.
 */
public class SmartSocketInfoDao extends AbstractDao<SmartSocketInfo, String> {

    /**
     * greenDAO uses this table name, and it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "SMART_SOCKET_INFO";

    /**
     * Properties of entity SmartSocketInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, and readKey reads it at the cursor
         * offset plus 0.
         */
        public final static Property DeviceCode = new Property(0, String.class, "deviceCode", true, "DEVICE_CODE");
        public final static Property Socket = new Property(1, String.class, "socket", false, "SOCKET");
        public final static Property Usb = new Property(2, String.class, "usb", false, "USB");
        /**
         * FROM, and UPDATE below, are SQL keywords; the double quotes around every column name in
         * createTable let them serve as column names.
         */
        public final static Property From = new Property(3, String.class, "from", false, "FROM");
        public final static Property Safe = new Property(4, String.class, "safe", false, "SAFE");
        /**
         * reset is the only primitive property in this table. So its column is INTEGER NOT NULL,
         * and both bindValues overloads always bind it.
         */
        public final static Property Reset = new Property(5, int.class, "reset", false, "RESET");
        public final static Property Update = new Property(6, String.class, "update", false, "UPDATE");
        public final static Property Ver = new Property(7, String.class, "ver", false, "VER");
        public final static Property Fver = new Property(8, String.class, "fver", false, "FVER");
        public final static Property Connected = new Property(9, String.class, "connected", false, "CONNECTED");
    }

    /**
     * This constructor takes no session; the second constructor also passes the DaoSession that
     * this DAO belongs to.
     */
    public SmartSocketInfoDao(DaoConfig config) {
        super(config);
    }

    public SmartSocketInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With
        // false, it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DEVICE_CODE is TEXT PRIMARY KEY NOT NULL, so a row with a null code is rejected, and a
        // second row with the same code breaks the key on a plain insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_SOCKET_INFO\" (" +
                "\"DEVICE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceCode
                "\"SOCKET\" TEXT ," + // 1: socket
                "\"USB\" TEXT ," + // 2: usb
                "\"FROM\" TEXT ," + // 3: from
                "\"SAFE\" TEXT ," + // 4: safe
                "\"RESET\" INTEGER NOT NULL ," + // 5: reset
                "\"UPDATE\" TEXT ," + // 6: update
                "\"VER\" TEXT ," + // 7: ver
                "\"FVER\" TEXT ," + // 8: fver
                "\"CONNECTED\" TEXT );"); // 9: connected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_SOCKET_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the fields in column order, using the Property ordinal plus one as the parameter
     * index. For example, socket has ordinal 1 and is bound at index 2, and connected has ordinal
     * 9 and is bound at index 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartSocketInfo entity) {
        // Clearing first means a parameter skipped below for a null field is bound as SQL NULL,
        // not as a value left over from an earlier use of the statement.
        stmt.clearBindings();

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            // A null deviceCode leaves parameter 1 as NULL, which the NOT NULL primary key
            // rejects.
            stmt.bindString(1, deviceCode);
        }

        String socket = entity.getSocket();
        if (socket != null) {
            stmt.bindString(2, socket);
        }

        String usb = entity.getUsb();
        if (usb != null) {
            stmt.bindString(3, usb);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }

        String safe = entity.getSafe();
        if (safe != null) {
            stmt.bindString(5, safe);
        }
        // Bound with no null check because the field is a primitive int and its column is NOT
        // NULL.
        stmt.bindLong(6, entity.getReset());

        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(7, update);
        }

        String ver = entity.getVer();
        if (ver != null) {
            stmt.bindString(8, ver);
        }

        String fver = entity.getFver();
        if (fver != null) {
            stmt.bindString(9, fver);
        }

        String connected = entity.getConnected();
        if (connected != null) {
            stmt.bindString(10, connected);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement;
     * a change to one overload must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartSocketInfo entity) {
        stmt.clearBindings();

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }

        String socket = entity.getSocket();
        if (socket != null) {
            stmt.bindString(2, socket);
        }

        String usb = entity.getUsb();
        if (usb != null) {
            stmt.bindString(3, usb);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(4, from);
        }

        String safe = entity.getSafe();
        if (safe != null) {
            stmt.bindString(5, safe);
        }
        stmt.bindLong(6, entity.getReset());

        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(7, update);
        }

        String ver = entity.getVer();
        if (ver != null) {
            stmt.bindString(8, ver);
        }

        String fver = entity.getFver();
        if (fver != null) {
            stmt.bindString(9, fver);
        }

        String connected = entity.getConnected();
        if (connected != null) {
            stmt.bindString(10, connected);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset plus 0, and returns null when it holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SmartSocketInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns at offset to offset+9. The offset is not zero when
        // these columns follow others in the same row. Each TEXT column maps SQL NULL to null,
        // while reset is read with getInt and no null check because its column is NOT NULL.
        SmartSocketInfo entity = new SmartSocketInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // socket
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // usb
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // from
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // safe
            cursor.getInt(offset + 5), // reset
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // update
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ver
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fver
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // connected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SmartSocketInfo entity, int offset) {
        // Overwrites every field of an existing entity from the same column layout, so no field
        // keeps a value from before the read.
        entity.setDeviceCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSocket(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsb(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSafe(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReset(cursor.getInt(offset + 5));
        entity.setUpdate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFver(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConnected(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(SmartSocketInfo entity, long rowId) {
        // The key is the device code the entity already holds, so the SQLite rowid from the insert
        // is ignored and the entity is not changed.
        return entity.getDeviceCode();
    }

    @Override
    public String getKey(SmartSocketInfo entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getDeviceCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmartSocketInfo entity) {
        // Calls a method on the entity, so it needs a non-null argument. It returns true once a
        // device code is set.
        return entity.getDeviceCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that these entities can be updated and refreshed.
        return true;
    }
}
