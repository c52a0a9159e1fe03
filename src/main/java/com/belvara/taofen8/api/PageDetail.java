package com.belvara.taofen8.api;

/**
 * One home page entry; pageId is its pageArgument (a member list or a shop's sellerNick).
 */
public final class PageDetail {
    public String pageId;
    public String controllerName;

    /**
     * id, dataType and defaultPage are accepted but not kept.
     */
    public PageDetail(int id, String dataType, String pageArgument, String controllerName, boolean defaultPage) {
        this.pageId = pageArgument;
        this.controllerName = controllerName;
    }
}
