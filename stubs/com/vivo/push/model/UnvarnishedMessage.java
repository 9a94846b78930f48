// Stand-in for the vivo push SDK (com.vivo.push.model): a message with its text and parameters.
package com.vivo.push.model;

import java.util.Map;

public class UnvarnishedMessage {
    private final String message;
    private final Map<String, String> params;

    public UnvarnishedMessage(String message, Map<String, String> params) {
        this.message = message;
        this.params = params;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "UnvarnishedMessage{message=" + message + ", params=" + params + "}";
    }
}
