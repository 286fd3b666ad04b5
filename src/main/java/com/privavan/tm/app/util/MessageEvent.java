package com.privavan.tm.app.util;

/**
 * EventBus event: a type and an optional payload.
 */
public class MessageEvent {

    private final String type;

    private final Object message;

    public MessageEvent(String type, Object message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public Object getMessage() {
        return message;
    }
}
