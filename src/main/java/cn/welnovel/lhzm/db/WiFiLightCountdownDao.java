/*
 * Maps WiFiLightCountdown objects to the WI_FI_LIGHT_COUNTDOWN SQLite table for greenDAO, keyed by
 * the text deviceCode. The Properties ordinals, the column order in createTable, the 1-based bind
 * indexes and the cursor offsets follow one sequence: ordinal n is bound at index n+1 and read at
 * offset+n. AbstractDao calls bindValues when writing rows and readKey/readEntity when turning
 * cursor rows back into objects, while createTable and dropTable manage the schema.
 */
package cn.welnovel.lhzm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WiFiLightCountdownDao extends AbstractDao<WiFiLightCountdown,String>{
   public static final String TABLENAME="WI_FI_LIGHT_COUNTDOWN";

    /**
     *properties
     *
     */
    public static class Properties{
        /**
         * Only this property is flagged as primary key, matching DEVICE_CODE TEXT PRIMARY KEY; it
         * is the value getKey returns.
         */
        public final static Property DeviceCode=new Property(0,String.class,"deviceCode",true,"DEVICE_CODE");
        public final static Property Type=new Property(1,String.class,"type",false,"TYPE");
        /**
         * Pts is a primitive long and the color and Lum fields primitive ints, so their columns
         * are NOT NULL and are read back without null checks.
         */
        public final static Property Pts=new Property(2,long.class,"pts",false,"PTS");
        public final static Property Red=new Property(3,int.class,"red",false,"RED");
        public final static Property Green=new Property(4,int.class,"green",false,"GREEN");
        public final static Property Blue=new Property(5,int.class,"blue",false,"BLUE");
        public final static Property Lum=new Property(6,int.class,"lum",false,"LUM");
    }

    public WiFiLightCountdownDao(DaoConfig config){
        super(config);
    }

    public WiFiLightCountdownDao(DaoConfig config,DaoSession daoSession){
        super(config,daoSession);
    }

    /**
     * 创建表
     * @param db
     * @param ifNotExists
     */
    public static void createTable(Database db,boolean ifNotExists){
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint=ifNotExists?"IF NOT EXISTS ":"";
        db.execSQL("CREATE TABLE "+constraint+"\""+TABLENAME+"\" ("+
                "\"DEVICE_CODE\" TEXT PRIMARY KEY NOT NULL ,"+
                "\"TYPE\" TEXT,"+
                "\"PTS\" INTEGER NOT NULL ,"+
                "\"RED\" INTEGER NOT NULL ,"+
                "\"GREEN\" INTEGER NOT NULL ,"+
                "\"BLUE\" INTEGER NOT NULL ,"+
                "\"LUM\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db,boolean ifExists){
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql="DROP TABLE "+(ifExists?"IF EXISTS ":"")+"\""+TABLENAME+"\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt,WiFiLightCountdown wiFiLightCountdown){
        // Clearing first resets every parameter to NULL, so a skipped null deviceCode or type
        // cannot reuse a value bound for a previous entity; a NULL deviceCode is then rejected by
        // the NOT NULL primary key.
        stmt.clearBindings();
        String deviceCode=wiFiLightCountdown.getDeviceCode();
        if(deviceCode!=null){
            stmt.bindString(1,deviceCode);
        }

        String type=wiFiLightCountdown.getType();
        if(type!=null){
            stmt.bindString(2,type);
        }
        stmt.bindLong(3,wiFiLightCountdown.getPts());
        stmt.bindLong(4,wiFiLightCountdown.getRed());
        stmt.bindLong(5,wiFiLightCountdown.getGreen());
        stmt.bindLong(6,wiFiLightCountdown.getBlue());
        stmt.bindLong(7,wiFiLightCountdown.getLum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt,WiFiLightCountdown wiFiLightCountdown){
        // Same binding as the DatabaseStatement overload; both must keep the column order of
        // createTable.
        stmt.clearBindings();
        String deviceCode=wiFiLightCountdown.getDeviceCode();
        if(deviceCode!=null){
            stmt.bindString(1,deviceCode);
        }

        String type=wiFiLightCountdown.getType();
        if(type!=null){
            stmt.bindString(2,type);
        }
        stmt.bindLong(3,wiFiLightCountdown.getPts());
        stmt.bindLong(4,wiFiLightCountdown.getRed());
        stmt.bindLong(5,wiFiLightCountdown.getGreen());
        stmt.bindLong(6,wiFiLightCountdown.getBlue());
        stmt.bindLong(7,wiFiLightCountdown.getLum());
    }

    @Override
    public String readKey(Cursor cursor,int offset){
        // offset is where this table's columns start in the row, so offset+0 is DEVICE_CODE.
        return cursor.isNull(offset+0)?null:cursor.getString(offset+0);
    }

    @Override
    public WiFiLightCountdown readEntity(Cursor cursor,int offset){
        // Argument order must follow ordinals 0 to 6; with offset 2, type comes from column 3 and
        // lum from column 8.
        WiFiLightCountdown entity=new WiFiLightCountdown(
                cursor.isNull(offset+0)?null:cursor.getString(offset+0),
                cursor.isNull(offset+1)?null:cursor.getString(offset+1),
                cursor.getLong(offset+2),
                cursor.getInt(offset+3),
                cursor.getInt(offset+4),
                cursor.getInt(offset+5),
                cursor.getInt(offset+6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor,WiFiLightCountdown entity,int offset){
        // Fills an existing instance in place, which lets a refresh reload an entity without
        // creating a new object.
        entity.setDeviceCode(cursor.isNull(offset+0)?null:cursor.getString(offset+0));
        entity.setType(cursor.isNull(offset+1)?null:cursor.getString(offset+1));
        entity.setPts(cursor.getLong(offset+2));
        entity.setRed(cursor.getInt(offset+3));
        entity.setGreen(cursor.getInt(offset+4));
        entity.setBlue(cursor.getInt(offset+5));
        entity.setLum(cursor.getInt(offset+6));
    }

    @Override
    protected final String updateKeyAfterInsert(WiFiLightCountdown entity,long rowId){
        // The key is the device code itself, not the SQLite row id, so rowId is ignored.
        return (entity.getDeviceCode());
    }

    @Override
    public String getKey(WiFiLightCountdown entity){
        if(entity!=null){
            return (entity.getDeviceCode());
        }else{
            return null;
        }
    }

    @Override
    public boolean hasKey(WiFiLightCountdown entity){
        // An entity without a device code counts as having no key yet.
        return entity.getDeviceCode()!=null;
    }

    @Override
    protected final boolean isEntityUpdateable(){
        // Returning true lets AbstractDao update stored rows through the setters used above.
        return true;
    }
}
