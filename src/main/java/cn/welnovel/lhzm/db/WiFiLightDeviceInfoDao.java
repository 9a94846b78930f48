/*
 * Maps WiFiLightDeviceInfo entities to rows of the WI_FI_LIGHT_DEVICE_INFO SQLite table through
 * greenDAO's AbstractDao, keyed by the text DEVICE_CODE column. createTable and dropTable manage
 * the schema. bindValues writes an entity's twenty fields into statement parameters 1 to 20, and
 * the readEntity methods read them back from cursor columns offset to offset+19 in the same order.
 * The Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets
 * must therefore change together. The deep-load methods left-join WI_FI_LIGHT_TIME_ZONE on
 * DEVICE_CODE, read the device columns first and the time-zone columns after them, and need the
 * DaoSession given to the two-argument constructor.
 */
package cn.welnovel.lhzm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "WI_FI_LIGHT_DEVICE_INFO".
 */
public class WiFiLightDeviceInfoDao extends AbstractDao<WiFiLightDeviceInfo, String> {

    /**
     * Table name as used in SQL; it must match the quoted name written out in createTable,
     * dropTable and the deep select.
     */
    public static final String TABLENAME = "WI_FI_LIGHT_DEVICE_INFO";

    /**
     * Properties of entity WiFiLightDeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag); each ordinal is the zero-based column
         * position read by readEntity and is one less than the parameter index used in bindValues.
         */
        public final static Property DeviceCode = new Property(0, String.class, "deviceCode", true, "DEVICE_CODE");
        public final static Property Fwid = new Property(1, String.class, "fwid", false, "FWID");
        public final static Property Ver = new Property(2, String.class, "ver", false, "VER");
        public final static Property Svr = new Property(3, String.class, "svr", false, "SVR");
        public final static Property Conn = new Property(4, String.class, "conn", false, "CONN");
        public final static Property Rssi = new Property(5, String.class, "rssi", false, "RSSI");
        public final static Property Group = new Property(6, String.class, "group", false, "GROUP");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        /**
         * From here on the properties are int and map to INTEGER NOT NULL columns, so they are
         * always bound and never read back as null.
         */
        public final static Property Up = new Property(8, int.class, "up", false, "UP");
        public final static Property Up_st = new Property(9, int.class, "up_st", false, "UP_ST");
        public final static Property Lum = new Property(10, int.class, "lum", false, "LUM");
        public final static Property Ct = new Property(11, int.class, "ct", false, "CT");
        public final static Property Red = new Property(12, int.class, "red", false, "RED");
        public final static Property Green = new Property(13, int.class, "green", false, "GREEN");
        public final static Property Blue = new Property(14, int.class, "blue", false, "BLUE");
        public final static Property Scn = new Property(15, int.class, "scn", false, "SCN");
        public final static Property Eft = new Property(16, int.class, "eft", false, "EFT");
        public final static Property Tmr = new Property(17, int.class, "tmr", false, "TMR");
        public final static Property Alm = new Property(18, int.class, "alm", false, "ALM");
        public final static Property Music = new Property(19, int.class, "music", false, "MUSIC");
    }

    ;

    /**
     * Session handed to attached entities and used by the deep queries to reach the time-zone DAO;
     * the deep-load methods dereference it, so they need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Cached SQL prefix of the joined select, built once by getSelectDeep and reused by every deep
     * query.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attachEntity passes a null session to entities and the deep
     * methods cannot reach the time-zone DAO.
     */
    public WiFiLightDeviceInfoDao(DaoConfig config) {
        super(config);
    }

    public WiFiLightDeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "WI_FI_LIGHT_DEVICE_INFO" (...), so running it against an existing schema does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in property-ordinal order; DEVICE_CODE is the TEXT primary key, the
        // other text columns accept NULL, and all int columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WI_FI_LIGHT_DEVICE_INFO\" (" +
                "\"DEVICE_CODE\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: deviceCode
                "\"FWID\" TEXT," + // 1: fwid
                "\"VER\" TEXT," + // 2: ver
                "\"SVR\" TEXT," + // 3: svr
                "\"CONN\" TEXT," + // 4: conn
                "\"RSSI\" TEXT," + // 5: rssi
                "\"GROUP\" TEXT," + // 6: group
                "\"TYPE\" TEXT," + // 7: type
                "\"UP\" INTEGER NOT NULL ," + // 8: up
                "\"UP_ST\" INTEGER NOT NULL ," + // 9: up_st
                "\"LUM\" INTEGER NOT NULL ," + // 10: lum
                "\"CT\" INTEGER NOT NULL ," + // 11: ct
                "\"RED\" INTEGER NOT NULL ," + // 12: red
                "\"GREEN\" INTEGER NOT NULL ," + // 13: green
                "\"BLUE\" INTEGER NOT NULL ," + // 14: blue
                "\"SCN\" INTEGER NOT NULL ," + // 15: scn
                "\"EFT\" INTEGER NOT NULL ," + // 16: eft
                "\"TMR\" INTEGER NOT NULL ," + // 17: tmr
                "\"ALM\" INTEGER NOT NULL ," + // 18: alm
                "\"MUSIC\" INTEGER NOT NULL );"); // 19: music
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this yields DROP TABLE "WI_FI_LIGHT_DEVICE_INFO", which raises an
        // SQL error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WI_FI_LIGHT_DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WiFiLightDeviceInfo entity) {
        // Statements are reused and null text fields are skipped rather than bound, so without
        // clearing first a skipped parameter would keep the previous entity's value instead of
        // being NULL.
        stmt.clearBindings();

        // Parameter indexes are one-based, so the field with property ordinal n is bound at index
        // n+1.
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }

        String fwid = entity.getFwid();
        if (fwid != null) {
            stmt.bindString(2, fwid);
        }

        String ver = entity.getVer();
        if (ver != null) {
            stmt.bindString(3, ver);
        }

        String svr = entity.getSvr();
        if (svr != null) {
            stmt.bindString(4, svr);
        }

        String conn = entity.getConn();
        if (conn != null) {
            stmt.bindString(5, conn);
        }

        String rssi = entity.getRssi();
        if (rssi != null) {
            stmt.bindString(6, rssi);
        }

        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(7, group);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
        // The int getters are bound unconditionally because their columns are NOT NULL; each int
        // widens to long without loss.
        stmt.bindLong(9, entity.getUp());
        stmt.bindLong(10, entity.getUp_st());
        stmt.bindLong(11, entity.getLum());
        stmt.bindLong(12, entity.getCt());
        stmt.bindLong(13, entity.getRed());
        stmt.bindLong(14, entity.getGreen());
        stmt.bindLong(15, entity.getBlue());
        stmt.bindLong(16, entity.getScn());
        stmt.bindLong(17, entity.getEft());
        stmt.bindLong(18, entity.getTmr());
        stmt.bindLong(19, entity.getAlm());
        stmt.bindLong(20, entity.getMusic());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WiFiLightDeviceInfo entity) {
        // Same binding as the DatabaseStatement overload, for the Android SQLiteStatement path;
        // both must stay identical or rows would differ by which path wrote them.
        stmt.clearBindings();

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }

        String fwid = entity.getFwid();
        if (fwid != null) {
            stmt.bindString(2, fwid);
        }

        String ver = entity.getVer();
        if (ver != null) {
            stmt.bindString(3, ver);
        }

        String svr = entity.getSvr();
        if (svr != null) {
            stmt.bindString(4, svr);
        }

        String conn = entity.getConn();
        if (conn != null) {
            stmt.bindString(5, conn);
        }

        String rssi = entity.getRssi();
        if (rssi != null) {
            stmt.bindString(6, rssi);
        }

        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(7, group);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
        stmt.bindLong(9, entity.getUp());
        stmt.bindLong(10, entity.getUp_st());
        stmt.bindLong(11, entity.getLum());
        stmt.bindLong(12, entity.getCt());
        stmt.bindLong(13, entity.getRed());
        stmt.bindLong(14, entity.getGreen());
        stmt.bindLong(15, entity.getBlue());
        stmt.bindLong(16, entity.getScn());
        stmt.bindLong(17, entity.getEft());
        stmt.bindLong(18, entity.getTmr());
        stmt.bindLong(19, entity.getAlm());
        stmt.bindLong(20, entity.getMusic());
    }

    @Override
    protected final void attachEntity(WiFiLightDeviceInfo entity) {
        // After the base class registers the entity, it is given this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the block starting at offset; a NULL column yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WiFiLightDeviceInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; text columns map SQL NULL to null, while the
        // integer columns are read directly with getInt.
        WiFiLightDeviceInfo entity = new WiFiLightDeviceInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceCode
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fwid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ver
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // svr
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conn
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rssi
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // group
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.getInt(offset + 8), // up
                cursor.getInt(offset + 9), // up_st
                cursor.getInt(offset + 10), // lum
                cursor.getInt(offset + 11), // ct
                cursor.getInt(offset + 12), // red
                cursor.getInt(offset + 13), // green
                cursor.getInt(offset + 14), // blue
                cursor.getInt(offset + 15), // scn
                cursor.getInt(offset + 16), // eft
                cursor.getInt(offset + 17), // tmr
                cursor.getInt(offset + 18), // alm
                cursor.getInt(offset + 19) // music
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WiFiLightDeviceInfo entity, int offset) {
        // Refills an existing instance in place, reading the same columns in the same order as the
        // constructing overload.
        entity.setDeviceCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFwid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSvr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRssi(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroup(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUp(cursor.getInt(offset + 8));
        entity.setUp_st(cursor.getInt(offset + 9));
        entity.setLum(cursor.getInt(offset + 10));
        entity.setCt(cursor.getInt(offset + 11));
        entity.setRed(cursor.getInt(offset + 12));
        entity.setGreen(cursor.getInt(offset + 13));
        entity.setBlue(cursor.getInt(offset + 14));
        entity.setScn(cursor.getInt(offset + 15));
        entity.setEft(cursor.getInt(offset + 16));
        entity.setTmr(cursor.getInt(offset + 17));
        entity.setAlm(cursor.getInt(offset + 18));
        entity.setMusic(cursor.getInt(offset + 19));
    }

    @Override
    protected final String updateKeyAfterInsert(WiFiLightDeviceInfo entity, long rowId) {
        // The key is the entity's own device code rather than the SQLite rowId, so rowId is
        // ignored and nothing is written back to the entity.
        return entity.getDeviceCode();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(WiFiLightDeviceInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getDeviceCode();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(WiFiLightDeviceInfo entity) {
        // Unlike getKey, this dereferences the entity, so the argument must be non-null.
        return entity.getDeviceCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity type.
        return true;
    }

    protected String getSelectDeep() {
        // Built on first use; the result has the shape SELECT T."DEVICE_CODE",...,T0."..." FROM
        // WI_FI_LIGHT_DEVICE_INFO T LEFT JOIN ... ending in a space, so callers can append a WHERE
        // clause directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWiFiLightTimeZoneDao().getAllColumns());
            builder.append(" FROM WI_FI_LIGHT_DEVICE_INFO T");
            // A LEFT JOIN keeps devices that have no time-zone row; for them every T0 column comes
            // back NULL.
            builder.append(" LEFT JOIN WI_FI_LIGHT_TIME_ZONE T0 ON T.\"DEVICE_CODE\"=T0.\"DEVICE_CODE\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected WiFiLightDeviceInfo loadCurrentDeep(Cursor cursor, boolean lock) {
        // Device columns occupy positions 0 to 19, so the joined time-zone columns start at
        // getAllColumns().length, which is 20.
        WiFiLightDeviceInfo entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The time-zone block is read through its own DAO starting at that offset, and the result
        // is stored on the device entity.
        WiFiLightTimeZone wiFiLightTimeZone = loadCurrentOther(daoSession.getWiFiLightTimeZoneDao(), cursor, offset);
        entity.setWiFiLightTimeZone(wiFiLightTimeZone);

        return entity;
    }

    public WiFiLightDeviceInfo loadDeep(Long key) {
        // The base class check requires exactly one primary-key column, which holds here with
        // DEVICE_CODE alone.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // Appends WHERE followed by an equality test on T's key column with one placeholder to the
        // cached prefix; the key's toString() fills that placeholder.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row returns null and more than one row throws with the row count, so a caller
            // gets at most one entity; lock true makes loadCurrent take the identity-scope lock
            // for this single row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally also covers the return-null and exception paths.
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of new WiFiLightDeviceInfo objects.
     */
    public List<WiFiLightDeviceInfo> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count; an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<WiFiLightDeviceInfo> list = new ArrayList<WiFiLightDeviceInfo>(count);

        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch, which is why each row is loaded with
            // lock false; reserveRoom pre-sizes it for count entries, and the finally block
            // unlocks even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor whether reading succeeds or throws, so callers hand over ownership of it.
     */
    protected List<WiFiLightDeviceInfo> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<WiFiLightDeviceInfo> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the prefix, so it must begin with a keyword such as
        // WHERE and qualify columns with T or T0, e.g. queryDeep("WHERE T.\"TYPE\"=?", "x").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
