package com.belvara.taofen8.api;

/**
 * A banner or tile of a shop home page; url is the wapUrl, type one of itemDetail, shopDetail,
 * bDetail, wDetail.
 */
public final class HomeViewItem {
    public String oldPrice;
    public String price;
    public String cid;
    public String url;
    public String imageUrl;
    public String fanli;
    public String type;
    public String itemId;
    public String title;

    /**
     * Nine strings stored unchanged; wapUrl becomes url and wTitle becomes title. Keep the order
     * in step with callers, since a swap still compiles.
     */
    public HomeViewItem(String oldPrice, String price, String cid, String wapUrl, String imageUrl, String fanli, String type, String itemId, String wTitle) {
        this.oldPrice = oldPrice;
        this.price = price;
        this.cid = cid;
        this.url = wapUrl;
        this.imageUrl = imageUrl;
        this.fanli = fanli;
        this.type = type;
        this.itemId = itemId;
        this.title = wTitle;
    }
}
