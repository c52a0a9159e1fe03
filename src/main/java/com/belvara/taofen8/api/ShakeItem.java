package com.belvara.taofen8.api;

/**
 * The prize of a shake, with its share text and, when won, the prize item.
 */
public final class ShakeItem {
    public String shareHit;
    public String result;
    public String shareController;
    public String rule;
    public String shareUrl;
    public String shareTitle;
    public String shareRule;
    public String title;
    public String imageUrl;
    public String price;
    public String fanli;
    public String itemId;
    public String oldPrice;

    /**
     * Thirteen strings stored in argument order under matching names; a call that swaps two still
     * compiles, so keep the order in step with callers.
     */
    public ShakeItem(String shareHit, String result, String shareController, String rule, String shareUrl, String shareTitle, String shareRule, String title, String imageUrl, String price, String fanli, String itemId, String oldPrice) {
        this.shareHit = shareHit;
        this.result = result;
        this.shareController = shareController;
        this.rule = rule;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareRule = shareRule;
        this.title = title;
        this.imageUrl = imageUrl;
        this.price = price;
        this.fanli = fanli;
        this.itemId = itemId;
        this.oldPrice = oldPrice;
    }
}
