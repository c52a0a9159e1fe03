package com.belvara.taofen8.api;

import java.util.List;

/**
 * A page of a goods search: pageCount is the totalPage, sort the order_by. showPopup is true while a
 * link conversion of its items is pending.
 */
public final class SearchResult {
    public String page;
    public String pageSize;
    public int pageCount;
    public String sort;
    public String outerCode;
    public String keyword;
    public List<SearchItem> items;
    public boolean showPopup;

    /**
     * page and pageSize are text but totalPage is an int; orderBy and keyWord become sort and
     * keyword. items is stored by reference.
     */
    public SearchResult(String page, String pageSize, int totalPage, String orderBy, String outerCode, String keyWord, List<SearchItem> items, boolean showPopup) {
        this.page = page;
        this.pageSize = pageSize;
        this.pageCount = totalPage;
        this.sort = orderBy;
        this.outerCode = outerCode;
        this.keyword = keyWord;
        this.items = items;
        this.showPopup = showPopup;
    }
}
