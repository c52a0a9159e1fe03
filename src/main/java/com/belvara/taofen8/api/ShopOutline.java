package com.belvara.taofen8.api;

/**
 * A shop's header: star is its creditLevel, rate the goodRate, name the shopNick, logoUrl the shopLogo.
 */
public final class ShopOutline {
    public String sellerNick;
    public String star;
    public String rate;
    public String name;
    public String logoUrl;

    /**
     * babyCount and collection are accepted but dropped; the other five arguments are kept under
     * the names shown above.
     */
    public ShopOutline(String sellerNick, String creditLevel, String babyCount, String goodRate, String collection, String shopNick, String shopLogo) {
        this.sellerNick = sellerNick;
        this.star = creditLevel;
        this.rate = goodRate;
        this.name = shopNick;
        this.logoUrl = shopLogo;
    }
}
