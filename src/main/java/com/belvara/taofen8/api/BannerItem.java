package com.belvara.taofen8.api;

/**
 * A king shop on a floor of the king-shop page.
 */
public final class BannerItem {
    public String pageArgument;
    public String imageUrl;

    /**
     * Only pageArgument and imageUrl are kept. The id, floorid, shopNick and imageIndex arguments
     * are dropped.
     */
    public BannerItem(int id, String pageArgument, String imageUrl, int floorid, String shopNick, String imageIndex) {
        this.pageArgument = pageArgument;
        this.imageUrl = imageUrl;
    }
}
