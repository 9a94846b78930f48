/*
 * Represents one lighting effect for a device as a greenDAO entity whose color list is fetched
 * lazily. Scalar fields come from the constructors or setters. The color list is loaded on the
 * first getEffectColorList call, through the DaoSession handed in by __setDaoSession, with the
 * current flag passed as the lookup key, and is then cached on the instance.
 */
package cn.welnovel.lhzm.db;

import org.greenrobot.greendao.DaoException;

import java.util.List;

public class WiFiLightEffect {
    private Long id;
    private String deviceCode;
    private int effectId;
    private int mode;
    private int colorNum;
    private int time;
    private String flag;

    /**
     * Sets only the scalar columns; the color list and session stay null until they are set or
     * resolved.
     */
    public WiFiLightEffect(Long id, String deviceCode, int effectId, int mode, int colorNum, int time, String flag) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.effectId = effectId;
        this.mode = mode;
        this.colorNum = colorNum;
        this.time = time;
        this.flag = flag;
    }

    public WiFiLightEffect() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getEffectId() {
        return effectId;
    }

    public void setEffectId(int effectId) {
        this.effectId = effectId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getColorNum() {
        return colorNum;
    }

    public void setColorNum(int colorNum) {
        this.colorNum = colorNum;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    // Colors share this effect's flag as their colorFlag.
    private List<WiFiLightEffectColor> effectColorList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Returns the cached list when one is present, without touching the session. Otherwise it
     * queries once and caches the result. An entity built with new and never given a session
     * throws DaoException here, unless setEffectColorList supplied a list first.
     */
    public List<WiFiLightEffectColor> getEffectColorList() {
        if (effectColorList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WiFiLightEffectColorDao targetDao = daoSession.getWiFiLightEffectColorDao();
            // Runs the query outside the lock using the flag value at this moment. A later setFlag
            // does not clear what gets cached here.
            List<WiFiLightEffectColor> effectColorListNew = targetDao._queryWiFiLightEffect_EffectColorList(flag);
            synchronized (this) {
                if (effectColorList == null) {
                    effectColorList = effectColorListNew;
                }
            }
        }
        return effectColorList;
    }

    /**
     * Replaces the cache directly with no query. Passing null makes the next getEffectColorList
     * call query again, for example after flag has changed.
     */
    public void setEffectColorList(List<WiFiLightEffectColor> effectColorList) {
        this.effectColorList = effectColorList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
