package com.belvara.taofen8.api;

import java.util.List;

/**
 * Plain holder of a floor's id, title, floor text and list of king shops; fields are public and set
 * only in the constructor.
 */
public final class KingShopFloor {
    public int id;
    public String title;
    public String floorText;
    public List items;
    
    /**
     * items is a raw List, so nothing here fixes what type its elements have.
     */
    public KingShopFloor(int id, String title, String floorText, List items) {
        this.id = id;
        this.title = title;
        this.floorText = floorText;
        this.items = items;
    }
}
