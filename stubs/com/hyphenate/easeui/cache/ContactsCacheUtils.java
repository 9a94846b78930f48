// Replacement of the EaseUI module for this app: the contacts known to the chat screens, by chat id (kept while the app runs).
package com.hyphenate.easeui.cache;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContactsCacheUtils {
    private static final ContactsCacheUtils INSTANCE = new ContactsCacheUtils();
    private final Map<String, EaseUser> users = new ConcurrentHashMap<>();

    public static ContactsCacheUtils getInstance() {
        return INSTANCE;
    }

    public void addUser(String hxId, EaseUser user) {
        if (hxId != null && user != null) users.put(hxId, user);
    }

    public EaseUser getUser(String hxId) {
        return hxId == null ? null : users.get(hxId);
    }

    public void deleteAll() {
        users.clear();
    }
}
