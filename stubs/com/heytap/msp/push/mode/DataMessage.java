// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push.mode): a data message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
