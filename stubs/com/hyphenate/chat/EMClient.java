// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMClient) for this app, whose native libraries cannot load
// here: signs in to the in-process chat service (StandinChatService) and stays connected until logout.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;
    private volatile String lastUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Error 202 (wrong password) when the user signed up with another password; an empty name is 101. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(101, "invalid user name");
            return;
        }
        if (!StandinChatService.get().signIn(username, password, chatManager::deliver)) {
            callback.onError(202, "invalid password");
            return;
        }
        currentUser = username;
        lastUser = username;
        callback.onSuccess();
    }

    public boolean logout(boolean unbindToken) {
        if (currentUser != null) StandinChatService.get().signOut(currentUser);
        currentUser = null;
        lastUser = null;
        return true;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return lastUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }
}
