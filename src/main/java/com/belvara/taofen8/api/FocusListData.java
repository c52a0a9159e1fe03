package com.belvara.taofen8.api;

import java.util.List;

/**
 * Plain holder of a key, a value and a list of entries.
 */
public final class FocusListData {
    public String key;
    public String value;
    public List entries;
    
    public FocusListData(String key, String value, List entries) {
        this.key = key;
        this.value = value;
        this.entries = entries;
    }
}
