/*
 * Keeps one greenDAO DaoSession behind a lazily built singleton and gives the app one method for
 * each read, upsert or delete on its tables: smart-socket info with its timed and countdown tasks,
 * weather, the family/room/group tree, motion-detection downloads, per-device light settings,
 * Wi-Fi light tables, the light-strip cache and tourist names. Most methods first check the shared
 * session and, without it, return 0, null or nothing. Many reads call daoSession.clear() first, so
 * they load fresh entities instead of objects cached in the session. Upserts usually fetch the row
 * through such a getter, change fields on the loaded entity and call update, or insert a new
 * entity that holds only the key and the changed field. The download methods and some light
 * setters are synchronized on the singleton, so their read-modify-write steps take turns with one
 * another.
 */
package cn.welnovel.lhzm.db;

import android.text.TextUtils;
import android.util.Log;

import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.util.ListUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelper {

    /**
     * Set only inside getInstance, before the instance is published, so code that reached this
     * class through getInstance sees the session the application returned at that moment; the
     * per-method null checks handle the case where it returned null.
     */
    private static DaoSession daoSession;

    /**
     * Double-checked locking: the outer check avoids taking the class lock once the instance
     * exists, and the inner check stops two threads that both saw null from each building a helper
     * and re-reading the session.
     */
    public static DBHelper getInstance() {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    // The session is fetched once, on the first call only, before the instance is
                    // published. If the application returns null here, it is never fetched again
                    // and every method below becomes a no-op that returns null, 0 or nothing.
                    daoSession = MyApplication.getApp().getDaoSession();
                    instance = new DBHelper();

                }
            }
        }
        return instance;
    }
    /**
     * Volatile, so the unlocked outer check in getInstance never sees a half-built object; because
     * the static daoSession is written before this volatile write, a thread that reads a non-null
     * instance also sees that session.
     */
    private static  volatile DBHelper instance;
    /**
     * Private, so the only way to get a helper is getInstance, which also loads the session.
     */
    private DBHelper() {
    }

    /**
     * 插入一条数据
     *
     * @return ID
     */
    public long insertSmartSocketInfoTable(SmartSocketInfo smartSocketInfo) {
        // Result rule: 0 when there is no session, -1 for a null argument, otherwise the row id
        // returned by insertOrReplace.
        if (daoSession == null) return 0;
        if (smartSocketInfo == null) {
            return -1;
        }

        // Looks up the stored row for the same device code; that getter clears the session cache,
        // so the merge below starts from the values in the database rather than from an object
        // changed in memory.
        SmartSocketInfo info = getSmartSocketInfo(smartSocketInfo.getDeviceCode());
        if (info != null) {
            // Each text field is copied onto the stored row only when the incoming value is
            // neither null nor "" (TextUtils.isEmpty), so a partial report keeps older values;
            // e.g. stored socket "1", usb "0" plus incoming socket "", usb "1" gives socket "1",
            // usb "1".
            if (!TextUtils.isEmpty(smartSocketInfo.getSocket())) {
                info.setSocket(smartSocketInfo.getSocket());
            }

            if (!TextUtils.isEmpty(smartSocketInfo.getUsb())) {
                info.setUsb(smartSocketInfo.getUsb());
            }

            if (!TextUtils.isEmpty(smartSocketInfo.getDeviceCode())) {
                info.setDeviceCode(smartSocketInfo.getDeviceCode());
            }

            if (!TextUtils.isEmpty(smartSocketInfo.getSafe())) {
                info.setSafe(smartSocketInfo.getSafe());
            }

            if (!TextUtils.isEmpty(smartSocketInfo.getVer())) {
                info.setVer(smartSocketInfo.getVer());
            }

            if (!TextUtils.isEmpty(smartSocketInfo.getFver())) {
                info.setFver(smartSocketInfo.getFver());
            }

            if (!TextUtils.isEmpty(smartSocketInfo.getUpdate())) {
                info.setUpdate(smartSocketInfo.getUpdate());
            }

            if (!TextUtils.isEmpty(smartSocketInfo.getConnected())) {
                info.setConnected(smartSocketInfo.getConnected());
            }

            // Reset is copied without any emptiness check, so the incoming value always replaces
            // the stored one, even when it is null or empty.
            info.setReset(smartSocketInfo.getReset());
            // The merged entity was loaded from the table and so carries the stored row's key;
            // insertOrReplace then overwrites that row instead of adding a second row for the
            // device.
            smartSocketInfo = info;
        }



        // When no row matched, the incoming object is written exactly as given, empty fields
        // included.
        return daoSession.getSmartSocketInfoDao().insertOrReplace(smartSocketInfo);
    }

    /**
     * 插入待执行定时列表
     *
     * @param list
     */
    public void insertTimedTaskList(List<TimedTask> list) {
        // A null or empty list writes nothing; otherwise the whole list goes in one transaction,
        // and rows whose key already exists are replaced instead of duplicated.
        if (daoSession == null) return;
        if (list != null && !list.isEmpty()) {
            daoSession.getTimedTaskDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * 插入待执行倒计时列表
     *
     * @param list
     */
    public void insertCountdownTaskList(List<CountdownTask> list) {
        // Same rule as the timed list: nothing is written for a null or empty list, otherwise one
        // transaction replaces rows by key.
        if (daoSession == null) return;
        if (list != null && !list.isEmpty()) {
            daoSession.getCountdownTaskDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * 根据某个端口查找待执行的定时对象
     * @param deviceCode
     * @param port
     * @return
     */
    public TimedTask getTimedTaskByPort(String deviceCode,int port) {
        // Returns the first task whose device code and port both match, or null; list() runs the
        // query once to test for rows and again to take the first, and with no order clause which
        // matching row comes first is up to SQLite.
        QueryBuilder<TimedTask> builder = daoSession.getTimedTaskDao().queryBuilder();
        builder.where(builder.and(TimedTaskDao.Properties.DeviceCode.eq(deviceCode), TimedTaskDao.Properties.Port.eq(port)));
        if (!ListUtil.isEmpty(builder.list())) {
            return builder.list().get(0);
        }
        return null;
    }

    /**
     * 获取某个设备的所有待执行定时
     * @param deviceCode
     */
    public List<TimedTask> getAllTimedTask(String deviceCode) {
        // Returns null only without a session; with a session the result is the query's list,
        // which is empty when the device has no tasks.
        if (null == daoSession) {
            return null;
        }
        QueryBuilder<TimedTask> builder = daoSession.getTimedTaskDao().queryBuilder();
        builder.where(TimedTaskDao.Properties.DeviceCode.eq(deviceCode));
        return builder.list();
    }

    /**
     * Returns tasks of the device whose port equals the given port or is 257 or higher; e.g. for
     * port 3 rows at ports 3, 257 and 300 come back, but a row at port 4 does not.
     */
    public List<TimedTask> getTimedByEqPortOrGtPort(String deviceCode,int port){
        if (null == daoSession) {
            return null;
        }
        QueryBuilder<TimedTask> builder = daoSession.getTimedTaskDao().queryBuilder();
        // Conditions passed side by side to where() are ANDed, so the device code must match and
        // the or() group must hold.
        builder.where(TimedTaskDao.Properties.DeviceCode.eq(deviceCode),
                builder.or( TimedTaskDao.Properties.Port.eq(port), TimedTaskDao.Properties.Port.ge(257))
        );
        return builder.list();
    }

    /**
     * 获取单个待执行定时的子任务
     * @param deviceCode
     * @param port
     * @return
     */
    public List<TimedTask> getAllTimedTaskByPort(String deviceCode,int port) {
        // Unlike getTimedTaskByPort this keeps all matching rows instead of the first, and returns
        // null when there is no session.
        if (null == daoSession) {
            return null;
        }
        QueryBuilder<TimedTask> builder = daoSession.getTimedTaskDao().queryBuilder();
        builder.where(builder.and(TimedTaskDao.Properties.DeviceCode.eq(deviceCode), TimedTaskDao.Properties.Port.eq(port)));
        return builder.list();
    }

    /**
     * 获取某个设备的所有待执行的倒计时
     * @param deviceCode
     * @return
     */
    public List<CountdownTask> getAllCountdownList(String deviceCode) {
        // Null only without a session; otherwise every countdown of the device, possibly an empty
        // list.
        if (null == daoSession) {
            return null;
        }
        QueryBuilder<CountdownTask> builder = daoSession.getCountdownTaskDao().queryBuilder();
       builder.where(CountdownTaskDao.Properties.DeviceCode.eq(deviceCode));
        return builder.list();
    }

    /**
     * 获取某一行所有的待执行倒计时子任务
     * @param deviceCode
     * @param port
     * @return
     */
    public List<CountdownTask> getCountdownListByPort(String deviceCode,int port) {
        // Device code and port must both match; null only without a session.
        if (null == daoSession) {
            return null;
        }
        QueryBuilder<CountdownTask> builder = daoSession.getCountdownTaskDao().queryBuilder();
        builder.where(builder.and(CountdownTaskDao.Properties.DeviceCode.eq(deviceCode), CountdownTaskDao.Properties.Port.eq(port)));
        return builder.list();
    }

    /**
     * 根据设备码和端口获取待执行倒计时
     *
     * @return
     */
    public CountdownTask getCountdownByDeviceCodeAndPort(String deviceCode, int port) {
        // First countdown matching both device code and port, or null; the query runs again to
        // fetch the element after the emptiness test.
        if (null == daoSession) {
            return null;
        }
        QueryBuilder<CountdownTask> builder = daoSession.getCountdownTaskDao().queryBuilder();
        builder.where(builder.and(CountdownTaskDao.Properties.DeviceCode.eq(deviceCode), CountdownTaskDao.Properties.Port.eq(port)));
        if (!ListUtil.isEmpty(builder.list())) {
            return builder.list().get(0);
        }
        return null;
    }

    /**
     * 获取当前设备的所有待执行倒计时
     *
     * @return
     */
    public List<CountdownTask> getCountdownByDeviceCode(String deviceCode) {
        // Runs the same device-code query as getAllCountdownList.
        if (null == daoSession) {
            return null;
        }
        QueryBuilder<CountdownTask> builder = daoSession.getCountdownTaskDao().queryBuilder();
        builder.where(CountdownTaskDao.Properties.DeviceCode.eq(deviceCode));
        return builder.list();
    }


    /**
     * 更新设备的安全标识
     */
    public void updateSmartSocketSafe(String deviceCode, String safe) {
        // Only a device that already has a row is changed; an unknown device code writes nothing
        // and no row is created.
        if (daoSession == null) return;
        SmartSocketInfo smartSocketInfo =  getSmartSocketInfo(deviceCode);
        if (smartSocketInfo != null){
            smartSocketInfo.setSafe(safe);
            // update writes the whole entity back by its key, so any other field changed on this
            // freshly loaded object would be saved too.
            daoSession.getSmartSocketInfoDao().update(smartSocketInfo);
        }
    }

    public SmartSocketInfo getSmartSocketInfo(String deviceCode){
        if(daoSession == null){
            return null;
        }
        // Clearing the session's entity cache makes the query return a newly loaded object, so
        // callers that later change it and write it back start from what is stored, not from
        // another caller's unsaved edits.
        daoSession.clear();
        QueryBuilder<SmartSocketInfo> builder = daoSession.getSmartSocketInfoDao().queryBuilder();
        builder.where(SmartSocketInfoDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(builder.list())) {
            return builder.list().get(0);
        }
        return null;
    }

    /**
     * 更新定时表对象属性
     */
    public void updateTimedTaskActive(TimedTask timedTask) {
        // Uses update only: the task must already exist under its key, and a null task is ignored
        // rather than inserted.
        if (daoSession == null) return;
        if (timedTask != null){
            daoSession.getTimedTaskDao().update(timedTask);
        }
    }

    public void deleteTimedByDeviceCodeAndTimerId(String deviceCode,int timerId){
        if(daoSession == null){
            return;
        }
        QueryBuilder<TimedTask> builder = daoSession.getTimedTaskDao().queryBuilder();
        // Removes all rows with this device code and timer id together in one transaction; when
        // none match, no delete is issued.
        builder.where( builder.and(TimedTaskDao.Properties.DeviceCode.eq(deviceCode), TimedTaskDao.Properties.TimerId.eq(timerId)));
        if (!ListUtil.isEmpty(builder.list())) {
            daoSession.getTimedTaskDao().deleteInTx(builder.list());
        }

    }

    public void deleteTimedByDeviceCode(String deviceCode) {
        // Removes all timed tasks of the device in one transaction; other devices' tasks stay.
        if (daoSession == null) return;

        QueryBuilder<TimedTask> builder =  daoSession.getTimedTaskDao().queryBuilder();
        builder.where(TimedTaskDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(builder.list())) {
            daoSession.getTimedTaskDao().deleteInTx(builder.list());
        }
    }

    /**
     * 获取第一条定时数据
     */
    private TimedTask getTimedTask() {
        // No filter is applied, so this returns the first timed task in the whole table for any
        // device, or null when the table is empty.
        if (daoSession == null) return null;
        QueryBuilder<TimedTask> builder = daoSession.getTimedTaskDao().queryBuilder();
        if (builder.list().size() > 0) {
            return builder.list().get(0);
        }
        return null;
    }


    /**
     * 删除某个设备的所有倒计时数据
     */
    public void deleteCountdownTaskByDeviceCode(String deviceCode) {
        // Deletes all countdowns of one device in a single transaction; does nothing when there
        // are none.
        if (daoSession == null) return;
        QueryBuilder<CountdownTask> builder =  daoSession.getCountdownTaskDao().queryBuilder();
        builder.where(CountdownTaskDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(builder.list())) {
            daoSession.getCountdownTaskDao().deleteInTx(builder.list());
        }
    }

    /**
     * 删除单条数据
     *
     * @param countdownId 倒计时TAG
     */
    public void deleteCountdownByDeviceCodeAndCountdownId(String deviceCode, int countdownId) {
        // Both device code and countdown id must match; all such rows are deleted together.
        if (daoSession == null) return;
        QueryBuilder<CountdownTask> builder =  daoSession.getCountdownTaskDao().queryBuilder();
        builder.where(builder.and(CountdownTaskDao.Properties.DeviceCode.eq(deviceCode), CountdownTaskDao.Properties.CountdownId.eq(countdownId)));
        if (!ListUtil.isEmpty(builder.list())) {
            daoSession.getCountdownTaskDao().deleteInTx(builder.list());
        }
    }

    public long insertWeatherInfoTable(WeatherInfo weatherInfo) {
        // Same return rule as the socket insert: 0 without a session, -1 for null, else the row
        // id; a row with an existing key is replaced.
        if (daoSession == null) return 0;

        if (weatherInfo == null) {
            return -1;
        }

        return daoSession.getWeatherInfoDao().insertOrReplace(weatherInfo);
    }

    public WeatherInfo getWeatherInfo() {
        if (daoSession == null) return null;

        // No filter: the first row of the weather table is returned, or null when it is empty.
        QueryBuilder<WeatherInfo> weatherInfoQueryBuilder = daoSession.getWeatherInfoDao().queryBuilder();

        if (!ListUtil.isEmpty(weatherInfoQueryBuilder.list())) {
            return weatherInfoQueryBuilder.list().get(0);
        }

        return null;
    }


    public void deleteWeatherInfo() {
        if (daoSession == null) return;
        // Drops all weather rows at once, for every device and user.
        daoSession.getWeatherInfoDao().deleteAll();
    }


    //***************************************************插座有关**********************************************
    public void clearDb() {
        // Empties the socket, timed-task and countdown tables for all devices, then the Wi-Fi
        // light tables; tables such as the family tree, downloads, light settings, weather and
        // tourist names keep their rows.
        if (daoSession == null) return;

        daoSession.getSmartSocketInfoDao().deleteAll();
        daoSession.getTimedTaskDao().deleteAll();
        daoSession.getCountdownTaskDao().deleteAll();

        clearWiFiLightDb();
    }

    //***************************************************Wi-Fi灯有关**********************************************
    public void clearWiFiLightDb() {
        if (daoSession == null) return;
        // Empties all eight Wi-Fi light tables for all devices, unlike
        // clearWiFiLightDeviceDBByDeviceCode, which removes one device's rows.
        daoSession.getWiFiLightSceneDao().deleteAll();
        daoSession.getWiFiLightEffectDao().deleteAll();
        daoSession.getWiFiLightCountdownDao().deleteAll();
        daoSession.getWiFiLightEffectColorDao().deleteAll();
        daoSession.getWiFiLightTimerDao().deleteAll();
        daoSession.getWiFiLightTimeZoneDao().deleteAll();
        daoSession.getWiFiLightDeviceInfoDao().deleteAll();
        daoSession.getWiFiLightPowerOnDao().deleteAll();
    }

    //***************************************************WiFi灯设备相关**********************************************
    public void clearWiFiLightDeviceDBByDeviceCode(String deviceCode) {
        // Calls the eight per-device delete methods in turn; each one checks the session itself,
        // so this method needs no check of its own, and tables with no rows for the device are
        // skipped.
        deleteWiFiLightDeviceInfoByDeviceCode(deviceCode);
        deleteWiFiLightSceneByDeviceCode(deviceCode);
        deleteWiFiLightEffectByDeviceCode(deviceCode);
        deleteWiFiLightEffectColorListByDeviceCode(deviceCode);
        deleteWiFiLightTimedByDeviceCode(deviceCode);
        deleteWiFiLightCountdownByDeviceCode(deviceCode);
        deleteWiFiLightTimeZoneByDeviceCode(deviceCode);
        deleteWiFiLightPowerOnByDeviceCode(deviceCode);
    }

    /**
     * 插入家庭及房间数据列表
     *
     * @param list
     */
    public void insertFamilyRoomInfoList(List<FamilyRoomInfo> list) {
        if (daoSession == null) return;
        // A null or empty list writes nothing; otherwise rows are inserted or replaced by key in
        // one transaction.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        daoSession.getFamilyRoomInfoDao().insertOrReplaceInTx(list);
    }

    /**
     * 插入一个家庭及房间
     *
     * @param familyRoomInfo
     */
    public void insertFamilyRoomInfo(FamilyRoomInfo familyRoomInfo) {
        if (daoSession == null) return;
        // A null entity is ignored; an entity whose key already exists replaces that row.
        if (familyRoomInfo == null) {
            return;
        }
        daoSession.getFamilyRoomInfoDao().insertOrReplace(familyRoomInfo);
    }

    /**
     * 获取家庭列表
     *
     * @return
     */
    public List<FamilyRoomInfo> getFamilyList(int grade) {
        if (daoSession == null) return null;
        // Filters only by grade, so rows of all users come back; getFamilyListByMain adds the
        // current user code.
        daoSession.clear();
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.Grade.eq(grade));
        return queryBuilder.list();
    }

    public List<FamilyRoomInfo> getFamilyListByMain(int grade) {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();

        // Grade must match and the row's user code must equal Http.getUserCode() at call time, so
        // the result changes when the logged-in user changes.
        queryBuilder.where(queryBuilder.and(FamilyRoomInfoDao.Properties.Grade.eq(grade), FamilyRoomInfoDao.Properties.UserCode.eq(Http.getUserCode())));
        return queryBuilder.list();
    }


    /**
     * 获取房间列表
     *
     * @param familyCode
     * @return
     */
    public List<FamilyRoomInfo> getRoomList(String familyCode) {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        // Children are found by their upCode pointing at the family code; the session is cleared
        // first so fresh objects are returned.
        queryBuilder.where(FamilyRoomInfoDao.Properties.UpCode.eq(familyCode));
        return queryBuilder.list();
    }

    /**
     * Matches on upSCode, as getGroupListByUpSCode does, but clears the session cache first.
     */
    public List<FamilyRoomInfo> getGroupListByCode(String codeValue) {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.UpSCode.eq(codeValue));
        return queryBuilder.list();
    }

    /**
     * 获取所有房间
     *
     * @return
     */
    public List<FamilyRoomInfo> getAllRoomList() {
        if (daoSession == null) return null;
        daoSession.clear();
        // Returns the whole table for all grades and users.
        return daoSession.getFamilyRoomInfoDao().queryBuilder().list();
    }

    /**
     * 获取所有房间
     *
     * @return
     */
    public List<FamilyRoomInfo> getAllRoomListByMain() {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();

        // Only rows whose user code equals the current Http.getUserCode() are returned.
        queryBuilder.where(FamilyRoomInfoDao.Properties.UserCode.eq(Http.getUserCode()));
        return queryBuilder.list();
    }

    /**
     * 根据房间获取分组数据
     *
     * @param upSCode
     * @return
     */
    public List<FamilyRoomInfo> getGroupListByUpSCode(String upSCode) {
        // Does not clear the session before querying, unlike getGroupListByCode, which runs the
        // same upSCode filter.
        if (daoSession == null) return null;
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.UpSCode.eq(upSCode));
        return queryBuilder.list();
    }

      /**
     * 根据房间获取分组数据
     *
     * @param upCode
     * @return
     */
    public List<FamilyRoomInfo> getGroupListByUpCode(String upCode) {
        if (daoSession == null) return null;
        // Matches rows by upCode without clearing the session first.
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.UpCode.eq(upCode));
        return queryBuilder.list();
    }

    /**
     * 获取指定房间或者分组
     *
     * @param code
     * @return
     */
    public synchronized FamilyRoomInfo getRoomInfo(String code) {
        // Synchronized on the helper, so it does not interleave with the other synchronized
        // methods here; returns the first row with this code, or null.
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.Code.eq(code));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }

        return null;
    }

    public FamilyRoomInfo getGroupInfo(String code) {
        // Same code lookup as getRoomInfo but without the instance lock.
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.Code.eq(code));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }

        return null;
    }

    /**
     * 更新分组名称
     *
     * @param code
     * @param name
     */
    public void updateGroupName(String code, String name) {
        if (daoSession == null) return;

        // No session clear here, and only the first row with the code is renamed; an unknown code
        // writes nothing.
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.Code.eq(code));
        FamilyRoomInfo info = null;
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            info = queryBuilder.list().get(0);
        }
        if (info != null) {
            info.setName(name);
            daoSession.getFamilyRoomInfoDao().update(info);
        }
    }

    /**
     * 更新分组所属的家庭和房间
     *
     * @param code
     * @param upFCode
     * @param upSCode
     */
    public void updateGroupFamilyRoomCodeByCode(String code, String upFCode, String upSCode) {
        if (daoSession == null) return;
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.Code.eq(code));
        FamilyRoomInfo info = null;
        // The first row with the code is moved: upFCode goes into upCode and upSCode into upSCode,
        // and both are overwritten even when the arguments are null.
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            info = queryBuilder.list().get(0);
        }
        if (info != null) {
            info.setUpCode(upFCode);
            info.setUpSCode(upSCode);
            daoSession.getFamilyRoomInfoDao().update(info);
        }
    }


    /**
     * 删除家庭及其房间
     *
     * @param familyCode
     */
    public void deleteFamily(String familyCode) {
        if (daoSession == null) return;
        // Step one removes the first row whose code is the family code; the next two steps remove
        // rows that point at it through upCode and then through upSCode.
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.Code.eq(familyCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getFamilyRoomInfoDao().delete(queryBuilder.list().get(0));
        }

        // where() adds conditions, so each lookup needs its own builder
        queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        // All direct children with upCode equal to the family code go in one transaction; rows
        // that point at one of those children rather than at the family itself are not matched
        // here.
        queryBuilder.where(FamilyRoomInfoDao.Properties.UpCode.eq(familyCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getFamilyRoomInfoDao().deleteInTx(queryBuilder.list());
        }

        queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        // Third pass: rows whose upSCode equals the family code.
        queryBuilder.where(FamilyRoomInfoDao.Properties.UpSCode.eq(familyCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getFamilyRoomInfoDao().deleteInTx(queryBuilder.list());
        }
    }

    /**
     * 删除房间
     *
     * @param roomCode
     */
    public void deleteRoom(String roomCode) {
        if (daoSession == null) return;
        // Deletes the first row with the room code, then all rows whose upCode is the room code;
        // rows linked by upSCode are not part of these two queries.
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.Code.eq(roomCode));

        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getFamilyRoomInfoDao().delete(queryBuilder.list().get(0));
        }

        queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.UpCode.eq(roomCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getFamilyRoomInfoDao().deleteInTx(queryBuilder.list());
        }

    }

    public void deleteGroup(String roomCode) {
        // Removes only the first row with the given code; child rows are not looked up.
        if (daoSession == null) return;
        QueryBuilder<FamilyRoomInfo> queryBuilder = daoSession.getFamilyRoomInfoDao().queryBuilder();
        queryBuilder.where(FamilyRoomInfoDao.Properties.Code.eq(roomCode));

        if (!ListUtil.isEmpty(queryBuilder.list())) {
            if (queryBuilder.list().size() > 0) {
                daoSession.getFamilyRoomInfoDao().delete(queryBuilder.list().get(0));
            }
        }
    }

    /**
     * 删除家庭及房间表
     */
    public synchronized void deleteFamilyRoomInfo() {
        if (daoSession == null) return;
        // Empties the whole family/room/group table for all users, under the instance lock.
        daoSession.getFamilyRoomInfoDao().deleteAll();
    }

    /*****************************************************一键拍摄***************************************************/

    /**
     * 插入下载数据
     *
     * @param moveDetectionDownloadInfo
     */
    public synchronized void insertMoveDetectionDownload(MoveDetectionDownloadInfo moveDetectionDownloadInfo) {
        // A null entity is ignored; the method holds the instance lock, and Java monitors are
        // reentrant, so the synchronized read below does not block on it.
        if (daoSession == null) return;
        if (moveDetectionDownloadInfo == null) {
            return;
        }
        // A shown record gets the next display number: the count of rows already shown for the
        // current user plus one; e.g. with 4 shown rows showNum becomes 5, and with none it
        // becomes 1.
        if(moveDetectionDownloadInfo.getIsShow()){//显示需要累加
            int showNum=0;
            List<MoveDetectionDownloadInfo>   moveDetectionDownloadInfoList=    getMoveDetectionDownloadShow();
            if(!ListUtil.isEmpty(moveDetectionDownloadInfoList)){
                showNum= moveDetectionDownloadInfoList.size();
            }
            showNum++;

            moveDetectionDownloadInfo.setShowNum(showNum);
        }

        // Written with insertOrReplace, so an entity whose key already exists replaces that row,
        // including its stored showNum.
        daoSession.getMoveDetectionDownloadInfoDao().insertOrReplace(moveDetectionDownloadInfo);
    }

    /**
     * 获取指定下载数据
     *
     * @param id
     * @return
     */
    public synchronized MoveDetectionDownloadInfo getMoveDetectionDownload(long id) {
        if (daoSession == null) return null;
        // Clears the session so the entity returned is newly loaded; the update methods below
        // change this copy and write it back.
        daoSession.clear();
        QueryBuilder<MoveDetectionDownloadInfo> moveDetectionDownloadInfoQueryBuilder = daoSession.getMoveDetectionDownloadInfoDao().queryBuilder();
        moveDetectionDownloadInfoQueryBuilder.where(MoveDetectionDownloadInfoDao.Properties.Id.eq(id));
        if (!ListUtil.isEmpty(moveDetectionDownloadInfoQueryBuilder.list())) {
            return moveDetectionDownloadInfoQueryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 获取指定已展示的下载数据
     *
     * @param id
     * @return
     */
    public synchronized MoveDetectionDownloadInfo getMoveDetectionShowedDownload(long id) {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<MoveDetectionDownloadInfo> moveDetectionDownloadInfoQueryBuilder = daoSession.getMoveDetectionDownloadInfoDao().queryBuilder();
        // Both conditions must hold: the row must be marked shown and have this id; a hidden row
        // with the id gives null.
        moveDetectionDownloadInfoQueryBuilder.where(moveDetectionDownloadInfoQueryBuilder.and(MoveDetectionDownloadInfoDao.Properties.IsShow.eq(true), MoveDetectionDownloadInfoDao.Properties.Id.eq(id)));
        if (!ListUtil.isEmpty(moveDetectionDownloadInfoQueryBuilder.list())) {
            return moveDetectionDownloadInfoQueryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 按照状态获取数据
     *
     * @param state
     * @return
     */
    public synchronized List<MoveDetectionDownloadInfo> getMoveDetectionDownloadByState(int state) {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<MoveDetectionDownloadInfo> moveDetectionDownloadInfoQueryBuilder = daoSession.getMoveDetectionDownloadInfoDao().queryBuilder();
        // State must match and the row must belong to the current Http.getUserCode(), so other
        // users' downloads are excluded.
        moveDetectionDownloadInfoQueryBuilder.where(moveDetectionDownloadInfoQueryBuilder.and(MoveDetectionDownloadInfoDao.Properties.State.eq(state), MoveDetectionDownloadInfoDao.Properties.UserCode.eq(Http.getUserCode())));
        return moveDetectionDownloadInfoQueryBuilder.list();
    }

    /**
     * 按照状态获取缓存数据，缓存数据不需要显示在相册中
     *
     * @param state
     * @return
     */
    public synchronized List<MoveDetectionDownloadInfo> getMoveDetectionDownloadCacheByState(int state) {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<MoveDetectionDownloadInfo> moveDetectionDownloadInfoQueryBuilder = daoSession.getMoveDetectionDownloadInfoDao().queryBuilder();
        // Three ANDed conditions: given state, not shown, current user.
        moveDetectionDownloadInfoQueryBuilder.where(moveDetectionDownloadInfoQueryBuilder.and(MoveDetectionDownloadInfoDao.Properties.State.eq(state), MoveDetectionDownloadInfoDao.Properties.IsShow.eq(false), MoveDetectionDownloadInfoDao.Properties.UserCode.eq(Http.getUserCode())));
        return moveDetectionDownloadInfoQueryBuilder.list();
    }

    /**
     * 获取展示数据
     *
     * @return
     */
    public synchronized List<MoveDetectionDownloadInfo> getMoveDetectionDownloadShow() {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<MoveDetectionDownloadInfo> moveDetectionDownloadInfoQueryBuilder = daoSession.getMoveDetectionDownloadInfoDao().queryBuilder();
        // Shown rows of the current user; its size is the base for the next showNum in the insert
        // and update methods.
        moveDetectionDownloadInfoQueryBuilder.where(moveDetectionDownloadInfoQueryBuilder.and(MoveDetectionDownloadInfoDao.Properties.IsShow.eq(true), MoveDetectionDownloadInfoDao.Properties.UserCode.eq(Http.getUserCode())));
        return moveDetectionDownloadInfoQueryBuilder.list();
    }

    /**
     * 按照状态2个状态获取数据
     *
     * @param state
     * @return
     */
    public synchronized List<MoveDetectionDownloadInfo> getMoveDetectionDownloadByStates(int state, int state1) {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<MoveDetectionDownloadInfo> moveDetectionDownloadInfoQueryBuilder = daoSession.getMoveDetectionDownloadInfoDao().queryBuilder();
        // The state may equal either value but the user code must match; e.g. states 1 and 3
        // return rows in state 1 or 3 for the current user only.
        moveDetectionDownloadInfoQueryBuilder.where(moveDetectionDownloadInfoQueryBuilder.and(moveDetectionDownloadInfoQueryBuilder.or(MoveDetectionDownloadInfoDao.Properties.State.eq(state), MoveDetectionDownloadInfoDao.Properties.State.eq(state1)), MoveDetectionDownloadInfoDao.Properties.UserCode.eq(Http.getUserCode())));

        return moveDetectionDownloadInfoQueryBuilder.list();
    }

    /**
     * 将状态为0的下载任务切换为状态3
     */
    public synchronized void changeDownloadingStatue() {
        if (daoSession == null) return;
        // Only the current user's rows in state 0 are changed to state 3, one update call per row;
        // rows of other users keep state 0.
        List<MoveDetectionDownloadInfo> list = getMoveDetectionDownloadByState(0);
        for (int i = 0; i < list.size(); i++) {
            MoveDetectionDownloadInfo moveDetectionDownloadInfo = list.get(i);
            if (moveDetectionDownloadInfo != null) {
                moveDetectionDownloadInfo.setState(3);
                daoSession.getMoveDetectionDownloadInfoDao().update(moveDetectionDownloadInfo);
            }
        }
    }

    /**
     * 更新或插入一个下载数据
     *
     * @param id
     * @param moveDetectionDownloadInfo
     */
    public synchronized void insertOrupdateMoveDetectionDownload(long id, MoveDetectionDownloadInfo moveDetectionDownloadInfo) {
        if (daoSession == null) return;
        // A null entity is ignored; the lookup uses the id argument, not the entity's own id.
        if (moveDetectionDownloadInfo == null) {
            return;
        }
        MoveDetectionDownloadInfo info = getMoveDetectionDownload(id);
        // An existing row receives the incoming descriptive fields, state, total and duration as
        // given, even null or zero values.
        if (info != null) {
            info.setDeviceCode(moveDetectionDownloadInfo.getDeviceCode());
            info.setUserCode(moveDetectionDownloadInfo.getUserCode());
            info.setUrl(moveDetectionDownloadInfo.getUrl());
            info.setUrlType(moveDetectionDownloadInfo.getUrlType());
            info.setEndTime(moveDetectionDownloadInfo.getEndTime());
            info.setStartTime(moveDetectionDownloadInfo.getStartTime());
            info.setFileName(moveDetectionDownloadInfo.getFileName());
            info.setFileSize(moveDetectionDownloadInfo.getFileSize());

            info.setNetSpeed(moveDetectionDownloadInfo.getNetSpeed());
            // Progress only moves forward here; e.g. stored 60 and incoming 40 keeps 60, while
            // incoming 80 stores 80.
            if (moveDetectionDownloadInfo.getProgress() > info.getProgress()) {
                info.setProgress(moveDetectionDownloadInfo.getProgress());
            }
            info.setState(moveDetectionDownloadInfo.getState());
            info.setTotal(moveDetectionDownloadInfo.getTotal());
            info.setDuration(moveDetectionDownloadInfo.getDuration());//重置时长
            // Visibility can only be switched on by this method: an incoming false leaves a shown
            // row shown.
            if(moveDetectionDownloadInfo.getIsShow()){//显示需要累加
                // A showNum is handed out only on the hidden-to-shown change, so a row keeps its
                // number when it is reported as shown again.
                if(!info.getIsShow()){//只有当不显示改变state为显示时才累计
                    int showNum=0;
                    List<MoveDetectionDownloadInfo>   moveDetectionDownloadInfoList=    getMoveDetectionDownloadShow();
                    if(!ListUtil.isEmpty(moveDetectionDownloadInfoList)){
                        showNum= moveDetectionDownloadInfoList.size();
                    }
                    showNum++;
                    info.setShowNum(showNum);
                }

                info.setIsShow(moveDetectionDownloadInfo.getIsShow());//显示累计

            }
            // update writes the merged row back by its key while the lock is still held.
            daoSession.getMoveDetectionDownloadInfoDao().update(info);


        } else {
            // With no stored row the incoming entity is inserted whole;
            // insertMoveDetectionDownload assigns its showNum if it is marked shown.
            insertMoveDetectionDownload(moveDetectionDownloadInfo);
        }
    }

    /**
     * 更新下载信息
     *
     * @param id
     * @param moveDetectionDownloadInfo
     */
    public synchronized void updateMoveDetectionDownload(long id, MoveDetectionDownloadInfo moveDetectionDownloadInfo) {
        if (daoSession == null) return;
        if (moveDetectionDownloadInfo == null) {
            return;
        }
        // Only an existing row is changed; unlike insertOrupdateMoveDetectionDownload a missing id
        // inserts nothing, and isShow and showNum are left untouched.
        MoveDetectionDownloadInfo info = getMoveDetectionDownload(id);
        if (info != null) {
            info.setDeviceCode(moveDetectionDownloadInfo.getDeviceCode());
            info.setUserCode(moveDetectionDownloadInfo.getUserCode());
            info.setUrl(moveDetectionDownloadInfo.getUrl());
            info.setUrlType(moveDetectionDownloadInfo.getUrlType());
            info.setEndTime(moveDetectionDownloadInfo.getEndTime());
            info.setStartTime(moveDetectionDownloadInfo.getStartTime());
            info.setFileName(moveDetectionDownloadInfo.getFileName());
            info.setFileSize(moveDetectionDownloadInfo.getFileSize());
            info.setNetSpeed(moveDetectionDownloadInfo.getNetSpeed());
            // Same forward-only rule for progress as in the insert-or-update path.
            if (moveDetectionDownloadInfo.getProgress() > info.getProgress()) {
                info.setProgress(moveDetectionDownloadInfo.getProgress());
            }
            info.setState(moveDetectionDownloadInfo.getState());
            info.setTotal(moveDetectionDownloadInfo.getTotal());
            info.setDuration(moveDetectionDownloadInfo.getDuration());
            daoSession.getMoveDetectionDownloadInfoDao().update(info);
        }
    }

    /**
     * 更新完成的下载任务（加上显示的判断）
     *
     * @param moveDetectionDownloadInfo
     */
    public synchronized void insertOrUpdateMoveDetectionDownloaded(MoveDetectionDownloadInfo moveDetectionDownloadInfo) {
        if (daoSession == null) return;
        if (moveDetectionDownloadInfo == null) {
            return;
        }
        // The stored row is found by the entity's own id; among the incoming fields only isShow is
        // used on this path.
        MoveDetectionDownloadInfo info = getMoveDetectionDownload(moveDetectionDownloadInfo.getId());
        if (info != null) {
            // When the incoming entity is shown, a hidden stored row gets the next showNum and
            // becomes shown; an incoming hidden entity leaves visibility as stored.
            if(moveDetectionDownloadInfo.getIsShow()){//显示需要累加
                if(!info.getIsShow()){//只有当不显示改变state为显示时才累计
                    int showNum=0;
                    List<MoveDetectionDownloadInfo>   moveDetectionDownloadInfoList=    getMoveDetectionDownloadShow();
                    if(!ListUtil.isEmpty(moveDetectionDownloadInfoList)){
                        showNum= moveDetectionDownloadInfoList.size();
                    }
                    showNum++;
                    info.setShowNum(showNum);
                }

                info.setIsShow(true);//显示累计

            }

            // Completion fills progress to the total; a total of 0 becomes 1 with progress 1, and
            // a total of 200 gives progress 200.
            if(info.getTotal()==0){//total为0时总量和进度都置为1
                info.setTotal(1);
                info.setProgress(1);
            }else {
                info.setProgress(info.getTotal());
            }

            // State 1 is written here for the completed record.
            info.setState(1);//设置完成状态

            daoSession.getMoveDetectionDownloadInfoDao().update(info);


        } else {
            // For a new row the same zero-total rule applies, but a non-zero total keeps the
            // incoming progress unchanged.
            if(moveDetectionDownloadInfo.getTotal()==0){//total为0时总量和进度都置为1
                moveDetectionDownloadInfo.setTotal(1);
                moveDetectionDownloadInfo.setProgress(1);
            }
            moveDetectionDownloadInfo.setState(1);
            insertMoveDetectionDownload(moveDetectionDownloadInfo);
        }
    }

    /**
     * 更新显示信息
     *
     * @param isShow
     * @param moveDetectionDownloadInfo
     */
    public synchronized void updateMoveDetectionDownloadIsShow(boolean isShow, MoveDetectionDownloadInfo moveDetectionDownloadInfo) {
        if (daoSession == null) return;
        // Logs on each call, before the null check, so a null argument is logged too.
        Log.e("DBHelper","insertOrupdateMoveDetectionDownload: ------------");
        if (moveDetectionDownloadInfo == null) {
            return;
        }
        MoveDetectionDownloadInfo info = getMoveDetectionDownload(moveDetectionDownloadInfo.getId());
        // Acts only when isShow is true and the row exists; passing false changes nothing, so rows
        // cannot be hidden through this method.
        if (info != null && isShow) {
            if(!info.getIsShow()){//只有当不显示改变state为显示时才累计
                int showNum=0;
                List<MoveDetectionDownloadInfo>   moveDetectionDownloadInfoList=    getMoveDetectionDownloadShow();
                if(!ListUtil.isEmpty(moveDetectionDownloadInfoList)){
                    showNum= moveDetectionDownloadInfoList.size();
                }
                showNum++;
                info.setShowNum(showNum);
            }

            info.setIsShow(true);//显示累计

            daoSession.getMoveDetectionDownloadInfoDao().update(info);
        }
    }

    /**
     * 更新时长
     *
     * @param id
     * @param duration
     */
    public synchronized void updateMoveDetectionDownloadDuration(long id, long duration) {
        if (daoSession == null) return;
        MoveDetectionDownloadInfo info = getMoveDetectionDownload(id);
        // A duration of 0 is ignored and an unknown id writes nothing.
        if (info != null && duration != 0) {
            info.setDuration(duration);
            daoSession.getMoveDetectionDownloadInfoDao().update(info);
        }
    }

    /**
     * 更新进度
     *
     * @param id
     * @param progress
     */
    public synchronized void updateMoveDetectionDownloadProgress(long id, int progress) {
        if (daoSession == null) return;
        MoveDetectionDownloadInfo info = getMoveDetectionDownload(id);
        if (info != null) {
            // Unlike the copy methods above, this stores the given progress even when it is lower
            // than the stored one.
            info.setProgress(progress);
            daoSession.getMoveDetectionDownloadInfoDao().update(info);
        }
    }

    /**
     * 删除下载任务
     *
     * @param id
     */
    public synchronized void deleteMoveDetectionDownload(long id) {
        if (daoSession == null) return;
        // Deletes the first row with this id; when none exists no delete is issued.
        QueryBuilder<MoveDetectionDownloadInfo> moveDetectionDownloadInfoQueryBuilder = daoSession.getMoveDetectionDownloadInfoDao().queryBuilder();
        moveDetectionDownloadInfoQueryBuilder.where(MoveDetectionDownloadInfoDao.Properties.Id.eq(id));
        if (!ListUtil.isEmpty(moveDetectionDownloadInfoQueryBuilder.list())) {
            daoSession.getMoveDetectionDownloadInfoDao().delete(moveDetectionDownloadInfoQueryBuilder.list().get(0));
        }

    }


    //***************************************************WS普通照明产品***************************************************

    public CommonLightInfo getCommonLightInfo(String deviceCode) {
        if (daoSession == null) {
            return null;
        }
        // An empty device code, as StringUtil judges it, returns null without querying.
        if (StringUtil.isEmpty(deviceCode)) {
            return null;
        }
        // The cache is cleared so each setter below starts from the stored record before changing
        // one field.
        daoSession.clear();
        QueryBuilder<CommonLightInfo> queryBuilder = daoSession.getCommonLightInfoDao().queryBuilder();
        queryBuilder.where(CommonLightInfoDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 更新颜色表
     *
     * @param deviceCode
     * @param colorsHex
     * @param type
     */
    public void updateCommonLightColors(String deviceCode, String colorsHex, String values, int type) {
        if (daoSession == null) return;
        // Tracks whether the record came from the table, which picks update or insert at the end.
        boolean exist = true;
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            exist = false;
        }
        switch (type) {
            case 1://动态色值
                // Type 1 stores the dynamic colours; an empty string is replaced by the
                // MeshConfig.DELETE_DYNAMIC_COLOR_NULL constant instead of being stored empty.
                commonLightInfo.setDynamicColors(StringUtil.isEmpty(colorsHex) ? MeshConfig.DELETE_DYNAMIC_COLOR_NULL : colorsHex);
                break;
            case 2://单调色值
                // Type 2 is the only case that uses values: colours and values are stored as a
                // pair.
                commonLightInfo.setCctColors(colorsHex);
                commonLightInfo.setCctValues(values);
                break;
            case 3://插值色值
                commonLightInfo.setRgbColors(colorsHex);
                break;
            // Any other type changes no field, but the record is still written: an unchanged
            // update, or a new record holding only the device code.
            default:
                break;
        }
        // update needs a record that already exists, while insert is used for the new one built
        // above.
        if (exist) {
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        } else {
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        }
    }


    /**
     * 更新色温范围
     *
     * @param deviceCode
     * @param min
     * @param max
     */
    public void updateTemperatureRange(String deviceCode, int min, int max) {
        if (daoSession == null) return;
        // Min and max are stored as given, with no check that min is below max.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setCctValueMin(min);
            commonLightInfo.setCctValueMax(max);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setCctValueMin(min);
            commonLightInfo.setCctValueMax(max);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    public void updateDynamicGuide(String deviceCode, boolean isGuided) {
        if (daoSession == null) return;
        // Only the guided flag is changed; other stored settings of the device keep their values.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsGuided(isGuided);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsGuided(isGuided);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    public synchronized void updateColorfulPages(String deviceCode, String pagesCode) {
        if (daoSession == null) return;
        // Synchronized like the other colourful and mike setters, so these read-modify-write steps
        // on the same record take turns.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setColorfulPageCode(pagesCode);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setColorfulPageCode(pagesCode);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    /**
     * 是否追光
     * @param deviceCode
     * @param isFollowLight
     */
    public synchronized void updateFollowLight(String deviceCode, boolean isFollowLight) {
        if (daoSession == null) return;
        // Stores the follow-light flag; a missing record is created with just the device code and
        // this flag.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsFollowLight(isFollowLight);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsFollowLight(isFollowLight);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    /**
     * 自定义
     * @param deviceCode
     * @param isHZcustom
     */
    public void updateHZcustom(String deviceCode, boolean isHZcustom) {
        if (daoSession == null) return;
        // Only the isHZcustom flag changes; other fields of an existing record stay as stored.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsHZcustom(isHZcustom);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsHZcustom(isHZcustom);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * DIY场景列表
     * @param deviceCode
     * @param diySceneList
     */
    public void updateDiySceneList(String deviceCode, String diySceneList) {
        if (daoSession == null) return;
        // The scene list is stored as the given string, replacing the previous one whole.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setDiySceneList(diySceneList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setDiySceneList(diySceneList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    /**
     * DIY保存提示
     * @param deviceCode
     * @param diyDialogTips
     */
    public void updateDiySaveTips(String deviceCode, boolean diyDialogTips) {
        if (daoSession == null) return;
        // Stores whether the DIY save tip is shown; other fields stay as loaded.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setDiyDialogTips(diyDialogTips);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setDiyDialogTips(diyDialogTips);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * 开关
     * @param deviceCode
     * @param lightOn
     */
    public void updateLightOnState(String deviceCode, boolean lightOn) {
        if (daoSession == null) return;
        // Keeps the last known on/off state per device; a new record holds only this value.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setLightOn(lightOn);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setLightOn(lightOn);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    /**
     * app支持遥控器话筒
     * @param deviceCode
     * @param isSupport
     */
    public synchronized void updateControllerMike(String deviceCode, boolean isSupport) {
        if (daoSession == null) return;
        // Synchronized; stores the remote-mike support flag as given.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsSupportControllerMike(isSupport);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsSupportControllerMike(isSupport);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    /**
     * app支持手机话筒
     * @param deviceCode
     * @param isSupport
     */
    public synchronized void updatePhoneMike(String deviceCode, boolean isSupport) {
        if (daoSession == null) return;
        // Synchronized; stores the phone-mike support flag as given.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsSupportPhoneMike(isSupport);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsSupportPhoneMike(isSupport);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    /**
     *  支持音乐播放器
     * @param deviceCode
     * @param isSupport
     */
    public synchronized void updateMusicPlayer(String deviceCode, boolean isSupport) {
        if (daoSession == null) return;
        // Synchronized; stores the music-player support flag as given.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsSupportMusicPlayer(isSupport);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsSupportMusicPlayer(isSupport);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    /**
     * 支持梦幻
     * @param deviceCode
     * @param isSupport
     */
    public synchronized void updateMirage(String deviceCode, boolean isSupport) {
        if (daoSession == null) return;
        // Synchronized; stores the mirage support flag as given.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsSupportMirage(isSupport);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsSupportMirage(isSupport);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * 支持炫彩
     * @param deviceCode
     * @param isSupport
     */
    public synchronized void updateColorful(String deviceCode, boolean isSupport) {
        if (daoSession == null) return;
        // Synchronized; stores the colourful support flag as given.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsSupportColorful(isSupport);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsSupportColorful(isSupport);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * 支持分段
     * @param deviceCode
     * @param isSupport
     */
    public void updateSupportSegmented(String deviceCode, boolean isSupport) {
        if (daoSession == null) return;
        // Not synchronized, unlike the support setters above it; stores the segmented flag.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsSupportSegmented(isSupport);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsSupportSegmented(isSupport);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * 支持基础分段
     * @param deviceCode
     * @param isSupport
     */
    public void updateSupportBasicSegmented(String deviceCode, boolean isSupport) {
        if (daoSession == null) return;
        // Stores the basic-segmented flag; a missing record is created with only this flag set.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsSupportBasicSegmented(isSupport);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsSupportBasicSegmented(isSupport);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    public void updateSupportMoreEffect(String deviceCode, boolean isSupport) {
        // Stores the more-effect support flag using the same load, change and write pattern.
        if (daoSession == null) return;
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsSupportMoreEffect(isSupport);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsSupportMoreEffect(isSupport);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    public void updateDIY(String deviceCode, boolean isSupport) {
        // Stores the DIY support flag; other fields of an existing record keep their stored
        // values.
        if (daoSession == null) return;
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsSupportDIY(isSupport);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsSupportDIY(isSupport);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }



    /**
     * 更新设备支持的 DIY 效果列表，保留已缓存的颜色、速度等设置
     * @param deviceCode
     * @param diyTypeList
     */
    public void updateDiyList(String deviceCode, List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> diyTypeList){
        if (daoSession == null) return;
        // Merges a fresh DIY type list with the cached one so the user's settings per DIY id
        // survive a refresh.
        Gson gson = new Gson();
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            // With no record yet the incoming list is serialised as-is into a new record.
            String json = gson.toJson(diyTypeList);
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setDiyList(json);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            String cacheDiyString = commonLightInfo.getDiyList();
            if (!StringUtil.isEmpty(cacheDiyString)) {
                // The TypeToken carries the full generic list type so Gson builds DiyTypeList
                // elements and not plain maps.
                Type type = new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList>>() {
                }.getType();
                List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> cacheDiyList = gson.fromJson(cacheDiyString, type);
                LogUtil.e("---------cacheDiyString--------get--" + cacheDiyString);
                // For each cached entry the first incoming entry with the same diyId takes the
                // cached colours, background colour, run id, group length, speed and brightness;
                // e.g. cached "a" with speed 5 and incoming "a" with speed 0 gives "a" with speed
                // 5.
                for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList list : cacheDiyList) {
                    for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList info : diyTypeList) {
                        if (list.getDiyId().equals(info.getDiyId())) {
                            info.setCacheColors(list.getCacheColors());
                            info.setCacheBgColor(list.getCacheBgColor());
                            info.setRunId(list.getRunId());
                            info.setGroupLen(list.getGroupLen());
                            info.setSpeed(list.getSpeed());
                            info.setLum(list.getLum());
                            // Stops at the first incoming match, so if two incoming entries share
                            // a diyId only the first gets the cached settings.
                            break;
                        }
                    }
                }
            }
            // The incoming list is what gets stored, so ids absent from it drop out of the cache
            // and new ids keep their own values.
            String json = gson.toJson(diyTypeList);
            LogUtil.e("--------updateDiyList--------" + json);
            commonLightInfo.setDiyList(json);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * DIY
     * @param deviceCode
     * @param diyList
     */
    public void updateDiyList(String deviceCode, String diyList) {
        if (daoSession == null) return;
        // This overload stores the given string without any merging.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setDiyList(diyList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setDiyList(diyList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * 节奏模式列表
     * @param deviceCode
     * @param rhythmModeList
     */
    public void updateRhythmModeList(String deviceCode, String rhythmModeList) {
        if (daoSession == null) return;
        // Stores the rhythm mode list string whole; an existing record keeps its other fields.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setRhythmModeList(rhythmModeList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setRhythmModeList(rhythmModeList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    // The version (main thread) and a SIG lamp's functions (a pool thread) reach a new record at once; each
    // of these reads and writes the whole record, so they take turns.
    public synchronized void updateDeviceVersion(String deviceCode, String version) {
        if (daoSession == null) return;
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setDeviceVersion(version);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setDeviceVersion(version);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    public void updateDynamicInfo(String deviceCode, String dynamicInfo) {
        // Stores the dynamic info string; a missing record is inserted with the device code and
        // this value.
        if (daoSession == null) return;
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setDynamicInfo(dynamicInfo);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setDynamicInfo(dynamicInfo);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    public void updateFollowLightInfo(String deviceCode, String followLightInfo) {
        // Stores the follow-light info string whole, replacing the old value.
        if (daoSession == null) return;
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setFollowLightInfo(followLightInfo);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setFollowLightInfo(followLightInfo);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }



    /**
     * 删除其中一个设备
     * @param deviceCode
     */
    public void deleteCommonLightInfo(String deviceCode) {
        if (daoSession == null) return;
        // Removes all records for the device code in one transaction, not just the first.
        QueryBuilder<CommonLightInfo> queryBuilder = daoSession.getCommonLightInfoDao().queryBuilder();
        queryBuilder.where(CommonLightInfoDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getCommonLightInfoDao().deleteInTx(queryBuilder.list());
        }
    }


    /**
     * 获取绑定设备可以同步的设备码
     *
     * @param deviceCode
     * @return
     */
    public RhythmDeviceCodesInfo getRhythmDeviceCodesInfo(String deviceCode) {

        if (daoSession == null) {
            return null;
        }
        // Cleared so the record returned is freshly loaded before the update below changes it.
        daoSession.clear();
        QueryBuilder<RhythmDeviceCodesInfo> queryBuilder = daoSession.getRhythmDeviceCodesInfoDao().queryBuilder();
        queryBuilder.where(RhythmDeviceCodesInfoDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 更新可以连接且同步的设备码
     *
     * @param deviceCode
     * @param synchDeviceCodes
     */
    public void updateRhythmDeviceCodesInfo(String deviceCode, String synchDeviceCodes) {
        if (daoSession == null) return;
        // The list of devices to sync is stored as one string per main device; a new record is
        // inserted when none exists.
        RhythmDeviceCodesInfo commonLightInfo = getRhythmDeviceCodesInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new RhythmDeviceCodesInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setSynchDeviceCodes(synchDeviceCodes);
            daoSession.getRhythmDeviceCodesInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setSynchDeviceCodes(synchDeviceCodes);
            daoSession.getRhythmDeviceCodesInfoDao().update(commonLightInfo);
        }
    }

    /**
     * 长按提示点击编辑
     * @param deviceCode
     * @param isLongPressPromptEdit
     */
    public void updateLongPressPromptEdit(String deviceCode, boolean isLongPressPromptEdit) {
        if (daoSession == null) return;
        // Stores the long-press edit prompt flag for the device.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setIsLongPressPromptEdit(isLongPressPromptEdit);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setIsLongPressPromptEdit(isLongPressPromptEdit);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }



    /**
     * DIYScene
     * @param deviceCode
     * @param sceneList
     */
    public void updateSceneList(String deviceCode, String sceneList) {
        if (daoSession == null) return;
        // Stores the scene list string, replacing the previous one.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setSceneList(sceneList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setSceneList(sceneList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * 炫彩表
     * @param deviceCode
     * @param colorfulList
     */
    public void updateColorfulList(String deviceCode, String colorfulList) {
        if (daoSession == null) return;
        // Stores the colourful list string whole; not synchronized, unlike the SigMesh list
        // setters below.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setColorfulList(colorfulList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setColorfulList(colorfulList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * SigMesh彩光
     * @param deviceCode
     * @param colorfulList
     */
    public synchronized void updateSigMeshColorfulList(String deviceCode, String colorfulList) {
        if (daoSession == null) return;
        // Synchronized; stores the SigMesh colour list string.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setSigmeshColorfulList(colorfulList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setSigmeshColorfulList(colorfulList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    /**
     * SigMesh白光
     * @param deviceCode
     * @param whiteList
     */
    public synchronized void updateSigMeshWhiteList(String deviceCode, String whiteList) {
        if (daoSession == null) return;
        // Synchronized; stores the SigMesh white list string.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setSigmeshWhiteList(whiteList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setSigmeshWhiteList(whiteList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }
    /**
     * 基础炫彩表
     * @param deviceCode
     * @param basicList
     */
    public void updateBasicList(String deviceCode, String basicList) {
        if (daoSession == null) return;
        // Stores the basic colourful list string.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setBasicColorfulList(basicList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setBasicColorfulList(basicList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }

    /**
     * 收藏表
     * @param deviceCode
     * @param collectList
     */
    public void updateCollectList(String deviceCode, String collectList) {
        if (daoSession == null) return;
        // Stores the collection list string; an existing record keeps its other fields.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setCollectList(collectList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setCollectList(collectList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * 白光表
     * @param deviceCode
     * @param whiteList
     */
    public void updateWhiteList(String deviceCode, String whiteList) {
        if (daoSession == null) return;
        // Stores the white-light list string.
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setWhiteList(whiteList);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setWhiteList(whiteList);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }


    /**
     * Stores the custom mode config string, with a missing record created holding only this value.
     */
    public void updateHZModeConfig(String  deviceCode, String hzmodeConfig){
        if (daoSession == null) return;
        CommonLightInfo commonLightInfo = getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            commonLightInfo = new CommonLightInfo();
            commonLightInfo.setDeviceCode(deviceCode);
            commonLightInfo.setHzCustomModeConfigInfo(hzmodeConfig);
            daoSession.getCommonLightInfoDao().insert(commonLightInfo);
        } else {
            commonLightInfo.setHzCustomModeConfigInfo(hzmodeConfig);
            daoSession.getCommonLightInfoDao().update(commonLightInfo);
        }
    }



    /**
     * 删除主设备的同步设备绑定关系
     *
     * @param deviceCode
     */
    public void deleteDeviceSynchDevices(String deviceCode) {
        if (daoSession == null) return;
        // Removes all sync records for the main device in one transaction; other devices that list
        // it in their sync string are not changed.
        QueryBuilder<RhythmDeviceCodesInfo> queryBuilder = daoSession.getRhythmDeviceCodesInfoDao().queryBuilder();
        queryBuilder.where(RhythmDeviceCodesInfoDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getRhythmDeviceCodesInfoDao().deleteInTx(queryBuilder.list());
        }
    }

    /*****************************************Wi-Fi灯相关*************************************************/

    /**
     * 插入一条Wi-Fi灯数据
     *
     * @return ID
     */
    public long insertWiFiLightDeviceInfoTable(WiFiLightDeviceInfo info) {
        // Same return rule as the other inserts: 0 without a session, -1 for null, otherwise the
        // row id.
        if (daoSession == null) return 0;
        if (info == null) {
            return -1;
        }
        WiFiLightDeviceInfo wiFiLightDeviceInfo = getWiFiLightDeviceInfo(info.getDeviceCode());
        if (wiFiLightDeviceInfo != null) {
            // Text fields are copied only when non-empty, so a partial report does not blank the
            // stored values.
            if (!TextUtils.isEmpty(info.getFwid())) {
                wiFiLightDeviceInfo.setFwid(info.getFwid());
            }

            if (!TextUtils.isEmpty(info.getVer())) {
                wiFiLightDeviceInfo.setVer(info.getVer());
            }

            if (!TextUtils.isEmpty(info.getSvr())) {
                wiFiLightDeviceInfo.setSvr(info.getSvr());
            }

            if (!TextUtils.isEmpty(info.getConn())) {
                wiFiLightDeviceInfo.setConn(info.getConn());
            }

            if (!TextUtils.isEmpty(info.getRssi())) {
                wiFiLightDeviceInfo.setRssi(info.getRssi());
            }

            // Group is copied when not null, and up when not -1, so -1 leaves the stored value in
            // place.
            if (info.getGroup() != null)
                wiFiLightDeviceInfo.setGroup(info.getGroup());

            if (info.getUp() != -1)
                wiFiLightDeviceInfo.setUp(info.getUp());

            // A non-empty type brings the whole state block: light values, alarm, timer, effect,
            // scene, red, green, blue and music are all copied, even ones that are empty; with an
            // empty type none of them change.
            if (!TextUtils.isEmpty(info.getType())) {
                wiFiLightDeviceInfo.setCt(info.getCt());
                wiFiLightDeviceInfo.setLum(info.getLum());
                wiFiLightDeviceInfo.setType(info.getType());
                wiFiLightDeviceInfo.setAlm(info.getAlm());
                wiFiLightDeviceInfo.setTmr(info.getTmr());
                wiFiLightDeviceInfo.setEft(info.getEft());
                wiFiLightDeviceInfo.setScn(info.getScn());
                wiFiLightDeviceInfo.setRed(info.getRed());
                wiFiLightDeviceInfo.setGreen(info.getGreen());
                wiFiLightDeviceInfo.setBlue(info.getBlue());
                wiFiLightDeviceInfo.setMusic(info.getMusic());
            }
            // The merged entity has the loaded row's key, so insertOrReplace overwrites it instead
            // of adding a row.
            info = wiFiLightDeviceInfo;
        }
        return daoSession.getWiFiLightDeviceInfoDao().insertOrReplace(info);
    }

    /**
     * 获取单个Wi-Fi灯数据
     *
     * @param deviceCode
     * @return
     */
    public WiFiLightDeviceInfo getWiFiLightDeviceInfo(String deviceCode) {
        if (daoSession == null) {
            return null;
        }
        // Cleared so the merge in insertWiFiLightDeviceInfoTable starts from stored values.
        daoSession.clear();
        QueryBuilder<WiFiLightDeviceInfo> queryBuilder = daoSession.getWiFiLightDeviceInfoDao().queryBuilder();
        queryBuilder.where(WiFiLightDeviceInfoDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 删除一条Wi-Fi灯数据
     *
     * @param deviceCode
     */
    public void deleteWiFiLightDeviceInfoByDeviceCode(String deviceCode) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightDeviceInfo> queryBuilder = daoSession.getWiFiLightDeviceInfoDao().queryBuilder();
        queryBuilder.where(WiFiLightDeviceInfoDao.Properties.DeviceCode.eq(deviceCode));
        // All rows for the device are deleted in one transaction.
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightDeviceInfoDao().deleteInTx(queryBuilder.list());
        }
    }


    /**
     * 插入一个倒计时数据
     *
     * @param info
     */
    public void insertWiFiLightCountdown(WiFiLightCountdown info) {
        if (daoSession == null) return;
        // A null countdown is ignored; a countdown with an existing key replaces that row.
        if (info == null) {
            return;
        }
        daoSession.getWiFiLightCountdownDao().insertOrReplace(info);
    }

    /**
     * 添加多个定时
     *
     * @param list
     */
    public void insertWiFiLightTimerList(List<WiFiLightTimer> list) {
        if (daoSession == null) return;
        // A null or empty list writes nothing; otherwise timers are written in one transaction,
        // replacing by key.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        daoSession.getWiFiLightTimerDao().insertOrReplaceInTx(list);
    }


    /**
     * 根据timerId删除单个定时
     *
     * @param deviceCode
     * @param timerId
     */
    public void deleteWiFiLightTimedByDT(String deviceCode, int timerId) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightTimer> queryBuilder = daoSession.getWiFiLightTimerDao().queryBuilder();
        // Both device code and timer id must match; all such rows go in one transaction.
        queryBuilder.where(queryBuilder.and(WiFiLightTimerDao.Properties.DeviceCode.eq(deviceCode), WiFiLightTimerDao.Properties.TimerId.eq(timerId)));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightTimerDao().deleteInTx(queryBuilder.list());
        }
    }


    /**
     * 根据设备码删除所有定时
     *
     * @param deviceCode
     */
    public void deleteWiFiLightTimedByDeviceCode(String deviceCode) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightTimer> queryBuilder = daoSession.getWiFiLightTimerDao().queryBuilder();
        // Removes all timers of the device.
        queryBuilder.where(WiFiLightTimerDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightTimerDao().deleteInTx(queryBuilder.list());
        }
    }

    /****************************************以上定时，以下为效果***************************************/

    /**
     * 添加效果列表
     *
     * @param list
     */
    public void insertWiFiLightEffectList(List<WiFiLightEffect> list) {
        if (daoSession == null) return;
        // Effects are inserted or replaced by key in one transaction; nothing happens for an empty
        // list.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        daoSession.getWiFiLightEffectDao().insertOrReplaceInTx(list);
    }

    /**
     * 根据设备码和效果id删除单个效果
     *
     * @param deviceCode
     * @param effectId
     */
    public void deleteWiFiLightEffectByDE(String deviceCode, int effectId) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightEffect> queryBuilder = daoSession.getWiFiLightEffectDao().queryBuilder();
        // Deletes effect rows matching both device code and effect id; the effect's colour rows
        // are handled by deleteWiFiLightEffectColorListByDE.
        queryBuilder.where(queryBuilder.and(WiFiLightEffectDao.Properties.DeviceCode.eq(deviceCode), WiFiLightEffectDao.Properties.EffectId.eq(effectId)));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightEffectDao().deleteInTx(queryBuilder.list());
        }
    }

    /**
     * 根据设备码删除所有获取到的效果
     *
     * @param deviceCode
     */
    public void deleteWiFiLightEffectByDeviceCode(String deviceCode) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightEffect> queryBuilder = daoSession.getWiFiLightEffectDao().queryBuilder();
        // Removes all effects of the device in one transaction.
        queryBuilder.where(WiFiLightEffectDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightEffectDao().deleteInTx(queryBuilder.list());
        }
    }
    /****************************************以上效果，以下为颜色***************************************/

    /**
     * 添加效果颜色列表
     *
     * @param list
     */
    public void insertWiFiLightEffectColorList(List<WiFiLightEffectColor> list) {
        if (daoSession == null) return;
        // Colours are written in one transaction, replacing rows by key; an empty list writes
        // nothing.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        daoSession.getWiFiLightEffectColorDao().insertOrReplaceInTx(list);
    }

    /**
     * 根据设备码和效果id删除某个效果颜色
     *
     * @param deviceCode
     * @param effectId
     */
    public void deleteWiFiLightEffectColorListByDE(String deviceCode, int effectId) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightEffectColor> queryBuilder = daoSession.getWiFiLightEffectColorDao().queryBuilder();
        // Deletes all colour rows of one effect on one device.
        queryBuilder.where(queryBuilder.and(WiFiLightEffectColorDao.Properties.DeviceCode.eq(deviceCode), WiFiLightEffectColorDao.Properties.EffectId.eq(effectId)));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightEffectColorDao().deleteInTx(queryBuilder.list());
        }
    }

    /**
     * 根据设备码删除所有效果颜色
     *
     * @param deviceCode
     */
    public void deleteWiFiLightEffectColorListByDeviceCode(String deviceCode) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightEffectColor> queryBuilder = daoSession.getWiFiLightEffectColorDao().queryBuilder();
        // Removes all effect colours of the device.
        queryBuilder.where(WiFiLightEffectColorDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightEffectColorDao().deleteInTx(queryBuilder.list());
        }
    }
    /****************************************以上颜色，以下为场景***************************************/

    /**
     * 添加一组场景
     *
     * @param list
     */
    public void insertWiFiLightSceneList(List<WiFiLightScene> list) {
        if (daoSession == null) return;
        // Scenes are inserted or replaced by key in one transaction; null or empty lists are
        // ignored.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        daoSession.getWiFiLightSceneDao().insertOrReplaceInTx(list);
    }

    /**
     * 根据设备码和场景id删除场景
     *
     * @param deviceCode
     * @param sceneId
     */
    public void deleteWiFiLightSceneByDS(String deviceCode, int sceneId) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightScene> queryBuilder = daoSession.getWiFiLightSceneDao().queryBuilder();
        // Deletes scene rows matching both device code and scene id.
        queryBuilder.where(queryBuilder.and(WiFiLightSceneDao.Properties.DeviceCode.eq(deviceCode), WiFiLightSceneDao.Properties.SceneId.eq(sceneId)));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightSceneDao().deleteInTx(queryBuilder.list());
        }
    }

    /**
     * 根据设备码删除所有场景
     *
     * @param deviceCode
     */
    public void deleteWiFiLightSceneByDeviceCode(String deviceCode) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightScene> queryBuilder = daoSession.getWiFiLightSceneDao().queryBuilder();
        // Removes all scenes of the device.
        queryBuilder.where(WiFiLightSceneDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightSceneDao().deleteInTx(queryBuilder.list());
        }
    }

    /*****************************************以上场景，以下时区********************************************/

    /**
     * 添加一个时区
     *
     * @param info
     */
    public void insertWiFiLightTimeZone(WiFiLightTimeZone info) {
        if (daoSession == null) return;
        // A null entity is ignored; an existing key is replaced.
        if (info == null) {
            return;
        }
        daoSession.getWiFiLightTimeZoneDao().insertOrReplace(info);
    }

    /**********************************************以上时区，以下上电****************************************/

    /**
     * 添加上电设置
     *
     * @param info
     */
    public void insertWiFiLightPowerOn(WiFiLightPowerOn info) {
        if (daoSession == null) return;
        // A null entity is ignored; a power-on setting with an existing key replaces that row.
        if (info == null) {
            return;
        }
        daoSession.getWiFiLightPowerOnDao().insertOrReplace(info);
    }

    /**
     * 根据设备码获取上电
     *
     * @param deviceCode
     * @return
     */
    public WiFiLightPowerOn getWiFiLightPowerOn(String deviceCode) {
        if (daoSession == null) {
            return null;
        }
        // Cleared first so the returned object is freshly loaded; the first match is returned, or
        // null.
        daoSession.clear();
        QueryBuilder<WiFiLightPowerOn> queryBuilder = daoSession.getWiFiLightPowerOnDao().queryBuilder();
        queryBuilder.where(WiFiLightPowerOnDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 根据设备码删除上电
     *
     * @param deviceCode
     */
    public void deleteWiFiLightPowerOnByDeviceCode(String deviceCode) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightPowerOn> queryBuilder = daoSession.getWiFiLightPowerOnDao().queryBuilder();
        // Removes all power-on rows of the device in one transaction.
        queryBuilder.where(WiFiLightPowerOnDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightPowerOnDao().deleteInTx(queryBuilder.list());
        }
    }

    /***********************************以上上电，以下查询表格****************************************/

    /**
     * 获取某个Wi-Fi灯所有效果
     *
     * @param deviceCode
     * @return
     */
    public List<WiFiLightEffect> getWiFiLightEffectList(String deviceCode) {
        if (daoSession == null) return null;
        // Returns all effects of the device after clearing the cache; an empty list when there are
        // none, null only without a session.
        daoSession.clear();
        QueryBuilder<WiFiLightEffect> queryBuilder = daoSession.getWiFiLightEffectDao().queryBuilder();
        queryBuilder.where(WiFiLightEffectDao.Properties.DeviceCode.eq(deviceCode));
        return queryBuilder.list();
    }

    /**
     * 获取某个设备所有场景
     *
     * @param deviceCode
     * @return
     */
    public List<WiFiLightScene> getWiFiLightSceneList(String deviceCode) {
        if (daoSession == null) return null;
        // Same pattern for scenes: cleared cache, device filter, full list.
        daoSession.clear();
        QueryBuilder<WiFiLightScene> queryBuilder = daoSession.getWiFiLightSceneDao().queryBuilder();
        queryBuilder.where(WiFiLightSceneDao.Properties.DeviceCode.eq(deviceCode));
        return queryBuilder.list();
    }

    /**
     * 获取某个设备所有定时
     *
     * @param deviceCode
     * @return
     */
    public List<WiFiLightTimer> getWiFiLightTimerList(String deviceCode) {
        if (daoSession == null) return null;
        // Returns all timers of the device, freshly loaded.
        daoSession.clear();
        QueryBuilder<WiFiLightTimer> queryBuilder = daoSession.getWiFiLightTimerDao().queryBuilder();
        queryBuilder.where(WiFiLightTimerDao.Properties.DeviceCode.eq(deviceCode));
        return queryBuilder.list();
    }

    /**
     * 获取某个设备倒计时
     *
     * @param deviceCode
     * @return
     */
    public WiFiLightCountdown getWiFiLightCountdown(String deviceCode) {
        if (daoSession == null) return null;
        daoSession.clear();
        QueryBuilder<WiFiLightCountdown> queryBuilder = daoSession.getWiFiLightCountdownDao().queryBuilder();
        queryBuilder.where(WiFiLightCountdownDao.Properties.DeviceCode.eq(deviceCode));
        // Null when the device has no countdown row; otherwise the first match.
        if (ListUtil.isEmpty(queryBuilder.list())) {
            return null;
        }
        return queryBuilder.list().get(0);
    }

    /**
     * 根据设备码删除倒计时数据
     *
     * @param deviceCode
     */
    public void deleteWiFiLightCountdownByDeviceCode(String deviceCode) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightCountdown> queryBuilder = daoSession.getWiFiLightCountdownDao().queryBuilder();
        // Removes all countdown rows of the device.
        queryBuilder.where(WiFiLightCountdownDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightCountdownDao().deleteInTx(queryBuilder.list());
        }
    }

    /**
     * 获取一个时区
     *
     * @param deviceCode
     * @return
     */
    public WiFiLightTimeZone getWiFiLightTimeZone(String deviceCode) {
        if (daoSession == null) return null;
        // First time-zone row of the device, or null.
        daoSession.clear();
        QueryBuilder<WiFiLightTimeZone> queryBuilder = daoSession.getWiFiLightTimeZoneDao().queryBuilder();
        queryBuilder.where(WiFiLightTimeZoneDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 删除时区
     *
     * @param deviceCode
     */
    public void deleteWiFiLightTimeZoneByDeviceCode(String deviceCode) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<WiFiLightTimeZone> queryBuilder = daoSession.getWiFiLightTimeZoneDao().queryBuilder();
        // Removes all time-zone rows of the device.
        queryBuilder.where(WiFiLightTimeZoneDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getWiFiLightTimeZoneDao().deleteInTx(queryBuilder.list());
        }
    }


    /**
     * 根据设备码和场景id获取某个场景
     *
     * @param deviceCode
     * @param sceneId
     * @return
     */
    public WiFiLightScene getWiFiLightSceneByDS(String deviceCode, int sceneId) {
        if (daoSession == null) return null;
        // Does not clear the session first, unlike getWiFiLightSceneList; returns the first scene
        // with both device code and scene id.
        QueryBuilder<WiFiLightScene> queryBuilder = daoSession.getWiFiLightSceneDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(WiFiLightSceneDao.Properties.DeviceCode.eq(deviceCode), WiFiLightSceneDao.Properties.SceneId.eq(sceneId)));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }
        return null;
    }


    /**
     * 通过设备码和效果ID获取一个效果
     *
     * @param deviceCode
     * @param effectId
     * @return
     */
    public WiFiLightEffect getWiFiLightEffectByDS(String deviceCode, int effectId) {
        if (daoSession == null) return null;
        // Same lookup as getWiFiLightSceneByDS, applied to effects by effect id.
        QueryBuilder<WiFiLightEffect> queryBuilder = daoSession.getWiFiLightEffectDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(WiFiLightEffectDao.Properties.DeviceCode.eq(deviceCode), WiFiLightEffectDao.Properties.EffectId.eq(effectId)));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**********************************以上查询，以下为设备灯带相关的缓存数据****************************/

    /**
     * 根据设备码获取灯带设备
     *
     * @param deviceCode
     */

    public MiniLightStateCacheInfo getMiniLightbBeltInfo(String deviceCode) {
        if (daoSession == null) return null;
        // Cleared so the setters below change a freshly loaded cache row for the strip.
        daoSession.clear();
        QueryBuilder<MiniLightStateCacheInfo> queryBuilder = daoSession.getMiniLightStateCacheInfoDao().queryBuilder();
        queryBuilder.where(MiniLightStateCacheInfoDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 更新灯带倒计时数据
     *
     * @param deviceCode
     * @param countAction
     * @param countdownTime
     */
    public void updateMiniLightbBeltCountdown(String deviceCode, int countAction, int countdownTime) {
        if (daoSession == null) return;
        // Action and time are stored together; a new row holds only the device code and these two
        // values.
        MiniLightStateCacheInfo info = getMiniLightbBeltInfo(deviceCode);
        if (info == null) {
            info = new MiniLightStateCacheInfo();
            info.setDeviceCode(deviceCode);
            info.setCountAction(countAction);
            info.setCountdownTime(countdownTime);
            daoSession.getMiniLightStateCacheInfoDao().insert(info);
        } else {
            info.setCountAction(countAction);
            info.setCountdownTime(countdownTime);
            daoSession.getMiniLightStateCacheInfoDao().update(info);
        }
    }

    /**
     * 更新场景数据
     *
     * @param deviceCode
     * @param scenesId
     */
    public void updateMiniLightbBeltScenes(String deviceCode, int scenesId) {
        if (daoSession == null) return;
        // Stores the scene id; other cached fields of an existing row stay.
        MiniLightStateCacheInfo info = getMiniLightbBeltInfo(deviceCode);
        if (info == null) {
            info = new MiniLightStateCacheInfo();
            info.setDeviceCode(deviceCode);
            info.setScenesId(scenesId);
            daoSession.getMiniLightStateCacheInfoDao().insert(info);
        } else {
            info.setScenesId(scenesId);
            daoSession.getMiniLightStateCacheInfoDao().update(info);
        }
    }

    /**
     * 更新缓存的灯带动态样式
     *
     * @param deviceCode
     * @param dynamicSwitchStyle
     * @param dynamicColorStyle
     */
    public void updateMiniLightbBeltDynamic(String deviceCode, int dynamicSwitchStyle, int dynamicColorStyle) {
        if (daoSession == null) return;
        // Switch style and colour style are stored as a pair.
        MiniLightStateCacheInfo info = getMiniLightbBeltInfo(deviceCode);
        if (info == null) {
            info = new MiniLightStateCacheInfo();
            info.setDeviceCode(deviceCode);
            info.setDynamicSwitchStyle(dynamicSwitchStyle);
            info.setDynamicColorStyle(dynamicColorStyle);
            daoSession.getMiniLightStateCacheInfoDao().insert(info);
        } else {
            info.setDynamicSwitchStyle(dynamicSwitchStyle);
            info.setDynamicColorStyle(dynamicColorStyle);
            daoSession.getMiniLightStateCacheInfoDao().update(info);
        }
    }

    /**
     * 更新缓存的当前灯带状态是否开灯
     *
     * @param deviceCode
     * @param isLightOpen
     */
    public void updateMiniLightBeltState(String deviceCode, boolean isLightOpen) {
        if (daoSession == null) return;
        // Stores the open flag through the entity's setIsLgihtOpen setter.
        MiniLightStateCacheInfo info = getMiniLightbBeltInfo(deviceCode);
        if (info == null) {
            info = new MiniLightStateCacheInfo();
            info.setDeviceCode(deviceCode);
            info.setIsLgihtOpen(isLightOpen);
            daoSession.getMiniLightStateCacheInfoDao().insert(info);
        } else {
            info.setIsLgihtOpen(isLightOpen);
            daoSession.getMiniLightStateCacheInfoDao().update(info);
        }
    }


    /**
     * 删除灯带的缓存数据
     *
     * @param deviceCode
     */
    public void deleteMiniLightbBeltCountdown(String deviceCode) {
        if (daoSession == null) {
            return;
        }
        QueryBuilder<MiniLightStateCacheInfo> queryBuilder = daoSession.getMiniLightStateCacheInfoDao().queryBuilder();
        // Deletes the whole cached row for the device, not only its countdown fields.
        queryBuilder.where(MiniLightStateCacheInfoDao.Properties.DeviceCode.eq(deviceCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            daoSession.getMiniLightStateCacheInfoDao().deleteInTx(queryBuilder.list());
        }
    }

    /**************************************以上设备灯带相关的缓存数据，以下为游客昵称数据*************************************/

    /**
     * 根据用户码获取游客信息
     *
     * @param userCode
     */

    public TouristInfo getTouristInfo(String userCode) {
        if (daoSession == null) return null;
        // Cleared so updateTouristName starts from the stored row; the first match on user code is
        // returned.
        daoSession.clear();
        QueryBuilder<TouristInfo> queryBuilder = daoSession.getTouristInfoDao().queryBuilder();
        queryBuilder.where(TouristInfoDao.Properties.UserCode.eq(userCode));
        if (!ListUtil.isEmpty(queryBuilder.list())) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 更新游客昵称数据
     *
     * @param userCode
     * @param userName
     */
    public void updateTouristName(String userCode, String userName) {
        if (daoSession == null) return;
        // Keyed by user code: an existing row gets the new name, otherwise a row with the code and
        // name is inserted.
        TouristInfo info = getTouristInfo(userCode);
        if (info == null) {
            info = new TouristInfo();
            info.setUserCode(userCode);
            info.setUserName(userName);
            daoSession.getTouristInfoDao().insert(info);
        } else {
            info.setUserName(userName);
            daoSession.getTouristInfoDao().update(info);
        }
    }
}
