package com.belvara.taofen8.api;

/**
 * The user's rebate totals: fanli the three-month rebate, total the whole rebate, url the tkUrl page.
 */
public final class HomeInfo {
    public String account;
    public String fanli;
    public String total;
    public String url;

    /**
     * Arguments map by position: threeMonthFanli to fanli, countFanli to total, tkUrl to url.
     */
    public HomeInfo(String account, String threeMonthFanli, String countFanli, String tkUrl) {
        this.account = account;
        this.fanli = threeMonthFanli;
        this.total = countFanli;
        this.url = tkUrl;
    }
}
