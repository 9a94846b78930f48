// In-process chat service standing in for the Hyphenate cloud (used by this package's stand-ins): users sign up on
// first sign-in with the password they give, each message is stored in both peers' conversations, and a signed-in
// recipient is told at once. A test plays a friend with sendFrom.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class StandinChatService {
    private static final StandinChatService INSTANCE = new StandinChatService();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Map<String, EMConversation>> conversations = new ConcurrentHashMap<>();
    private final Map<String, Consumer<List<EMMessage>>> online = new ConcurrentHashMap<>();

    public static StandinChatService get() {
        return INSTANCE;
    }

    synchronized boolean signIn(String user, String password, Consumer<List<EMMessage>> inbox) {
        String known = passwords.putIfAbsent(user, password == null ? "" : password);
        if (known != null && !known.equals(password)) return false;
        online.put(user, inbox);
        return true;
    }

    void signOut(String user) {
        online.remove(user);
    }

    Map<String, EMConversation> conversations(String user) {
        if (user == null) return Collections.synchronizedMap(new LinkedHashMap<>());
        return conversations.computeIfAbsent(user, u -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** Stores a message in the sender's and the recipient's conversation and tells a signed-in recipient. */
    void send(String from, String to, EMMessage message) {
        if (to == null) return;
        conversation(from, to).add(message);
        EMMessage copy = message.received(to);
        conversation(to, from).add(copy);
        Consumer<List<EMMessage>> inbox = online.get(to);
        if (inbox != null) inbox.accept(Collections.singletonList(copy));
    }

    /** A friend (a test) sends a text to a user. */
    public void sendFrom(String friend, String to, String text) {
        send(friend, to, new EMMessage(EMMessage.Type.TXT, new EMTextMessageBody(text), friend, to));
    }

    /** The conversation user keeps with peer, or null (a test reads what reached a friend). */
    public EMConversation conversationOf(String user, String peer) {
        return conversations(user).get(peer);
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> all = conversations(owner);
        synchronized (all) {
            return all.computeIfAbsent(peer, EMConversation::new);
        }
    }
}
