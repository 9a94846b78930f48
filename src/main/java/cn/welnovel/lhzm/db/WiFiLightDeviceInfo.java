/*
 * Holds eight string fields and twelve int fields for one device, keyed by deviceCode, plus
 * greenDAO relation plumbing. Once __setDaoSession attaches a session, getWiFiLightTimeZone lazily
 * loads the WiFiLightTimeZone whose key is this deviceCode and caches it together with the key it
 * was loaded for, while delete, refresh and update forward to the session's
 * WiFiLightDeviceInfoDao. Calling these on an object that was never attached throws DaoException.
 * Setting the time zone also rewrites deviceCode, so the relation and this object's key change
 * together.
 */
package cn.welnovel.lhzm.db;

import org.greenrobot.greendao.DaoException;

public class WiFiLightDeviceInfo {
    private String deviceCode;
    private String fwid;
    private String ver;
    private String svr;
    private String conn;
    private String rssi;
    private String group;
    private String type;
    /**
     * Every int field starts at -1, so a value never set reads as -1 and can be told apart from a
     * real 0.
     */
    private int up = -1;
    private int up_st = -1;
    private int lum = -1;
    private int ct = -1;
    private int red = -1;
    private int green = -1;
    private int blue = -1;
    private int scn = -1;
    private int eft = -1;
    private int tmr = -1;
    private int alm = -1;
    private int music = -1;

    public WiFiLightDeviceInfo() {
    }


    /**
     * Sets all twenty scalar fields at once, overriding the -1 defaults; the time zone relation
     * and the session stay unset.
     */
    public WiFiLightDeviceInfo(String deviceCode, String fwid, String ver,
            String svr, String conn, String rssi, String group, String type,
            int up, int up_st, int lum, int ct, int red, int green, int blue,
            int scn, int eft, int tmr, int alm, int music) {
        this.deviceCode = deviceCode;
        this.fwid = fwid;
        this.ver = ver;
        this.svr = svr;
        this.conn = conn;
        this.rssi = rssi;
        this.group = group;
        this.type = type;
        this.up = up;
        this.up_st = up_st;
        this.lum = lum;
        this.ct = ct;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.scn = scn;
        this.eft = eft;
        this.tmr = tmr;
        this.alm = alm;
        this.music = music;
    }

    public String getDeviceCode() {
        return deviceCode;
    }


    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }


    public String getFwid() {
        return fwid;
    }


    public void setFwid(String fwid) {
        this.fwid = fwid;
    }


    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }


    public String getSvr() {
        return svr;
    }

    public void setSvr(String svr) {
        this.svr = svr;
    }


    public String getConn() {
        return conn;
    }


    public void setConn(String conn) {
        this.conn = conn;
    }

    public String getRssi() {
        return rssi;
    }


    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getGroup() {
        return group;
    }


    public void setGroup(String group) {
        this.group = group;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public int getUp() {
        return up;
    }


    public void setUp(int up) {
        this.up = up;
    }


    public int getUp_st() {
        return up_st;
    }


    public void setUp_st(int up_st) {
        this.up_st = up_st;
    }


    public int getLum() {
        return lum;
    }


    public void setLum(int lum) {
        this.lum = lum;
    }


    public int getCt() {
        return ct;
    }


    public void setCt(int ct) {
        this.ct = ct;
    }


    public int getRed() {
        return red;
    }


    public void setRed(int red) {
        this.red = red;
    }


    public int getGreen() {
        return green;
    }


    public void setGreen(int green) {
        this.green = green;
    }


    public int getBlue() {
        return blue;
    }


    public void setBlue(int blue) {
        this.blue = blue;
    }


    public int getScn() {
        return scn;
    }


    public void setScn(int scn) {
        this.scn = scn;
    }


    public int getEft() {
        return eft;
    }


    public void setEft(int eft) {
        this.eft = eft;
    }


    public int getTmr() {
        return tmr;
    }


    public void setTmr(int tmr) {
        this.tmr = tmr;
    }


    public int getAlm() {
        return alm;
    }


    public void setAlm(int alm) {
        this.alm = alm;
    }

    //wifi灯时区
    private WiFiLightTimeZone wiFiLightTimeZone;

    /**
     * Records which deviceCode the cached wiFiLightTimeZone was loaded for, null meaning nothing
     * loaded yet; transient, so Java serialization skips it.
     */
    private transient String wiFiLightTimeZone__resolvedKey;

    public WiFiLightTimeZone getWiFiLightTimeZone() {
        // The time zone shares its key with this device: deviceCode is used directly as the
        // WiFiLightTimeZone primary key.
        String __key = this.deviceCode;
        if (wiFiLightTimeZone__resolvedKey == null || wiFiLightTimeZone__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            // A session is needed only when a load is required, so an already cached time zone is
            // still returned on a detached object.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WiFiLightTimeZoneDao targetDao = daoSession.getWiFiLightTimeZoneDao();
            // load gives null when no time zone row has this key, and that null is cached like any
            // other result.
            WiFiLightTimeZone wiFiLightTimeZoneNew = targetDao.load(__key);
            // The query runs outside the lock; only the two assignments are synchronized so the
            // cached object and its key are stored together, as the setter does.
            synchronized (this) {
                wiFiLightTimeZone = wiFiLightTimeZoneNew;
                wiFiLightTimeZone__resolvedKey = __key;
            }
        }
        return wiFiLightTimeZone;
    }

    public void setWiFiLightTimeZone(WiFiLightTimeZone wiFiLightTimeZone) {
        synchronized (this) {
            this.wiFiLightTimeZone = wiFiLightTimeZone;
            // Setting the relation replaces this entity's own deviceCode with the time zone's, and
            // null clears it; the resolved key is set to the same value so the next getter call
            // can return this object without a query.
            deviceCode = wiFiLightTimeZone == null ? null : wiFiLightTimeZone.getDeviceCode();
            wiFiLightTimeZone__resolvedKey = deviceCode;
        }
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WiFiLightDeviceInfoDao myDao;

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an object created with a constructor must
        // be attached before delete works.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored row that has the same deviceCode.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the object, after which delete, refresh, update and any uncached
        // time zone lookup throw DaoException.
        myDao = daoSession != null ? daoSession.getWiFiLightDeviceInfoDao() : null;
    }

    @Override
    public String toString() {
        // Prints only the cached wiFiLightTimeZone field, so it never starts a database load and
        // shows null until the relation is fetched or set.
        return "WiFiLightDeviceInfo{" +
                "deviceCode='" + deviceCode + '\'' +
                ", fwid='" + fwid + '\'' +
                ", ver='" + ver + '\'' +
                ", svr='" + svr + '\'' +
                ", conn='" + conn + '\'' +
                ", rssi='" + rssi + '\'' +
                ", group='" + group + '\'' +
                ", type='" + type + '\'' +
                ", up=" + up +
                ", up_st=" + up_st +
                ", lum=" + lum +
                ", ct=" + ct +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", scn=" + scn +
                ", eft=" + eft +
                ", tmr=" + tmr +
                ", alm=" + alm +
                ", music=" + music +
                ", wiFiLightTimeZone=" + wiFiLightTimeZone +
                '}';
    }

    /**
     * music keeps its -1 default unless set here or through the full constructor.
     */
    public int getMusic() {
        return music;
    }

    public void setMusic(int music) {
        this.music = music;
    }
}
