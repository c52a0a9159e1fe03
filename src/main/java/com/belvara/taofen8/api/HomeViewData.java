package com.belvara.taofen8.api;

import java.util.List;

/**
 * A shop home page: template is the viewName ("ModelA"), updateTime is sent back on refresh,
 * focusId the sellerNick, tiles the itemList.
 */
public final class HomeViewData {
    public String template;
    public String updateTime;
    public String focusId;
    public String updateUrl;
    public String loginTime;
    public List<HomeViewItem> banners;
    public List<HomeViewItem> tiles;

    /**
     * pageNo, pageSize and totalPage are accepted but not stored, so paging can't be read back
     * from this object. Both lists are kept by reference.
     */
    public HomeViewData(String viewName, String updateTime, String sellerNick, String pageNo, int pageSize, int totalPage, String updateUrl, String loginTime, List<HomeViewItem> banners, List<HomeViewItem> items) {
        this.template = viewName;
        this.updateTime = updateTime;
        this.focusId = sellerNick;
        this.updateUrl = updateUrl;
        this.loginTime = loginTime;
        this.banners = banners;
        this.tiles = items;
    }
}
