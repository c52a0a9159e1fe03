/*
 * Carries a shop's cid, its parsed items and its sub-categories; the constructor takes shopCid1
 * first, then items, then sub-categories.
 */
package com.belvara.taofen8.api;

import java.util.List;

public final class ShopItemsResult {
    public List items;
    public String shopCid1;
    public List subCategories;

    public ShopItemsResult(String shopCid1, List items, List subCategories) {
        this.shopCid1 = shopCid1;
        this.items = items;
        this.subCategories = subCategories;
    }
}
