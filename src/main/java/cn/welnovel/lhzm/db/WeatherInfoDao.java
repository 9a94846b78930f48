/*
 * Maps WeatherInfo objects to rows of the SQLite table WEATHER_INFO through greenDAO's
 * AbstractDao, using seventeen columns and no primary key. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity's fields into statement parameters, and the
 * two readEntity methods rebuild them from a cursor row, starting at a given offset. Because the
 * key type is Void, readKey, getKey and updateKeyAfterInsert return null, and hasKey returns
 * false. The Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus
 * one) and the cursor offsets must all stay in the same order.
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
 * DAO for table "WEATHER_INFO".
*/
public class WeatherInfoDao extends AbstractDao<WeatherInfo, Void> {

    /**
     * Table name as the library sees it; createTable and dropTable repeat it as literals, so all
     * three must change together.
     */
    public static final String TABLENAME = "WEATHER_INFO";

    /**
     * Properties of entity WeatherInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property here has its primary-key flag set to false, so time is an ordinary column
         * even though it comes first; it is a long stored as INTEGER NOT NULL.
         */
        public final static Property Time = new Property(0, long.class, "time", false, "TIME");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        /**
         * The column named TEXT shares its spelling with the SQL type. CREATE TABLE quotes every
         * column name, so "TEXT" TEXT declares a column called TEXT whose type is TEXT.
         */
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        /**
         * code is the only int field; like time, it is NOT NULL and always bound.
         */
        public final static Property Code = new Property(4, int.class, "code", false, "CODE");
        /**
         * From here on every field is a String stored as nullable TEXT, including temperature and
         * pressure. The database therefore compares these values as strings, so "9" sorts after
         * "10".
         */
        public final static Property Temperature = new Property(5, String.class, "temperature", false, "TEMPERATURE");
        public final static Property Feels_like = new Property(6, String.class, "feels_like", false, "FEELS_LIKE");
        public final static Property Pressure = new Property(7, String.class, "pressure", false, "PRESSURE");
        public final static Property Humidity = new Property(8, String.class, "humidity", false, "HUMIDITY");
        public final static Property Visibility = new Property(9, String.class, "visibility", false, "VISIBILITY");
        public final static Property Wind_direction = new Property(10, String.class, "wind_direction", false, "WIND_DIRECTION");
        public final static Property Wind_direction_degree = new Property(11, String.class, "wind_direction_degree", false, "WIND_DIRECTION_DEGREE");
        public final static Property Wind_speed = new Property(12, String.class, "wind_speed", false, "WIND_SPEED");
        public final static Property Wind_scale = new Property(13, String.class, "wind_scale", false, "WIND_SCALE");
        public final static Property Clouds = new Property(14, String.class, "clouds", false, "CLOUDS");
        public final static Property Dew_point = new Property(15, String.class, "dew_point", false, "DEW_POINT");
        public final static Property Language = new Property(16, String.class, "language", false, "LANGUAGE");
    }


    public WeatherInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the owning DaoSession to AbstractDao.
     */
    public WeatherInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix ends in a space so it joins the quoted table name; with false, CREATE TABLE
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY is declared, so the only identity a row has is SQLite's implicit rowid.
        // TIME and CODE are NOT NULL because bindValues always binds them; every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_INFO\" (" +
                "\"TIME\" INTEGER NOT NULL ," + // 0: time
                "\"CITY\" TEXT," + // 1: city
                "\"COUNTRY\" TEXT," + // 2: country
                "\"TEXT\" TEXT," + // 3: text
                "\"CODE\" INTEGER NOT NULL ," + // 4: code
                "\"TEMPERATURE\" TEXT," + // 5: temperature
                "\"FEELS_LIKE\" TEXT," + // 6: feels_like
                "\"PRESSURE\" TEXT," + // 7: pressure
                "\"HUMIDITY\" TEXT," + // 8: humidity
                "\"VISIBILITY\" TEXT," + // 9: visibility
                "\"WIND_DIRECTION\" TEXT," + // 10: wind_direction
                "\"WIND_DIRECTION_DEGREE\" TEXT," + // 11: wind_direction_degree
                "\"WIND_SPEED\" TEXT," + // 12: wind_speed
                "\"WIND_SCALE\" TEXT," + // 13: wind_scale
                "\"CLOUDS\" TEXT," + // 14: clouds
                "\"DEW_POINT\" TEXT," + // 15: dew_point
                "\"LANGUAGE\" TEXT);"); // 16: language
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherInfo entity) {
        // The statement is reused, so clearing it makes every skipped string bind below go in as
        // NULL rather than the value left over from the previous entity.
        stmt.clearBindings();
        // time is bound unconditionally to parameter 1; a primitive long cannot be null, so this
        // field never relies on the cleared NULL.
        stmt.bindLong(1, entity.getTime());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        // The int code is widened to long for bindLong; readEntity reads it back with getInt.
        stmt.bindLong(5, entity.getCode());
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(6, temperature);
        }
 
        String feels_like = entity.getFeels_like();
        if (feels_like != null) {
            stmt.bindString(7, feels_like);
        }
 
        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(8, pressure);
        }
 
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(9, humidity);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(10, visibility);
        }
 
        String wind_direction = entity.getWind_direction();
        if (wind_direction != null) {
            stmt.bindString(11, wind_direction);
        }
 
        String wind_direction_degree = entity.getWind_direction_degree();
        if (wind_direction_degree != null) {
            stmt.bindString(12, wind_direction_degree);
        }
 
        String wind_speed = entity.getWind_speed();
        if (wind_speed != null) {
            stmt.bindString(13, wind_speed);
        }
 
        String wind_scale = entity.getWind_scale();
        if (wind_scale != null) {
            stmt.bindString(14, wind_scale);
        }
 
        String clouds = entity.getClouds();
        if (clouds != null) {
            stmt.bindString(15, clouds);
        }
 
        String dew_point = entity.getDew_point();
        if (dew_point != null) {
            stmt.bindString(16, dew_point);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            // language is parameter 17, the last column; each bind index equals its Properties
            // ordinal plus one, for example ordinal 16 gives index 17.
            stmt.bindString(17, language);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        stmt.bindLong(5, entity.getCode());
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(6, temperature);
        }
 
        String feels_like = entity.getFeels_like();
        if (feels_like != null) {
            stmt.bindString(7, feels_like);
        }
 
        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(8, pressure);
        }
 
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(9, humidity);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(10, visibility);
        }
 
        String wind_direction = entity.getWind_direction();
        if (wind_direction != null) {
            stmt.bindString(11, wind_direction);
        }
 
        String wind_direction_degree = entity.getWind_direction_degree();
        if (wind_direction_degree != null) {
            stmt.bindString(12, wind_direction_degree);
        }
 
        String wind_speed = entity.getWind_speed();
        if (wind_speed != null) {
            stmt.bindString(13, wind_speed);
        }
 
        String wind_scale = entity.getWind_scale();
        if (wind_scale != null) {
            stmt.bindString(14, wind_scale);
        }
 
        String clouds = entity.getClouds();
        if (clouds != null) {
            stmt.bindString(15, clouds);
        }
 
        String dew_point = entity.getDew_point();
        if (dew_point != null) {
            stmt.bindString(16, dew_point);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(17, language);
        }
    }

    /**
     * There is no key column to read, so this returns null for any row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is the cursor index of this entity's first column. With offset 2, for example, time
     * comes from column 2, code from column 6 and language from column 18. String columns go
     * through isNull so SQL NULL becomes null, while time and code are read directly because their
     * columns are NOT NULL.
     */
    @Override
    public WeatherInfo readEntity(Cursor cursor, int offset) {
        WeatherInfo entity = new WeatherInfo(
            cursor.getLong(offset + 0), // time
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // city
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // country
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.getInt(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // temperature
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // feels_like
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pressure
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // humidity
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // visibility
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // wind_direction
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // wind_direction_degree
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wind_speed
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wind_scale
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // clouds
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dew_point
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // language
        );
        return entity;
    }
     
    /**
     * Sets the same fields from the same offsets as the constructor call above, but on an existing
     * instance; both must change together.
     */
    @Override
    public void readEntity(Cursor cursor, WeatherInfo entity, int offset) {
        entity.setTime(cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.getInt(offset + 4));
        entity.setTemperature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFeels_like(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPressure(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHumidity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVisibility(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWind_direction(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWind_direction_degree(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWind_speed(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWind_scale(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setClouds(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDew_point(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLanguage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * The new row's rowId is discarded because the Void key type cannot hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(WeatherInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every entity, including a null one, since no field serves as the key.
     */
    @Override
    public Void getKey(WeatherInfo entity) {
        return null;
    }

    /**
     * Returns false for every entity, which matches getKey always returning null.
     */
    @Override
    public boolean hasKey(WeatherInfo entity) {
        return false;
    }

    /**
     * Returning true lets the three-argument readEntity refill an existing instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
