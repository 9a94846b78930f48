// Stand-in for the Telink BLE mesh SDK for this app: a listener of the events TelinkApplication dispatches.
package com.telink.util;

public interface EventListener<T> {
    void performed(Event<T> event);
}
