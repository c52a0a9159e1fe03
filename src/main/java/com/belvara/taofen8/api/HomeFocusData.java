/*
 * Holds the parsed home-focus reply; the constructor takes updateUrl and loginTime first, then
 * banners, then the focus list.
 */
package com.belvara.taofen8.api;

import java.util.List;

public final class HomeFocusData {
    public List banners;
    public List focusList;
    public String loginTime;
    public String updateUrl;

    public HomeFocusData(String updateUrl, String loginTime, List banners, List focusList) {
        this.updateUrl = updateUrl;
        this.loginTime = loginTime;
        this.banners = banners;
        this.focusList = focusList;
    }
}
