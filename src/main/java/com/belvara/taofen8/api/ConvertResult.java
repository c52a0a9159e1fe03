package com.belvara.taofen8.api;

/**
 * A TOP taobaoke conversion of one item: its click url (null when none) and commission rate.
 */
public final class ConvertResult {
    public String clickUrl;
    public String rate;
    public String itemId;

    /**
     * rate is kept as text; the fallback built for an unanswered id is "0".
     */
    public ConvertResult(String clickUrl, String rate, String itemId) {
        this.clickUrl = clickUrl;
        this.rate = rate;
        this.itemId = itemId;
    }
}
