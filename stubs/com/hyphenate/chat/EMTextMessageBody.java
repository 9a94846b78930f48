// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a text message's content.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        super("txt:\"" + message + "\"");
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
