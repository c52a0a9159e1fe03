package com.belvara.taofen8.api;

import java.util.List;

/**
 * A page of a focus's items; categoryFlag is vip ("yes" chooses the small grid item), showPopup is
 * true while a link conversion of its items is pending.
 */
public final class ItemListResult {
    public String title;
    public String categoryFlag;
    public List<CategoryItem> items;
    public List<SubCategory> categories;
    public boolean showPopup;

    /**
     * shopTitle and vip may be null when the response lacks them; showPopup is set when at least
     * one item was queued for conversion.
     */
    public ItemListResult(String shopTitle, String vip, List<CategoryItem> items, List<SubCategory> categories, boolean showPopup) {
        this.title = shopTitle;
        this.categoryFlag = vip;
        this.items = items;
        this.categories = categories;
        this.showPopup = showPopup;
    }
}
