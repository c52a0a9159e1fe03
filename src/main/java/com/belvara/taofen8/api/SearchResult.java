package com.belvara.taofen8.api;

import java.util.List;

/**
 * A page of a goods search: status is the page, message the pageSize, pageCount the totalPage,
 * sort the order_by, totalCount the outerCode. showPopup is true while a link conversion of its
 * items is pending.
 */
public final class SearchResult {
    public String status;
    public String message;
    public int pageCount;
    public String sort;
    public String totalCount;
    public String keyword;
    public List<SearchItem> items;
    public boolean showPopup;

    public SearchResult(String page, String pageSize, int totalPage, String orderBy, String outerCode, String keyWord, List<SearchItem> items, boolean showPopup) {
        this.status = page;
        this.message = pageSize;
        this.pageCount = totalPage;
        this.sort = orderBy;
        this.totalCount = outerCode;
        this.keyword = keyWord;
        this.items = items;
        this.showPopup = showPopup;
    }
}
