package com.belvara.taofen8.api;

/**
 * App key, ttid and secret sent by the server (message 601).
 */
public final class AppConfig {
    public String appKey;
    public String ttid;
    public String appSecret;

    /**
     * The values are stored exactly as given. Nothing is checked here.
     */
    public AppConfig(String appKey, String ttid, String appSecret) {
        this.appKey = appKey;
        this.ttid = ttid;
        this.appSecret = appSecret;
    }
}
