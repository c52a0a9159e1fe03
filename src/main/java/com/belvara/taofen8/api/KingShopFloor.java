package com.belvara.taofen8.api;

import java.util.List;

/**
 * Plain holder of a status, title, url and list of items; fields are public and set only in the
 * constructor.
 */
public final class KingShopFloor {
    public int status;
    public String title;
    public String url;
    public List items;
    
    public KingShopFloor(int status, String title, String url, List items) {
        this.status = status;
        this.title = title;
        this.url = url;
        this.items = items;
    }
}
