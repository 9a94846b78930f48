// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a message's content (a file body reads as its path).
package com.hyphenate.chat;

public class EMMessageBody {
    private final String text;

    EMMessageBody(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
