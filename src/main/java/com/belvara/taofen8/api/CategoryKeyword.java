package com.belvara.taofen8.api;

/**
 * A subcategory of the item category tree.
 */
public final class CategoryKeyword {
    public int id;
    public String title;
    public int categoryId;
    public String color;

    /**
     * Stores its arguments as given; nothing is checked, so title and color may be null.
     */
    public CategoryKeyword(int id, String title, int categoryId, String color) {
        this.id = id;
        this.title = title;
        this.categoryId = categoryId;
        this.color = color;
    }
}
