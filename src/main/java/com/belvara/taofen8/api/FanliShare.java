package com.belvara.taofen8.api;

import java.util.List;

/**
 * A page of rebate orders with the share url, title and rule.
 */
public final class FanliShare {
    public List<FanliItem> items;
    public String url;
    public String title;
    public String rule;

    /**
     * The list is stored by reference; shareUrl, shareTitle and shareRule become url, title and
     * rule.
     */
    public FanliShare(List<FanliItem> items, String shareUrl, String shareTitle, String shareRule) {
        this.items = items;
        this.url = shareUrl;
        this.title = shareTitle;
        this.rule = shareRule;
    }
}
