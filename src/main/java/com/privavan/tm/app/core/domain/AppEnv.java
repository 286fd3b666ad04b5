package com.privavan.tm.app.core.domain;

/**
 * A server environment: its display name and host (saved as JSON under CURRENT_ENV).
 */
public class AppEnv {

    private String name;

    private String host;

    public AppEnv(String name, String host) {
        this.name = name;
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }
}
