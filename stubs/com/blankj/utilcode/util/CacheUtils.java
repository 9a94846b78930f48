// Replacement of utilcode's CacheUtils for this app: hands each call on to utilcodex's CacheDiskUtils (the app's disk cache).
package com.blankj.utilcode.util;

import java.io.Serializable;

public final class CacheUtils {
    private static final CacheUtils INSTANCE = new CacheUtils();

    private CacheUtils() {
    }

    public static CacheUtils getInstance() {
        return INSTANCE;
    }

    public void put(String key, Serializable value) {
        CacheDiskUtils.getInstance().put(key, value);
    }

    public Object getSerializable(String key) {
        return CacheDiskUtils.getInstance().getSerializable(key);
    }

    public boolean remove(String key) {
        return CacheDiskUtils.getInstance().remove(key);
    }
}
