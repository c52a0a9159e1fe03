package com.belvara.taofen8.api;

/**
 * A king-shop banner; position is its 1-based slot (imageIndex), keyword the pageArgument
 * searched when it is tapped.
 */
public final class HomeBanner {
    public String keyword;
    public String imageUrl;
    public String position;

    /**
     * id, floorid and shopNick are accepted but dropped; only pageArgument, imageUrl and
     * imageIndex are kept.
     */
    public HomeBanner(int id, String pageArgument, String imageUrl, int floorid, String shopNick, String imageIndex) {
        this.keyword = pageArgument;
        this.imageUrl = imageUrl;
        this.position = imageIndex;
    }
}
