package com.belvara.taofen8.api;

import java.util.List;

/**
 * A shop of the hot-shop list.
 */
public final class ItemSummary {
    public String logo;
    public List<String> images;
    public String creditLevel;
    public String title;
    public String sellerId;
    public String shopName;
    public String focusId;

    /**
     * All seven values are kept as passed; images is stored by reference, so later changes to the
     * list show here.
     */
    public ItemSummary(String logo, List<String> images, String creditLevel, String title, String sellerId, String shopName, String focusId) {
        this.logo = logo;
        this.images = images;
        this.creditLevel = creditLevel;
        this.title = title;
        this.sellerId = sellerId;
        this.shopName = shopName;
        this.focusId = focusId;
    }
}
