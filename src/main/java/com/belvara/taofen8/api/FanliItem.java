package com.belvara.taofen8.api;

/**
 * One rebate order; time is its fanliDate, itemId may be null.
 */
public final class FanliItem {
    public String price;
    public String title;
    public String fanli;
    public String imageUrl;
    public String time;
    public String itemId;

    /**
     * Arguments are stored unchanged; fanliDate lands in time, and no field is checked for null or
     * empty.
     */
    public FanliItem(String price, String title, String fanli, String imageUrl, String fanliDate, String itemId) {
        this.price = price;
        this.title = title;
        this.fanli = fanli;
        this.imageUrl = imageUrl;
        this.time = fanliDate;
        this.itemId = itemId;
    }
}
