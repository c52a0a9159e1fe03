package com.belvara.taofen8.api;

import java.io.Serializable;

/**
 * An image of an item's gallery; url may be rewritten to a smaller size.
 */
public final class ItemImage implements Serializable {
    public String url;

    /**
     * id and position are dropped; only the url is kept and serialized.
     */
    public ItemImage(int id, int position, String url) {
        this.url = url;
    }
}
