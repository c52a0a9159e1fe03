/*
 * Pairs a shop's outline with its list of category groups, as posted by the shop-detail parser.
 */
package com.belvara.taofen8.api;

import java.util.List;

public final class ShopDetailData {
    public List categories;
    public ShopOutline shopOutline;

    public ShopDetailData(ShopOutline shopOutline, List categories) {
        this.shopOutline = shopOutline;
        this.categories = categories;
    }
}
