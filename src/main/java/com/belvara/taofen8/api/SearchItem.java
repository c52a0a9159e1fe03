package com.belvara.taofen8.api;

/**
 * A goods entry of a search result. sellerLevel is its creditLevel, useDefaultRate isTaoke,
 * defaultRate the tk_rate and fanliRatio the rebate ratio (tmRate for Tmall items, tfRate
 * otherwise).
 */
public final class SearchItem {
    public String clickUrl;
    public String price;
    public String title;
    public String itemId;
    public String fanli;
    public String imageUrl;
    public String sellerLevel;
    public String sold;
    public String oldPrice;
    public String useDefaultRate;
    public String defaultRate;
    public String fanliRatio;

    /**
     * Fourteen string arguments; isTmall is not stored itself, and tkRate and creditLevel are kept
     * under other names.
     */
    public SearchItem(String clickUrl, String price, String title, String itemId, String fanli, String tkRate, String imageUrl, String creditLevel, String sold, String oldPrice, String isTaoke, String isTmall, String tfRate, String tmRate) {
        this.clickUrl = clickUrl;
        this.price = price;
        this.title = title;
        this.itemId = itemId;
        this.fanli = fanli;
        this.defaultRate = tkRate;
        this.imageUrl = imageUrl;
        this.sellerLevel = creditLevel;
        this.sold = sold;
        this.oldPrice = oldPrice;
        this.useDefaultRate = isTaoke;
        // The comparison ignores case and is null-safe, so only "yes" in any case chooses tmRate;
        // null or other values use tfRate.
        this.fanliRatio = "yes".equalsIgnoreCase(isTmall) ? tmRate : tfRate;
    }
}
