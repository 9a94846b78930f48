// Replacement of the EaseUI module for this app: a source of custom chat rows (the app supplies none).
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
