package com.belvara.taofen8.api;

import java.util.List;

/**
 * One page of goods; banners come only with the first page and are null otherwise.
 */
public final class GoodsList {
    public String pageNo;
    public int pageSize;
    public int totalPage;
    public List<Banner> banners;
    public List<GoodsItem> items;

    /**
     * pageNo is text while pageSize and totalPage are ints; banners may be null and is stored as
     * given.
     */
    public GoodsList(String pageNo, int pageSize, int totalPage, List<Banner> banners, List<GoodsItem> items) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.totalPage = totalPage;
        this.banners = banners;
        this.items = items;
    }
}
