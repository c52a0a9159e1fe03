package com.belvara.taofen8.api;

import java.util.List;

/**
 * A category of a shop with its first items; cid is the shopCid1, moreFlag the isMore ("NO").
 */
public final class CategoryGroup {
    public String name;
    public String parShopCid1;
    public String cid;
    public String moreFlag;
    public List<CategoryItem> items;

    /**
     * The items list is kept, not copied, so later changes to the caller's list show here.
     */
    public CategoryGroup(String title, String parShopCid1, String shopCid1, String isMore, List<CategoryItem> items) {
        this.name = title;
        this.parShopCid1 = parShopCid1;
        this.cid = shopCid1;
        this.moreFlag = isMore;
        this.items = items;
    }
}
