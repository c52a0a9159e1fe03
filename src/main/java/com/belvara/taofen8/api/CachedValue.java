/*
 * Serializable holder of one cached value with its key, label and time.
 */
package com.belvara.taofen8.api;

import java.io.Serializable;

public final class CachedValue implements Serializable {
    public String key;
    public String label;
    public String value;
    public long time;
}
