package com.belvara.taofen8.api;

/**
 * One item of the user's view history; viewDate groups the list.
 */
public final class HistoryItem {
    public String title;
    public String itemId;
    public String imageUrl;
    public String seller;
    public String price;
    public String fanli;
    public String rate;
    public String firstViewTime;
    public String lastViewTime;
    public String viewDate;

    /**
     * Parameter names differ from fields: sellerNick goes to seller, firstTime and lastTime to the
     * view times, and time to viewDate. All ten are strings, so argument order must match.
     */
    public HistoryItem(String title, String itemId, String imageUrl, String sellerNick, String price, String fanli, String rate, String firstTime, String lastTime, String time) {
        this.title = title;
        this.itemId = itemId;
        this.imageUrl = imageUrl;
        this.seller = sellerNick;
        this.price = price;
        this.fanli = fanli;
        this.rate = rate;
        this.firstViewTime = firstTime;
        this.lastViewTime = lastTime;
        this.viewDate = time;
    }
}
