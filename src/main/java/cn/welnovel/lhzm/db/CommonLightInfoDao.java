/*
 * Maps CommonLightInfo objects to rows of a SQLite table through greenDAO, keyed by a device code
 * string. One fixed column order is shared by the Properties ordinals, the column list in
 * createTable, both bindValues methods and both readEntity methods: cursor offsets 0 to 36 and
 * statement indices 1 to 37 name the same columns, so adding, removing or reordering a field means
 * changing all of them together. Strings are nullable TEXT columns, while ints and booleans are
 * NOT NULL INTEGER columns, with booleans stored as 1 or 0. The greenDAO base class calls these
 * methods: it binds an entity before writing it, reads entities back from query cursors, and asks
 * getKey and hasKey for the device code.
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
 * DAO for table "COMMON_LIGHT_INFO".
 */
public class CommonLightInfoDao extends AbstractDao<CommonLightInfo, String> {

    /**
     * Must stay equal to the quoted table name written literally in createTable and dropTable,
     * which do not use this constant.
     */
    public static final String TABLENAME = "COMMON_LIGHT_INFO";

    /**
     * Properties of entity CommonLightInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which equals its cursor offset in
         * readEntity and is one less than its bind index in bindValues. For example, DeviceCode
         * has ordinal 0, is read at offset 0 and bound at index 1. The true flag marks it as the
         * primary key.
         */
        public final static Property DeviceCode = new Property(0, String.class, "deviceCode", true, "DEVICE_CODE");
        public final static Property RgbColors = new Property(1, String.class, "rgbColors", false, "RGB_COLORS");
        public final static Property CctColors = new Property(2, String.class, "cctColors", false, "CCT_COLORS");
        public final static Property DynamicColors = new Property(3, String.class, "dynamicColors", false, "DYNAMIC_COLORS");
        public final static Property CctValues = new Property(4, String.class, "cctValues", false, "CCT_VALUES");
        public final static Property ColorfulPageCode = new Property(5, String.class, "colorfulPageCode", false, "COLORFUL_PAGE_CODE");
        /**
         * The two int properties map to NOT NULL INTEGER columns, so they are always bound and
         * read with no null check.
         */
        public final static Property CctValueMin = new Property(6, int.class, "cctValueMin", false, "CCT_VALUE_MIN");
        public final static Property CctValueMax = new Property(7, int.class, "cctValueMax", false, "CCT_VALUE_MAX");
        public final static Property DynamicInfo = new Property(8, String.class, "dynamicInfo", false, "DYNAMIC_INFO");
        public final static Property DeviceVersion = new Property(9, String.class, "deviceVersion", false, "DEVICE_VERSION");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, not as a separate boolean
         * type.
         */
        public final static Property IsFollowLight = new Property(10, boolean.class, "isFollowLight", false, "IS_FOLLOW_LIGHT");
        public final static Property IsSupportControllerMike = new Property(11, boolean.class, "isSupportControllerMike", false, "IS_SUPPORT_CONTROLLER_MIKE");
        public final static Property IsSupportPhoneMike = new Property(12, boolean.class, "isSupportPhoneMike", false, "IS_SUPPORT_PHONE_MIKE");
        public final static Property IsSupportMusicPlayer = new Property(13, boolean.class, "isSupportMusicPlayer", false, "IS_SUPPORT_MUSIC_PLAYER");
        public final static Property IsSupportMirage = new Property(14, boolean.class, "isSupportMirage", false, "IS_SUPPORT_MIRAGE");
        public final static Property IsSupportColorful = new Property(15, boolean.class, "isSupportColorful", false, "IS_SUPPORT_COLORFUL");
        public final static Property IsSupportDIY = new Property(16, boolean.class, "isSupportDIY", false, "IS_SUPPORT_DIY");
        public final static Property IsGuided = new Property(17, boolean.class, "isGuided", false, "IS_GUIDED");
        public final static Property IsLongPressPromptEdit = new Property(18, boolean.class, "isLongPressPromptEdit", false, "IS_LONG_PRESS_PROMPT_EDIT");
        public final static Property SceneList = new Property(19, String.class, "sceneList", false, "SCENE_LIST");
        public final static Property ColorfulList = new Property(20, String.class, "colorfulList", false, "COLORFUL_LIST");
        public final static Property SigmeshColorfulList = new Property(21, String.class, "sigmeshColorfulList", false, "SIGMESH_COLORFUL_LIST");
        public final static Property SigmeshWhiteList = new Property(22, String.class, "sigmeshWhiteList", false, "SIGMESH_WHITE_LIST");
        public final static Property WhiteList = new Property(23, String.class, "whiteList", false, "WHITE_LIST");
        public final static Property BasicColorfulList = new Property(24, String.class, "basicColorfulList", false, "BASIC_COLORFUL_LIST");
        public final static Property DiyList = new Property(25, String.class, "diyList", false, "DIY_LIST");
        public final static Property DiySceneList = new Property(26, String.class, "diySceneList", false, "DIY_SCENE_LIST");
        public final static Property RhythmModeList = new Property(27, String.class, "rhythmModeList", false, "RHYTHM_MODE_LIST");
        public final static Property CollectList = new Property(28, String.class, "collectList", false, "COLLECT_LIST");
        public final static Property HzCustomModeConfigInfo = new Property(29, String.class, "hzCustomModeConfigInfo", false, "HZ_CUSTOM_MODE_CONFIG_INFO");
        /**
         * The column name is IS_HZCUSTOM exactly as written here and in createTable; queries built
         * from this Property use that spelling.
         */
        public final static Property IsHZcustom = new Property(30, boolean.class, "isHZcustom", false, "IS_HZCUSTOM");
        public final static Property LightOn = new Property(31, boolean.class, "lightOn", false, "LIGHT_ON");
        public final static Property DiyDialogTips = new Property(32, boolean.class, "diyDialogTips", false, "DIY_DIALOG_TIPS");
        public final static Property FollowLightInfo = new Property(33, String.class, "followLightInfo", false, "FOLLOW_LIGHT_INFO");
        public final static Property IsSupportSegmented = new Property(34, boolean.class, "isSupportSegmented", false, "IS_SUPPORT_SEGMENTED");
        public final static Property IsSupportBasicSegmented = new Property(35, boolean.class, "isSupportBasicSegmented", false, "IS_SUPPORT_BASIC_SEGMENTED");
        /**
         * Ordinal 36 is the last, so the table has 37 columns and the highest bind index in
         * bindValues is 37.
         */
        public final static Property IsSupportMoreEffect = new Property(36, boolean.class, "isSupportMoreEffect", false, "IS_SUPPORT_MORE_EFFECT");
    }


    /**
     * Builds the DAO from its config alone, with no session passed to the base class.
     */
    public CommonLightInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the greenDAO base along with the config.
     */
    public CommonLightInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The clause is empty when ifNotExists is false, so creating an existing table then fails.
        // When it is true, the statement starts with CREATE TABLE IF NOT EXISTS and does nothing
        // if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here sets the positions used by bindValues and readEntity. DEVICE_CODE
        // is the primary key and is NOT NULL, so if an entity has a null device code, index 1 is
        // left unbound, stays NULL, and SQLite rejects the insert. The int and boolean columns are
        // NOT NULL because those fields are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_LIGHT_INFO\" (" +
                "\"DEVICE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceCode
                "\"RGB_COLORS\" TEXT," + // 1: rgbColors
                "\"CCT_COLORS\" TEXT," + // 2: cctColors
                "\"DYNAMIC_COLORS\" TEXT," + // 3: dynamicColors
                "\"CCT_VALUES\" TEXT," + // 4: cctValues
                "\"COLORFUL_PAGE_CODE\" TEXT," + // 5: colorfulPageCode
                "\"CCT_VALUE_MIN\" INTEGER NOT NULL ," + // 6: cctValueMin
                "\"CCT_VALUE_MAX\" INTEGER NOT NULL ," + // 7: cctValueMax
                "\"DYNAMIC_INFO\" TEXT," + // 8: dynamicInfo
                "\"DEVICE_VERSION\" TEXT," + // 9: deviceVersion
                "\"IS_FOLLOW_LIGHT\" INTEGER NOT NULL ," + // 10: isFollowLight
                "\"IS_SUPPORT_CONTROLLER_MIKE\" INTEGER NOT NULL ," + // 11: isSupportControllerMike
                "\"IS_SUPPORT_PHONE_MIKE\" INTEGER NOT NULL ," + // 12: isSupportPhoneMike
                "\"IS_SUPPORT_MUSIC_PLAYER\" INTEGER NOT NULL ," + // 13: isSupportMusicPlayer
                "\"IS_SUPPORT_MIRAGE\" INTEGER NOT NULL ," + // 14: isSupportMirage
                "\"IS_SUPPORT_COLORFUL\" INTEGER NOT NULL ," + // 15: isSupportColorful
                "\"IS_SUPPORT_DIY\" INTEGER NOT NULL ," + // 16: isSupportDIY
                "\"IS_GUIDED\" INTEGER NOT NULL ," + // 17: isGuided
                "\"IS_LONG_PRESS_PROMPT_EDIT\" INTEGER NOT NULL ," + // 18: isLongPressPromptEdit
                "\"SCENE_LIST\" TEXT," + // 19: sceneList
                "\"COLORFUL_LIST\" TEXT," + // 20: colorfulList
                "\"SIGMESH_COLORFUL_LIST\" TEXT," + // 21: sigmeshColorfulList
                "\"SIGMESH_WHITE_LIST\" TEXT," + // 22: sigmeshWhiteList
                "\"WHITE_LIST\" TEXT," + // 23: whiteList
                "\"BASIC_COLORFUL_LIST\" TEXT," + // 24: basicColorfulList
                "\"DIY_LIST\" TEXT," + // 25: diyList
                "\"DIY_SCENE_LIST\" TEXT," + // 26: diySceneList
                "\"RHYTHM_MODE_LIST\" TEXT," + // 27: rhythmModeList
                "\"COLLECT_LIST\" TEXT," + // 28: collectList
                "\"HZ_CUSTOM_MODE_CONFIG_INFO\" TEXT," + // 29: hzCustomModeConfigInfo
                "\"IS_HZCUSTOM\" INTEGER NOT NULL ," + // 30: isHZcustom
                "\"LIGHT_ON\" INTEGER NOT NULL ," + // 31: lightOn
                "\"DIY_DIALOG_TIPS\" INTEGER NOT NULL ," + // 32: diyDialogTips
                "\"FOLLOW_LIGHT_INFO\" TEXT," + // 33: followLightInfo
                "\"IS_SUPPORT_SEGMENTED\" INTEGER NOT NULL ," + // 34: isSupportSegmented
                "\"IS_SUPPORT_BASIC_SEGMENTED\" INTEGER NOT NULL ," + // 35: isSupportBasicSegmented
                "\"IS_SUPPORT_MORE_EFFECT\" INTEGER NOT NULL );"); // 36: isSupportMoreEffect
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "COMMON_LIGHT_INFO". With false,
        // dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_LIGHT_INFO\"";
        // Dropping the table deletes every stored row. createTable must run again before the DAO
        // can be used.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonLightInfo entity) {
        // Clearing is needed because null strings are skipped below rather than bound. Without it,
        // a reused statement would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();

        // Statement indices start at 1 while Property ordinals start at 0, so deviceCode goes to
        // index 1.
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }
 
        // A null string is skipped, so after clearBindings its parameter is NULL in the written
        // row. This holds for every TEXT column here.
        String rgbColors = entity.getRgbColors();
        if (rgbColors != null) {
            stmt.bindString(2, rgbColors);
        }
 
        String cctColors = entity.getCctColors();
        if (cctColors != null) {
            stmt.bindString(3, cctColors);
        }
 
        String dynamicColors = entity.getDynamicColors();
        if (dynamicColors != null) {
            stmt.bindString(4, dynamicColors);
        }
 
        String cctValues = entity.getCctValues();
        if (cctValues != null) {
            stmt.bindString(5, cctValues);
        }
 
        String colorfulPageCode = entity.getColorfulPageCode();
        if (colorfulPageCode != null) {
            stmt.bindString(6, colorfulPageCode);
        }
        // cctValueMin and cctValueMax are bound as longs even when zero, which keeps the NOT NULL
        // INTEGER columns filled. They are read back with getInt.
        stmt.bindLong(7, entity.getCctValueMin());
        stmt.bindLong(8, entity.getCctValueMax());
 
        String dynamicInfo = entity.getDynamicInfo();
        if (dynamicInfo != null) {
            stmt.bindString(9, dynamicInfo);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(10, deviceVersion);
        }
        // Each boolean becomes 1L for true or 0L for false. For example, isFollowLight true is
        // written as 1 at index 11, which is column offset 10.
        stmt.bindLong(11, entity.getIsFollowLight() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsSupportControllerMike() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsSupportPhoneMike() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsSupportMusicPlayer() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsSupportMirage() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSupportColorful() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSupportDIY() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsGuided() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsLongPressPromptEdit() ? 1L: 0L);
 
        // Index 20 holds sceneList, Property ordinal 19, which continues the one-off shift between
        // bind indices and ordinals.
        String sceneList = entity.getSceneList();
        if (sceneList != null) {
            stmt.bindString(20, sceneList);
        }
 
        String colorfulList = entity.getColorfulList();
        if (colorfulList != null) {
            stmt.bindString(21, colorfulList);
        }
 
        String sigmeshColorfulList = entity.getSigmeshColorfulList();
        if (sigmeshColorfulList != null) {
            stmt.bindString(22, sigmeshColorfulList);
        }
 
        String sigmeshWhiteList = entity.getSigmeshWhiteList();
        if (sigmeshWhiteList != null) {
            stmt.bindString(23, sigmeshWhiteList);
        }
 
        String whiteList = entity.getWhiteList();
        if (whiteList != null) {
            stmt.bindString(24, whiteList);
        }
 
        String basicColorfulList = entity.getBasicColorfulList();
        if (basicColorfulList != null) {
            stmt.bindString(25, basicColorfulList);
        }
 
        String diyList = entity.getDiyList();
        if (diyList != null) {
            stmt.bindString(26, diyList);
        }
 
        String diySceneList = entity.getDiySceneList();
        if (diySceneList != null) {
            stmt.bindString(27, diySceneList);
        }
 
        String rhythmModeList = entity.getRhythmModeList();
        if (rhythmModeList != null) {
            stmt.bindString(28, rhythmModeList);
        }
 
        String collectList = entity.getCollectList();
        if (collectList != null) {
            stmt.bindString(29, collectList);
        }
 
        String hzCustomModeConfigInfo = entity.getHzCustomModeConfigInfo();
        if (hzCustomModeConfigInfo != null) {
            stmt.bindString(30, hzCustomModeConfigInfo);
        }
        // Index 31 is isHZcustom, ordinal 30; the next two booleans follow at 32 and 33.
        stmt.bindLong(31, entity.getIsHZcustom() ? 1L: 0L);
        stmt.bindLong(32, entity.getLightOn() ? 1L: 0L);
        stmt.bindLong(33, entity.getDiyDialogTips() ? 1L: 0L);
 
        String followLightInfo = entity.getFollowLightInfo();
        if (followLightInfo != null) {
            stmt.bindString(34, followLightInfo);
        }
        // The three trailing booleans fill indices 35 to 37, ending the 37-column row.
        stmt.bindLong(35, entity.getIsSupportSegmented() ? 1L: 0L);
        stmt.bindLong(36, entity.getIsSupportBasicSegmented() ? 1L: 0L);
        stmt.bindLong(37, entity.getIsSupportMoreEffect() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonLightInfo entity) {
        // This overload binds the same values to a plain Android SQLiteStatement. It must stay
        // identical to the DatabaseStatement overload above in index order, null handling and 1/0
        // booleans, because greenDAO picks one or the other depending on which statement type it
        // holds.
        stmt.clearBindings();

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(1, deviceCode);
        }
 
        String rgbColors = entity.getRgbColors();
        if (rgbColors != null) {
            stmt.bindString(2, rgbColors);
        }
 
        String cctColors = entity.getCctColors();
        if (cctColors != null) {
            stmt.bindString(3, cctColors);
        }
 
        String dynamicColors = entity.getDynamicColors();
        if (dynamicColors != null) {
            stmt.bindString(4, dynamicColors);
        }
 
        String cctValues = entity.getCctValues();
        if (cctValues != null) {
            stmt.bindString(5, cctValues);
        }
 
        String colorfulPageCode = entity.getColorfulPageCode();
        if (colorfulPageCode != null) {
            stmt.bindString(6, colorfulPageCode);
        }
        // Same unconditional int binds as the other overload, at indices 7 and 8.
        stmt.bindLong(7, entity.getCctValueMin());
        stmt.bindLong(8, entity.getCctValueMax());
 
        String dynamicInfo = entity.getDynamicInfo();
        if (dynamicInfo != null) {
            stmt.bindString(9, dynamicInfo);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(10, deviceVersion);
        }
        // Booleans again bound as 1L or 0L at indices 11 to 19.
        stmt.bindLong(11, entity.getIsFollowLight() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsSupportControllerMike() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsSupportPhoneMike() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsSupportMusicPlayer() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsSupportMirage() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSupportColorful() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSupportDIY() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsGuided() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsLongPressPromptEdit() ? 1L: 0L);
 
        String sceneList = entity.getSceneList();
        if (sceneList != null) {
            stmt.bindString(20, sceneList);
        }
 
        String colorfulList = entity.getColorfulList();
        if (colorfulList != null) {
            stmt.bindString(21, colorfulList);
        }
 
        String sigmeshColorfulList = entity.getSigmeshColorfulList();
        if (sigmeshColorfulList != null) {
            stmt.bindString(22, sigmeshColorfulList);
        }
 
        String sigmeshWhiteList = entity.getSigmeshWhiteList();
        if (sigmeshWhiteList != null) {
            stmt.bindString(23, sigmeshWhiteList);
        }
 
        String whiteList = entity.getWhiteList();
        if (whiteList != null) {
            stmt.bindString(24, whiteList);
        }
 
        String basicColorfulList = entity.getBasicColorfulList();
        if (basicColorfulList != null) {
            stmt.bindString(25, basicColorfulList);
        }
 
        String diyList = entity.getDiyList();
        if (diyList != null) {
            stmt.bindString(26, diyList);
        }
 
        String diySceneList = entity.getDiySceneList();
        if (diySceneList != null) {
            stmt.bindString(27, diySceneList);
        }
 
        String rhythmModeList = entity.getRhythmModeList();
        if (rhythmModeList != null) {
            stmt.bindString(28, rhythmModeList);
        }
 
        String collectList = entity.getCollectList();
        if (collectList != null) {
            stmt.bindString(29, collectList);
        }
 
        String hzCustomModeConfigInfo = entity.getHzCustomModeConfigInfo();
        if (hzCustomModeConfigInfo != null) {
            stmt.bindString(30, hzCustomModeConfigInfo);
        }
        // Indices 31 to 33 hold the middle booleans, matching the DatabaseStatement overload.
        stmt.bindLong(31, entity.getIsHZcustom() ? 1L: 0L);
        stmt.bindLong(32, entity.getLightOn() ? 1L: 0L);
        stmt.bindLong(33, entity.getDiyDialogTips() ? 1L: 0L);
 
        String followLightInfo = entity.getFollowLightInfo();
        if (followLightInfo != null) {
            stmt.bindString(34, followLightInfo);
        }
        stmt.bindLong(35, entity.getIsSupportSegmented() ? 1L: 0L);
        stmt.bindLong(36, entity.getIsSupportBasicSegmented() ? 1L: 0L);
        // Index 37 is the last column, the same as in the other overload.
        stmt.bindLong(37, entity.getIsSupportMoreEffect() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, and the key is always the
        // first of them. A NULL cell gives a null key instead of an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommonLightInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed in exact column order, so the CommonLightInfo constructor's
        // parameter order must match the table. Every read is shifted by offset. With offset 5,
        // deviceCode comes from cursor column 5 and isSupportMoreEffect from column 41. Ints are
        // read directly because their columns are NOT NULL. A boolean is true for any nonzero
        // stored value, so 1 reads as true and 0 as false.
        CommonLightInfo entity = new CommonLightInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rgbColors
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cctColors
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dynamicColors
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cctValues
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // colorfulPageCode
            cursor.getInt(offset + 6), // cctValueMin
            cursor.getInt(offset + 7), // cctValueMax
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dynamicInfo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceVersion
            cursor.getShort(offset + 10) != 0, // isFollowLight
            cursor.getShort(offset + 11) != 0, // isSupportControllerMike
            cursor.getShort(offset + 12) != 0, // isSupportPhoneMike
            cursor.getShort(offset + 13) != 0, // isSupportMusicPlayer
            cursor.getShort(offset + 14) != 0, // isSupportMirage
            cursor.getShort(offset + 15) != 0, // isSupportColorful
            cursor.getShort(offset + 16) != 0, // isSupportDIY
            cursor.getShort(offset + 17) != 0, // isGuided
            cursor.getShort(offset + 18) != 0, // isLongPressPromptEdit
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sceneList
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // colorfulList
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sigmeshColorfulList
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sigmeshWhiteList
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // whiteList
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // basicColorfulList
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // diyList
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // diySceneList
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // rhythmModeList
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // collectList
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // hzCustomModeConfigInfo
            cursor.getShort(offset + 30) != 0, // isHZcustom
            cursor.getShort(offset + 31) != 0, // lightOn
            cursor.getShort(offset + 32) != 0, // diyDialogTips
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // followLightInfo
            cursor.getShort(offset + 34) != 0, // isSupportSegmented
            cursor.getShort(offset + 35) != 0, // isSupportBasicSegmented
            cursor.getShort(offset + 36) != 0 // isSupportMoreEffect
        );
        // Always returns a new instance. Nothing in this method looks for an existing object with
        // the same key.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommonLightInfo entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, the key included, using
        // the same offsets as the constructor-based readEntity. Both readers must change together.
        entity.setDeviceCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRgbColors(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCctColors(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDynamicColors(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCctValues(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColorfulPageCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCctValueMin(cursor.getInt(offset + 6));
        entity.setCctValueMax(cursor.getInt(offset + 7));
        entity.setDynamicInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A nonzero short becomes true. A column holding 0 sets the flag to false even if the
        // entity previously had it true.
        entity.setIsFollowLight(cursor.getShort(offset + 10) != 0);
        entity.setIsSupportControllerMike(cursor.getShort(offset + 11) != 0);
        entity.setIsSupportPhoneMike(cursor.getShort(offset + 12) != 0);
        entity.setIsSupportMusicPlayer(cursor.getShort(offset + 13) != 0);
        entity.setIsSupportMirage(cursor.getShort(offset + 14) != 0);
        entity.setIsSupportColorful(cursor.getShort(offset + 15) != 0);
        entity.setIsSupportDIY(cursor.getShort(offset + 16) != 0);
        entity.setIsGuided(cursor.getShort(offset + 17) != 0);
        entity.setIsLongPressPromptEdit(cursor.getShort(offset + 18) != 0);
        entity.setSceneList(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setColorfulList(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSigmeshColorfulList(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSigmeshWhiteList(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setWhiteList(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBasicColorfulList(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDiyList(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDiySceneList(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRhythmModeList(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCollectList(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setHzCustomModeConfigInfo(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Offsets 30 to 32 are the three booleans stored between hzCustomModeConfigInfo and
        // followLightInfo.
        entity.setIsHZcustom(cursor.getShort(offset + 30) != 0);
        entity.setLightOn(cursor.getShort(offset + 31) != 0);
        entity.setDiyDialogTips(cursor.getShort(offset + 32) != 0);
        entity.setFollowLightInfo(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIsSupportSegmented(cursor.getShort(offset + 34) != 0);
        entity.setIsSupportBasicSegmented(cursor.getShort(offset + 35) != 0);
        // Offset 36 is the last column, so the cursor must have at least offset + 37 columns.
        entity.setIsSupportMoreEffect(cursor.getShort(offset + 36) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CommonLightInfo entity, long rowId) {
        // The key is the entity's own device code. The SQLite rowId is ignored because the table's
        // primary key is the TEXT column, not the row id.
        return entity.getDeviceCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CommonLightInfo entity) {
        // A null entity yields a null key here instead of a dereference.
        if(entity != null) {
            return entity.getDeviceCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CommonLightInfo entity) {
        // An entity counts as having a key only when its device code is non-null.
        return entity.getDeviceCode() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the greenDAO base that these entities are updatable; the key value it would set
        // after an insert is the device code returned by updateKeyAfterInsert.
        return true;
    }
    
}
