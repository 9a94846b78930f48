/*
 * Builds one database session that owns a DAO for each of twenty entity types and hands them out.
 * The constructor takes a shared map of per-DAO configurations and copies each entry. It gives
 * each copy an identity scope of the requested type, builds the DAO on that copy, and finally
 * registers the DAO with the base session under its entity class. The copies and DAOs stay fixed
 * for the session's life: clear() empties every copy's identity scope, and the getters return the
 * same DAO instances each time.
 */
package cn.welnovel.lhzm.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession, whose generic entity methods look up the DAO registered
 * for an entity's class, so an entity must be registered in the constructor before those methods
 * can handle it.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One configuration per DAO, each a private copy of the entry from the constructor's map; it
     * holds that DAO's identity scope, which is why clear() works on these fields rather than on
     * the DAOs.
     */
    private final DaoConfig commonLightInfoDaoConfig;
    private final DaoConfig countdownTaskDaoConfig;
    private final DaoConfig familyRoomInfoDaoConfig;
    private final DaoConfig meshLightDeviceInfoDaoConfig;
    private final DaoConfig miniLightStateCacheInfoDaoConfig;
    private final DaoConfig moveDetectionDownloadInfoDaoConfig;
    private final DaoConfig rhythmDeviceCodesInfoDaoConfig;
    private final DaoConfig smartSocketInfoDaoConfig;
    private final DaoConfig timedTaskDaoConfig;
    private final DaoConfig touristInfoDaoConfig;
    private final DaoConfig upgradeOtherDeviceInfoDaoConfig;
    private final DaoConfig weatherInfoDaoConfig;
    private final DaoConfig wiFiLightCountdownDaoConfig;
    private final DaoConfig wiFiLightDeviceInfoDaoConfig;
    private final DaoConfig wiFiLightEffectDaoConfig;
    private final DaoConfig wiFiLightEffectColorDaoConfig;
    private final DaoConfig wiFiLightPowerOnDaoConfig;
    private final DaoConfig wiFiLightSceneDaoConfig;
    private final DaoConfig wiFiLightTimeZoneDaoConfig;
    private final DaoConfig wiFiLightTimerDaoConfig;

    /**
     * One DAO per entity type, each built on the matching configuration above and bound to this
     * session; the public getters below expose them.
     */
    private final CommonLightInfoDao commonLightInfoDao;
    private final CountdownTaskDao countdownTaskDao;
    private final FamilyRoomInfoDao familyRoomInfoDao;
    private final MeshLightDeviceInfoDao meshLightDeviceInfoDao;
    private final MiniLightStateCacheInfoDao miniLightStateCacheInfoDao;
    private final MoveDetectionDownloadInfoDao moveDetectionDownloadInfoDao;
    private final RhythmDeviceCodesInfoDao rhythmDeviceCodesInfoDao;
    private final SmartSocketInfoDao smartSocketInfoDao;
    private final TimedTaskDao timedTaskDao;
    private final TouristInfoDao touristInfoDao;
    private final UpgradeOtherDeviceInfoDao upgradeOtherDeviceInfoDao;
    private final WeatherInfoDao weatherInfoDao;
    private final WiFiLightCountdownDao wiFiLightCountdownDao;
    private final WiFiLightDeviceInfoDao wiFiLightDeviceInfoDao;
    private final WiFiLightEffectDao wiFiLightEffectDao;
    private final WiFiLightEffectColorDao wiFiLightEffectColorDao;
    private final WiFiLightPowerOnDao wiFiLightPowerOnDao;
    private final WiFiLightSceneDao wiFiLightSceneDao;
    private final WiFiLightTimeZoneDao wiFiLightTimeZoneDao;
    private final WiFiLightTimerDao wiFiLightTimerDao;

    /**
     * db is the database the base session is created with; type is passed to every configuration's
     * initIdentityScope; daoConfigMap needs an entry for each of the twenty DAO classes, because a
     * missing key makes get return null and the clone that follows throw NullPointerException,
     * aborting construction.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map entry untouched, so several sessions built from the same map each
        // get their own identity scope instead of sharing one; the scope is initialized on the
        // copy before the DAO is created from it.
        commonLightInfoDaoConfig = daoConfigMap.get(CommonLightInfoDao.class).clone();
        commonLightInfoDaoConfig.initIdentityScope(type);

        countdownTaskDaoConfig = daoConfigMap.get(CountdownTaskDao.class).clone();
        countdownTaskDaoConfig.initIdentityScope(type);

        familyRoomInfoDaoConfig = daoConfigMap.get(FamilyRoomInfoDao.class).clone();
        familyRoomInfoDaoConfig.initIdentityScope(type);

        meshLightDeviceInfoDaoConfig = daoConfigMap.get(MeshLightDeviceInfoDao.class).clone();
        meshLightDeviceInfoDaoConfig.initIdentityScope(type);

        miniLightStateCacheInfoDaoConfig = daoConfigMap.get(MiniLightStateCacheInfoDao.class).clone();
        miniLightStateCacheInfoDaoConfig.initIdentityScope(type);

        moveDetectionDownloadInfoDaoConfig = daoConfigMap.get(MoveDetectionDownloadInfoDao.class).clone();
        moveDetectionDownloadInfoDaoConfig.initIdentityScope(type);

        rhythmDeviceCodesInfoDaoConfig = daoConfigMap.get(RhythmDeviceCodesInfoDao.class).clone();
        rhythmDeviceCodesInfoDaoConfig.initIdentityScope(type);

        smartSocketInfoDaoConfig = daoConfigMap.get(SmartSocketInfoDao.class).clone();
        smartSocketInfoDaoConfig.initIdentityScope(type);

        timedTaskDaoConfig = daoConfigMap.get(TimedTaskDao.class).clone();
        timedTaskDaoConfig.initIdentityScope(type);

        touristInfoDaoConfig = daoConfigMap.get(TouristInfoDao.class).clone();
        touristInfoDaoConfig.initIdentityScope(type);

        upgradeOtherDeviceInfoDaoConfig = daoConfigMap.get(UpgradeOtherDeviceInfoDao.class).clone();
        upgradeOtherDeviceInfoDaoConfig.initIdentityScope(type);

        weatherInfoDaoConfig = daoConfigMap.get(WeatherInfoDao.class).clone();
        weatherInfoDaoConfig.initIdentityScope(type);

        wiFiLightCountdownDaoConfig = daoConfigMap.get(WiFiLightCountdownDao.class).clone();
        wiFiLightCountdownDaoConfig.initIdentityScope(type);

        wiFiLightDeviceInfoDaoConfig = daoConfigMap.get(WiFiLightDeviceInfoDao.class).clone();
        wiFiLightDeviceInfoDaoConfig.initIdentityScope(type);

        wiFiLightEffectDaoConfig = daoConfigMap.get(WiFiLightEffectDao.class).clone();
        wiFiLightEffectDaoConfig.initIdentityScope(type);

        wiFiLightEffectColorDaoConfig = daoConfigMap.get(WiFiLightEffectColorDao.class).clone();
        wiFiLightEffectColorDaoConfig.initIdentityScope(type);

        wiFiLightPowerOnDaoConfig = daoConfigMap.get(WiFiLightPowerOnDao.class).clone();
        wiFiLightPowerOnDaoConfig.initIdentityScope(type);

        wiFiLightSceneDaoConfig = daoConfigMap.get(WiFiLightSceneDao.class).clone();
        wiFiLightSceneDaoConfig.initIdentityScope(type);

        wiFiLightTimeZoneDaoConfig = daoConfigMap.get(WiFiLightTimeZoneDao.class).clone();
        wiFiLightTimeZoneDaoConfig.initIdentityScope(type);

        wiFiLightTimerDaoConfig = daoConfigMap.get(WiFiLightTimerDao.class).clone();
        wiFiLightTimerDaoConfig.initIdentityScope(type);

        // DAOs are created only after every configuration is initialized, since each constructor
        // receives its configuration and with it the identity scope it will use; passing this
        // links each DAO back to the session.
        commonLightInfoDao = new CommonLightInfoDao(commonLightInfoDaoConfig, this);
        countdownTaskDao = new CountdownTaskDao(countdownTaskDaoConfig, this);
        familyRoomInfoDao = new FamilyRoomInfoDao(familyRoomInfoDaoConfig, this);
        meshLightDeviceInfoDao = new MeshLightDeviceInfoDao(meshLightDeviceInfoDaoConfig, this);
        miniLightStateCacheInfoDao = new MiniLightStateCacheInfoDao(miniLightStateCacheInfoDaoConfig, this);
        moveDetectionDownloadInfoDao = new MoveDetectionDownloadInfoDao(moveDetectionDownloadInfoDaoConfig, this);
        rhythmDeviceCodesInfoDao = new RhythmDeviceCodesInfoDao(rhythmDeviceCodesInfoDaoConfig, this);
        smartSocketInfoDao = new SmartSocketInfoDao(smartSocketInfoDaoConfig, this);
        timedTaskDao = new TimedTaskDao(timedTaskDaoConfig, this);
        touristInfoDao = new TouristInfoDao(touristInfoDaoConfig, this);
        upgradeOtherDeviceInfoDao = new UpgradeOtherDeviceInfoDao(upgradeOtherDeviceInfoDaoConfig, this);
        weatherInfoDao = new WeatherInfoDao(weatherInfoDaoConfig, this);
        wiFiLightCountdownDao = new WiFiLightCountdownDao(wiFiLightCountdownDaoConfig, this);
        wiFiLightDeviceInfoDao = new WiFiLightDeviceInfoDao(wiFiLightDeviceInfoDaoConfig, this);
        wiFiLightEffectDao = new WiFiLightEffectDao(wiFiLightEffectDaoConfig, this);
        wiFiLightEffectColorDao = new WiFiLightEffectColorDao(wiFiLightEffectColorDaoConfig, this);
        wiFiLightPowerOnDao = new WiFiLightPowerOnDao(wiFiLightPowerOnDaoConfig, this);
        wiFiLightSceneDao = new WiFiLightSceneDao(wiFiLightSceneDaoConfig, this);
        wiFiLightTimeZoneDao = new WiFiLightTimeZoneDao(wiFiLightTimeZoneDaoConfig, this);
        wiFiLightTimerDao = new WiFiLightTimerDao(wiFiLightTimerDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session; an entity class left
        // out here would not be handled by the base session's generic methods, such as insert or
        // load by entity, even though its getter would still work.
        registerDao(CommonLightInfo.class, commonLightInfoDao);
        registerDao(CountdownTask.class, countdownTaskDao);
        registerDao(FamilyRoomInfo.class, familyRoomInfoDao);
        registerDao(MeshLightDeviceInfo.class, meshLightDeviceInfoDao);
        registerDao(MiniLightStateCacheInfo.class, miniLightStateCacheInfoDao);
        registerDao(MoveDetectionDownloadInfo.class, moveDetectionDownloadInfoDao);
        registerDao(RhythmDeviceCodesInfo.class, rhythmDeviceCodesInfoDao);
        registerDao(SmartSocketInfo.class, smartSocketInfoDao);
        registerDao(TimedTask.class, timedTaskDao);
        registerDao(TouristInfo.class, touristInfoDao);
        registerDao(UpgradeOtherDeviceInfo.class, upgradeOtherDeviceInfoDao);
        registerDao(WeatherInfo.class, weatherInfoDao);
        registerDao(WiFiLightCountdown.class, wiFiLightCountdownDao);
        registerDao(WiFiLightDeviceInfo.class, wiFiLightDeviceInfoDao);
        registerDao(WiFiLightEffect.class, wiFiLightEffectDao);
        registerDao(WiFiLightEffectColor.class, wiFiLightEffectColorDao);
        registerDao(WiFiLightPowerOn.class, wiFiLightPowerOnDao);
        registerDao(WiFiLightScene.class, wiFiLightSceneDao);
        registerDao(WiFiLightTimeZone.class, wiFiLightTimeZoneDao);
        registerDao(WiFiLightTimer.class, wiFiLightTimerDao);
    }
    
    /**
     * Empties the identity scope of every configuration, so entities cached by this session are
     * dropped and later queries build fresh objects from the database; rows in the database are
     * not changed. A DAO added to the session needs its own line here too.
     */
    public void clear() {
        commonLightInfoDaoConfig.clearIdentityScope();
        countdownTaskDaoConfig.clearIdentityScope();
        familyRoomInfoDaoConfig.clearIdentityScope();
        meshLightDeviceInfoDaoConfig.clearIdentityScope();
        miniLightStateCacheInfoDaoConfig.clearIdentityScope();
        moveDetectionDownloadInfoDaoConfig.clearIdentityScope();
        rhythmDeviceCodesInfoDaoConfig.clearIdentityScope();
        smartSocketInfoDaoConfig.clearIdentityScope();
        timedTaskDaoConfig.clearIdentityScope();
        touristInfoDaoConfig.clearIdentityScope();
        upgradeOtherDeviceInfoDaoConfig.clearIdentityScope();
        weatherInfoDaoConfig.clearIdentityScope();
        wiFiLightCountdownDaoConfig.clearIdentityScope();
        wiFiLightDeviceInfoDaoConfig.clearIdentityScope();
        wiFiLightEffectDaoConfig.clearIdentityScope();
        wiFiLightEffectColorDaoConfig.clearIdentityScope();
        wiFiLightPowerOnDaoConfig.clearIdentityScope();
        wiFiLightSceneDaoConfig.clearIdentityScope();
        wiFiLightTimeZoneDaoConfig.clearIdentityScope();
        wiFiLightTimerDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance created in the constructor; each getter returns the same object on
     * every call, so callers may keep the reference for the session's life.
     */
    public CommonLightInfoDao getCommonLightInfoDao() {
        return commonLightInfoDao;
    }

    public CountdownTaskDao getCountdownTaskDao() {
        return countdownTaskDao;
    }

    public FamilyRoomInfoDao getFamilyRoomInfoDao() {
        return familyRoomInfoDao;
    }

    public MeshLightDeviceInfoDao getMeshLightDeviceInfoDao() {
        return meshLightDeviceInfoDao;
    }

    public MiniLightStateCacheInfoDao getMiniLightStateCacheInfoDao() {
        return miniLightStateCacheInfoDao;
    }

    public MoveDetectionDownloadInfoDao getMoveDetectionDownloadInfoDao() {
        return moveDetectionDownloadInfoDao;
    }

    public RhythmDeviceCodesInfoDao getRhythmDeviceCodesInfoDao() {
        return rhythmDeviceCodesInfoDao;
    }

    public SmartSocketInfoDao getSmartSocketInfoDao() {
        return smartSocketInfoDao;
    }

    public TimedTaskDao getTimedTaskDao() {
        return timedTaskDao;
    }

    public TouristInfoDao getTouristInfoDao() {
        return touristInfoDao;
    }

    public UpgradeOtherDeviceInfoDao getUpgradeOtherDeviceInfoDao() {
        return upgradeOtherDeviceInfoDao;
    }

    public WeatherInfoDao getWeatherInfoDao() {
        return weatherInfoDao;
    }

    public WiFiLightCountdownDao getWiFiLightCountdownDao() {
        return wiFiLightCountdownDao;
    }

    public WiFiLightDeviceInfoDao getWiFiLightDeviceInfoDao() {
        return wiFiLightDeviceInfoDao;
    }

    public WiFiLightEffectDao getWiFiLightEffectDao() {
        return wiFiLightEffectDao;
    }

    public WiFiLightEffectColorDao getWiFiLightEffectColorDao() {
        return wiFiLightEffectColorDao;
    }

    public WiFiLightPowerOnDao getWiFiLightPowerOnDao() {
        return wiFiLightPowerOnDao;
    }

    public WiFiLightSceneDao getWiFiLightSceneDao() {
        return wiFiLightSceneDao;
    }

    public WiFiLightTimeZoneDao getWiFiLightTimeZoneDao() {
        return wiFiLightTimeZoneDao;
    }

    /**
     * Last of the getters; adding an entity means adding a config field, a DAO field, the clone
     * and init pair, the DAO construction, a registerDao call, a clearIdentityScope line and a
     * getter like this one.
     */
    public WiFiLightTimerDao getWiFiLightTimerDao() {
        return wiFiLightTimerDao;
    }

}
