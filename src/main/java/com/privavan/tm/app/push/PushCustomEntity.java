package com.privavan.tm.app.push;

/**
 * Gson bean of a push message's custom JSON; "type" tells what the push is about ("message").
 */
public class PushCustomEntity {

    private String type;

    public String getType() {
        return type;
    }
}
