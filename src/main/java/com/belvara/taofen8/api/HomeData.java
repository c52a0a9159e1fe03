/*
 * Holds the parsed home page, its banners and shop floors, which HomeParser builds and posts in
 * message 701.
 */
package com.belvara.taofen8.api;

import java.util.List;

public final class HomeData {
    public HomeData(List<HomeBanner> banners, List<KingShopFloor> floors) {
        this.banners = banners;
        this.floors = floors;
    }

    public List<HomeBanner> banners;
    public List<KingShopFloor> floors;

}
