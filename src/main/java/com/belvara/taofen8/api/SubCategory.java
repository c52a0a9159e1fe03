/*
 * Holds one sub-category's title and cid from the shop-items reply.
 */
package com.belvara.taofen8.api;

public final class SubCategory {
    public String cid;
    public String title;

    public SubCategory(String title, String cid) {
        this.title = title;
        this.cid = cid;
    }
}
