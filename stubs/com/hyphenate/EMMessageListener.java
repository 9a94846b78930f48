// Stand-in for the Hyphenate chat SDK (com.hyphenate): messages that arrive for the signed-in user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
