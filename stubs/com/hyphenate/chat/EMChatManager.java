// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the signed-in user's conversations, kept by the
// in-process chat service (StandinChatService); a sent message is stored there and in the conversation.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    void deliver(List<EMMessage> messages) {
        for (EMMessageListener l : listeners) l.onMessageReceived(messages);
    }

    private static Map<String, EMConversation> mine() {
        String me = EMClient.getInstance().getCurrentUser();
        return StandinChatService.get().conversations(me);
    }

    /**
     * This stub stores and delivers at once, while Hyphenate sends asynchronously.
     */
    public void sendMessage(EMMessage message) {
        if (message.from == null) message.from = EMClient.getInstance().getCurrentUser();
        if (message.from == null) return;
        StandinChatService.get().send(message.from, message.to, message);
    }

    public Map<String, EMConversation> getAllConversations() {
        return mine();
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> all = mine();
        EMConversation c = all.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id);
            all.put(id, c);
        }
        return c;
    }

    /**
     * deleteMessages is ignored here; Hyphenate uses it to delete the stored messages too.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        return mine().remove(id) != null;
    }
}
