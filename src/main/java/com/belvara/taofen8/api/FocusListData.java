package com.belvara.taofen8.api;

import java.util.List;

/**
 * Plain holder of an update url, a login time and a list of entries.
 */
public final class FocusListData {
    public String updateUrl;
    public String loginTime;
    public List entries;
    
    /**
     * entries is a raw List, so its element type is not checked here.
     */
    public FocusListData(String updateUrl, String loginTime, List entries) {
        this.updateUrl = updateUrl;
        this.loginTime = loginTime;
        this.entries = entries;
    }
}
