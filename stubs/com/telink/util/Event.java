// Stand-in for the Telink BLE mesh SDK for this app: an event of a type string with its argument, sent by
// the stand-in adapter.
package com.telink.util;

public class Event<T> {
    protected final T type;
    protected final Object args;

    public Event(T type, Object args) {
        this.type = type;
        this.args = args;
    }

    public T getType() {
        return type;
    }

    public Object getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + type + ", " + args + "}";
    }
}
