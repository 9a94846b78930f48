// Stand-in for the Telink BLE mesh SDK for this app: an event of a type string, sent by the stand-in adapter.
package com.telink.util;

public class Event<T> {
    protected final T type;

    public Event(T type) {
        this.type = type;
    }

    public T getType() {
        return type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + type + "}";
    }
}
