/*
 * Runs greenDAO's generated DaoMaster and DaoSession against an in-memory database opened for each
 * test. The tests check how each DAO keys its rows. A timer is replaced by device code and timer
 * id, socket state is keyed by device code, and an effect loads the colours that share its flag.
 */
package cn.welnovel.lhzm.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rows go into the tables DaoMaster creates and come back through DaoSession's DAOs. */
@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {
    /**
     * Opened anew before each test, so no rows carry over from one test to the next.
     */
    private DaoSession session;

    @Before
    public void open() {
        // A null name opens an in-memory database.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    private static TimedTask timer(String deviceCode, int timerId, int port) {
        TimedTask task = new TimedTask();
        task.setDeviceCode(deviceCode);
        task.setTimerId(timerId);
        task.setPort(port);
        // The name only fills a column; no test reads it back.
        task.setName("t" + timerId);
        return task;
    }

    @Test
    public void timerReportedAgainReplacesItsRow() {
        TimedTaskDao dao = session.getTimedTaskDao();
        // Three timers: two for d1 with ids 1 and 2, and one for d2 with id 1.
        dao.insertOrReplaceInTx(Arrays.asList(timer("d1", 1, 1), timer("d1", 2, 1), timer("d2", 1, 1)));
        // This row has the same device and id as the first but port 3. It replaces that row, so
        // the count stays 3 and the query finds a single row with port 3.
        dao.insertOrReplaceInTx(Arrays.asList(timer("d1", 1, 3)));
        // Clearing the session's cached entities makes the reads below come from the tables.
        session.clear();

        List<TimedTask> d1 = dao.queryBuilder().where(TimedTaskDao.Properties.DeviceCode.eq("d1"),
                TimedTaskDao.Properties.TimerId.eq(1)).list();
        assertEquals(3, dao.count());
        assertEquals(1, d1.size());
        assertEquals(3, d1.get(0).getPort());
    }

    @Test
    public void socketStateIsKeyedByDeviceCode() {
        SmartSocketInfoDao dao = session.getSmartSocketInfoDao();
        // Both rows use "s1", the key that load takes. The second overwrites the first, leaving
        // one row with socket "0" and reset 1.
        dao.insertOrReplace(new SmartSocketInfo("s1", "1", "0", "app", "0", 0, "0", "1.0", "2.0", "1"));
        dao.insertOrReplace(new SmartSocketInfo("s1", "0", "0", "app", "0", 1, "0", "1.0", "2.0", "1"));
        session.clear();

        SmartSocketInfo info = dao.load("s1");
        assertEquals(1, dao.count());
        assertEquals("0", info.getSocket());
        assertEquals(1, info.getReset());
    }

    @Test
    public void effectLoadsTheColorsSharingItsFlag() {
        // A null id gives each colour its own row. Two colours carry flag "w1-2" and one carries
        // "w1-3".
        session.getWiFiLightEffectColorDao().insertInTx(
                new WiFiLightEffectColor(null, "w1", 2, 255, 0, 0, 100, 0, "w1-2"),
                new WiFiLightEffectColor(null, "w1", 2, 0, 255, 0, 100, 0, "w1-2"),
                new WiFiLightEffectColor(null, "w1", 3, 0, 0, 255, 100, 0, "w1-3"));
        session.getWiFiLightEffectDao().insert(new WiFiLightEffect(null, "w1", 2, 1, 2, 300, "w1-2"));
        session.clear();

        WiFiLightEffect effect = session.getWiFiLightEffectDao().queryBuilder()
                .where(WiFiLightEffectDao.Properties.Flag.eq("w1-2")).unique();
        // Only the two colours with the effect's flag "w1-2" come back; the "w1-3" colour is left
        // out.
        assertEquals(2, effect.getEffectColorList().size());
    }
}
