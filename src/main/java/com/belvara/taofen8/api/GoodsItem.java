package com.belvara.taofen8.api;

/**
 * One goods entry of a member list page, read from "itemList".
 */
public final class GoodsItem {
    public String clickUrl;
    public String price;
    public String title;
    public String itemId;
    public String fanli;
    public String tkRate;
    public String imageUrl;
    public String creditLevel;
    public String sold;
    public String oldPrice;

    /**
     * All ten values are kept as strings exactly as passed; prices, rates and sold counts are not
     * parsed, so readers must convert them and handle empty text.
     */
    public GoodsItem(String clickUrl, String price, String title, String itemId, String fanli, String tkRate, String imageUrl, String creditLevel, String sold, String oldPrice) {
        this.clickUrl = clickUrl;
        this.price = price;
        this.title = title;
        this.itemId = itemId;
        this.fanli = fanli;
        this.tkRate = tkRate;
        this.imageUrl = imageUrl;
        this.creditLevel = creditLevel;
        this.sold = sold;
        this.oldPrice = oldPrice;
    }
}
