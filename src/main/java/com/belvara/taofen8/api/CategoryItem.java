package com.belvara.taofen8.api;

/**
 * An item of a shop category or a focus list. fanliEnabled is isTaoke ("yes"), bonusRatio the
 * tk_rate and fanliRatio the rebate ratio (tmRate for Tmall items, tfRate otherwise).
 */
public final class CategoryItem {
    public String price;
    public String oldPrice;
    public String title;
    public String itemId;
    public String fanli;
    public String imageUrl;
    public String sellerCids;
    public String fanliEnabled;
    public String bonusRatio;
    public String fanliRatio;

    /**
     * isTmall only chooses fanliRatio and is not stored.
     */
    public CategoryItem(String price, String oldPrice, String title, String itemId, String fanli, String tkRate, String imageUrl, String sellerCids, String isTaoke, String isTmall, String tfRate, String tmRate) {
        this.price = price;
        this.oldPrice = oldPrice;
        this.title = title;
        this.itemId = itemId;
        this.fanli = fanli;
        this.bonusRatio = tkRate;
        this.imageUrl = imageUrl;
        this.sellerCids = sellerCids;
        this.fanliEnabled = isTaoke;
        // isTmall is compared with "yes" ignoring case. For example, "YES" picks tmRate, while
        // null or any other value picks tfRate.
        this.fanliRatio = "yes".equalsIgnoreCase(isTmall) ? tmRate : tfRate;
    }
}
